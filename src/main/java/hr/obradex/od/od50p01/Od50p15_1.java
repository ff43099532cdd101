/*
 * Builds a PDF that lists rows of tradniko for one poduzece (sifrad, prezime and ime, datrodj
 * formatted dd-MM-yyyy, spol in upper case) and then hands the file path to Fun.run. main reads
 * run codes from args and settings from IniXml, creates a uniquely named PDF in pdfDirectory,
 * opens the shared static document and writer, and calls Report0. Report0 opens the JDBC
 * connection, draws the logo and heading, runs the query and writes one small table per row,
 * optionally grouped by t2.vlasnik with a group line and a closing rule. The document must be open
 * before Report0 runs, and main closes the connection that Report0 opened.
 */
package hr.obradex.od.od50p01;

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
import java.sql.Statement;

	/**
	 * All drawing goes through the static document and writer, so every instance shares one PDF; a
	 * second report started before the first is closed would overwrite them.
	 */
	public class Od50p15_1 { 
		
		static Document document   = null;
		static PdfWriter writer;
		
		public String  databaseDirectory = "";
		public String  sNameOfPdf = "";
		public String  acrobatpath="";
		public String  pdfDirectory = "";
		
		public String  dbDriver = "";
		public String  dbUrl = "";
		public String  dbUser = "";
		public String  dbPassword = "";
		public String  logoFile = "";
		public String  logoX = "";
		public String  logoY = "";
	    public String  logoposX = "";
	    public String  logoposY = "";
	    public String  logoposXr = "";
	    public String  logoposYr = "";
	    public String  logoOfset = "";
		public String  fontpath = "";
		public String  dateFormat = "";
		/**
		 * Vertical offset given to each title table, parsed in main from logoOfset so the first
		 * heading clears the logo.
		 */
		public float F_logoOfset = 0F; 
		/**
		 * Opened in Report0 and closed in main after the document is closed; citaj_vlasnika also
		 * uses it. Stays null if loading the driver or connecting fails.
		 */
		public Connection con;
		public String naziv_liste = "Datum rodjenja radnika";
		
		/**
		 * Run codes that main and Report0 both overwrite from args; of these only w_poduzece feeds
		 * SQL parameters.
		 */
		public String w_poduzece  = "0";
	    public String w_nivo      = "0";
	    public String w_skladiste = "0";
	    public String w_trgovina  = "0";
	    public String w_godina    = "0";  
	    public String w_status    = "0";
	    public String w_operater  = "0";

	    public String w_tekst_uvjet = "";
	    /**
	     * Tells PageHead whether the current title is the first one. This is separate from the
	     * local of the same name in Report0.
	     */
	    private boolean    prvi_prolaz  = true;
	    private String     wskok  ="0";
		
		/**
		 * Instance method, so the caller must create the object first. args[0] to args[6] are read
		 * here; Report0 and PageHead also need args[7] to args[9].
		 */
		public  void main(String args[]) {
			
			w_poduzece      =      args[0];
		    w_nivo          =      args[1];
		    w_skladiste     =      args[2];
		    w_trgovina      =      args[3];
		    w_godina        =      args[4];
		    w_status        =      args[5];
		    w_operater      =      args[6];
		    
		
		    
			// A failed configuration load is only printed, and execution continues with whatever
			// IniXml.opcije then holds.
			try{
				   IniXml.IniXml();
		    }catch ( Exception ep){

		    	ep.printStackTrace();
		    }

		 databaseDirectory = IniXml.opcije.get( "databaseDirectory","N/A");
		     pdfDirectory  = IniXml.opcije.get( "pdfDirectory", "N/A");
		     acrobatpath   = IniXml.opcije.get( "acrobatpath", "N/A");
		    
		     dbDriver          = IniXml.opcije.get( "dbDriver", "N/A");
		     dbUrl             = IniXml.opcije.get( "dbUrl", "N/A");
		     dbUser            = IniXml.opcije.get( "dbUser", "N/A");
		     dbPassword        = IniXml.opcije.get( "dbPassword", "N/A");
		     // Fallback path, used only if the temporary file below cannot be created;
		     // pdfDirectory must end with a separator for this concatenation to land inside it.
		     sNameOfPdf        = pdfDirectory + naziv_liste +".pdf";
		     File pdffile3    =    new File(pdfDirectory);

		     File pdffile1    =    new File(naziv_liste);
                  
		     try {
		     // createTempFile inserts a unique number between the prefix and .pdf, for example
		     // Datum rodjenja radnika123456.pdf in pdfDirectory, so earlier reports are not
		     // overwritten. The canonical path is the one opened for writing later.
		     pdffile1     =    File.createTempFile(naziv_liste, ".pdf",pdffile3 );
		     sNameOfPdf   =    pdffile1.getCanonicalPath();
		     } catch (  Exception sqle  ) {
				     sqle.printStackTrace ();
			         System.out.println  ( sqle.getMessage());
		             }
		     
		     logoFile      = IniXml.opcije.get( "logoFile","N/A")  ;
		     logoX         = IniXml.opcije.get( "logoX","N/A")  ;
			 logoY         = IniXml.opcije.get( "logoY","N/A")  ;
			 logoposX      = IniXml.opcije.get( "logoposX","N/A")  ;
			 logoposY      = IniXml.opcije.get( "logoposY","N/A")  ;
			 logoposXr     = IniXml.opcije.get( "logoposXr","N/A")  ;
			 logoposYr     = IniXml.opcije.get( "logoposYr","N/A")  ;
			 logoOfset     = IniXml.opcije.get( "logoOfset","N/A")  ;
			 fontpath      = IniXml.opcije.get( "fontpath","N/A")  ;
			 dateFormat    = IniXml.opcije.get( "dateFormat", "dd/MM/yyyy");
			 // logoOfset must parse as a float. This call has no handler, so a value such as N/A
			 // throws out of main before the document is created.
			 F_logoOfset   = Float.parseFloat(logoOfset);
		    
		     try { 
		           // A4 with left and right margins of 26 and top and bottom margins of 25 points;
		           // the later fitsPage checks measure against these.
		           document = new Document(  PageSize.A4  , 26, 26, 25, 25);
		     
				   // The writer and its page events are set up before open so that they apply from
				   // the first page.
				   writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
			       Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			       writer.setPageEvent(events);
					    
			       document.addAuthor("Sample Vendor");
				   document.addCreator("Od.java ver. 1.00");
				   document.addSubject("Datum rodjenja radnika");
				   document.open();
				    
				   // Report0 catches its own errors, so a failed query still ends in a closed PDF
				   // holding whatever was written before the failure.
				   Report0( args );
			    
				   document.close();
			    
				   try {
			       	  
			       	   
			       	   // con is null when Report0 could not connect; the resulting
			       	   // NullPointerException is caught and printed here.
			       	   con.close();
			       	   
			       } catch (Exception sqle) {
			           sqle.printStackTrace ();
			           System.out.println (sqle.getMessage());
			       }
			       String ppp[] = { sNameOfPdf};
		           

			      // Runs only after close, so Fun.run receives the path of a finished file.
			      Fun.run(ppp );
		           
		           
		     }catch (Exception e) {
		            e.printStackTrace();
		        }
	         
		}
		
		/**
		 * Builds the WHERE and ORDER BY fragments from args, connects, draws the logo and
		 * headings, then streams the result set into one table per row, inserting page and group
		 * breaks as it goes.
		 */
		private void Report0( String args[] )  {
			
		    try{

			    w_poduzece       =      args[0];
			    w_nivo           =      args[1];
			    w_skladiste      =      args[2];
			    w_trgovina       =      args[3];
			    w_godina 	     =      args[4];  
			    w_status         =      args[5];
			    w_operater       =      args[6];

            // args[7] equal to 1 groups the output by t2.vlasnik; args[8] picks the statusr filter
            // and args[9] picks the sort column.
            String  woj           =      args[7];
            String  w_filter      =      args[8];
            String  w_sort        =      args[9];
			
            String strsql = "";
            String w_order_by1     ="";
            String w_order_by     ="";
            
            // Filter 2 keeps rows with a non-zero statusr and 3 keeps rows where it is zero; 1 and
            // any other value add no condition.
            if (w_filter.compareTo("1")==0 ) {
                   w_filter = " "; 
            	
            }
            else if (w_filter.compareTo("2")==0 ) {
                w_filter = " and t1.statusr <> 0 "; 
         	
             }
            else if (w_filter.compareTo("3")==0 ) {
                w_filter = "  and t1.statusr = 0 "; 
         	
             }
            else {
                w_filter = " ";
             }
            
            // args[9] must be 1, 2 or 3, because w_order_by1 otherwise stays empty and the ORDER
            // BY clause would end without a column.
            if(w_sort.compareTo("1")==0 ) {
            	w_order_by1 = " t1.sifrad  "; 
            }
            if(w_sort.compareTo("2")==0 ) {
            	w_order_by1 = "  t1.prezime "; 
            }
            if(w_sort.compareTo("3")==0 ) {
            	w_order_by1 = "  t1.datrodj "; 
            }
            
            // Grouping sorts by t2.vlasnik first so that the rows of one group arrive together,
            // and the loop detects group changes on that basis. Example: woj 1 with sort 2 gives
            // order by t2.vlasnik, t1.prezime.
            if(woj.compareTo("1")==0 ) {
            	w_order_by = " order by t2.vlasnik ,"+w_order_by1;
            }else {
            	w_order_by = " order by  "+w_order_by1;
            }
            
   			try {
   	       	   
   	       	   String databaseDriverName = dbDriver;
		
   	           // newInstance loads the driver class so that it registers with DriverManager. A
   	           // failure leaves con null, and prepareStatement below then throws into the outer
   	           // catch.
   	           Class.forName(databaseDriverName).newInstance();
   	           con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
   	           
   	       } catch (Exception sqle) {
   	           sqle.printStackTrace ();
   	           System.out.println (sqle.getMessage());
   	       }
   		
            // The font at fontpath is loaded with Cp1250 encoding and embedded, so characters such
            // as š and đ in labels and data can print.
            BaseFont wtimes = BaseFont.createFont(fontpath,           "Cp1250",    true);

            Font     cour08      = new Font(wtimes,                      8,           Font.NORMAL);
             
            PdfContentByte cb = writer.getDirectContent();
       		// Fallback logo box and position in points, used when the settings below do not parse.
       		float logoWidth = 100;
       		float logoHeight = 50;
       		float logoPosX = 400;
       		float logoPosY = 790;
       		
       		// Parsing stops at the first bad value and keeps the earlier ones. For example, if
       		// logoposX is N/A, the width and height come from the settings while both positions
       		// stay at 400 and 790.
       		try {
       			 logoWidth  = Float.parseFloat(logoX);
       			 logoHeight = Float.parseFloat(logoY);
       			 logoPosX   = Float.parseFloat(logoposX);
       			 logoPosY   = Float.parseFloat(logoposY);
       			
       		} catch (Exception e) {
       			e.printStackTrace();
       			
       		}

            Image jpeg = Image.getInstance(logoFile);
            jpeg.scaleToFit(logoWidth, logoHeight);
		    // The matrix scales the image to its fitted size and places its lower-left corner at
		    // logoPosX, logoPosY. This runs once before any row, so the logo appears on the first
		    // page only.
		    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);  // ispis logotipa 


         	
			   // Fetches sifrad, prezime, ime, jmbg, mjezad, datrodj, datrodj formatted
			   // dd-MM-yyyy, its year, spol and t2.vlasnik, although only some of these are
			   // printed. Because the WHERE tests t2.nivoorg, rows whose mjezad has no matching
			   // torgjed row are dropped, since the compared value is then null. w_filter and
			   // w_order_by are built only from the fixed fragments above.
			   strsql = "select t1.sifrad  ,        t1.prezime     ," +
					    "        t1.ime  ,        t1.jmbg ," +
					    "        t1.mjezad ,         t1.datrodj," +
					    "       to_char(t1.datrodj ,'dd-MM-yyyy') as datrodj_p," +
					    "       to_char(t1.datrodj ,'yyyy') as datr_g," +
					    "       t1.spol ,        t2.vlasnik "+
				        "  from tradniko t1 left join torgjed  t2 on"+ 
				        "                                                                 "+
				        " t1.poduzece  = t2.poduzece and "+
				        "                                      t1.mjezad    = t2.siforgj      "+
				        " where t1.poduzece  = ? " +
	                    "      and  t2.nivoorg = 50 " + w_filter + w_order_by;
					       
       				PreparedStatement  stmt = con.prepareStatement(strsql);
       				stmt.setString(1, w_poduzece);
       				ResultSet  rs           = stmt.executeQuery();

       				int      w_sifrad = 0;
       				String   w_prezime = "";
       				String   w_ime     = "";
       				String   w_datrodj_p = "";
       				String   w_spol      = "";
       				
       				double  w_prosjek = 0;
       				double  w_prosjek_s = 0;
       				int     w_vlasnik = 0;
       				
       				int     w_redbr_r = 0;
       				int     w_redbr_r_s = 0;
       		        // The heading is written before the first row, so it appears even when the
       		        // query returns nothing.
       		        PageHead(args);
       				Cell cell           = null;
                    Table datatable = null;
                    int old_vlasnik = 0;
       				 // This local shadows the field of the same name. Here it marks the first
       				 // group, while the field keeps driving title offsets in PageHead.
       				 boolean    prvi_prolaz  = true;
       	       		
       	       		
				    while (rs.next()){
				    	
						w_sifrad       = Fun.myGetInt(rs,  "sifrad");
					    w_prezime      = Fun.myGetString(rs,  "prezime");
					    w_ime          = Fun.myGetString(rs,  "ime");
					    w_vlasnik      = Fun.myGetInt(rs,  "vlasnik");
					    		
					    w_datrodj_p    =  Fun.myGetString(rs,  "datrodj_p");
					    w_spol         =  Fun.myGetString(rs,  "spol");
					    		
	
					    // A change in t2.vlasnik starts a group. The first group only gets its
					    // group line; each later one first closes the previous group with a rule,
					    // starts a new page with a fresh heading and resets the per-group row
					    // counter.
					    if (woj.compareTo("1")==0 && w_vlasnik != old_vlasnik ) {
					    	  if (prvi_prolaz) {
					    		  prvi_prolaz=false;
					    		  ispisi_zaglavlje_novi_vlasnik(w_vlasnik ,args);
					    		  old_vlasnik = w_vlasnik;
					    	  }else
					    	  {
					    		  
					    		 
					    		  w_prosjek = w_prosjek / w_redbr_r;
					    		  ispis_kraja_odlomka(w_prosjek ,args);
					    		  document.newPage();
					    		  PageHead(args);
					    		  ispisi_zaglavlje_novi_vlasnik(w_vlasnik ,args);
					    		  old_vlasnik = w_vlasnik;
						    	  w_prosjek = 0; 
						    	  w_redbr_r =0;
					    	  }
					    	
					    	  
					    }

					    // w_redbr_r numbers rows within the current group (the whole list when not
					    // grouping), while w_redbr_r_s counts all rows.
					    w_redbr_r++;
					     w_redbr_r_s++;
					    
					    
					    // Each row is its own one-row table with the same column widths as the
					    // heading row, so the rows line up and each can be checked against the
					    // page end separately.
					    datatable    =  getTable();
	                    datatable.setOffset (0F);
					    cell = new Cell(
					    		new  Phrase(w_redbr_r+"",cour08));
		                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		                datatable.addCell(cell);
					    
		                cell = new Cell(
					    		new  Phrase(w_sifrad+"",cour08));
		                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
		                datatable.addCell(cell);
		                
		     
		                cell = new Cell(
					    		new  Phrase(w_prezime.trim()+" "+w_ime.trim(),cour08));
		                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
		                datatable.addCell(cell);
		                
					    cell = new Cell(
								new   Phrase(w_datrodj_p,cour08));
					    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					    datatable.addCell(cell);

					    
					    cell = new Cell(
								new   Phrase(w_spol.toUpperCase(),cour08));
					    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					    datatable.addCell(cell);
					    
						// fitsPage tests whether the row fits above the bottom margin with 15
						// points to spare; if it does not, the row goes to a new page after a
						// repeated heading.
						if(!writer.fitsPage(datatable, 15))
						{
						  	
					     document.newPage();	     
					 	 PageHead(args);

						 }
						
					  document.add(datatable);
				    }
				    
				    // Grouped output gets a closing rule for the last group, and every run then
				    // ends with one more rule for the whole list.
				    if(woj.compareTo("1")==0) {
		    		  w_prosjek = w_prosjek / w_redbr_r;
		    		  ispis_kraja_odlomka(w_prosjek ,args);
			       }
				    
				    w_prosjek_s = w_prosjek_s / w_redbr_r_s;
		    		ispis_kraja_odlomka(w_prosjek_s ,args);
			    
				   
                    
                    rs.close();         
                    stmt.close();         

		 
		    
		    }catch (Exception e) {
		            e.printStackTrace();
	        }

	        
		}
		
		/**
		 * Five-column layout shared by the data rows, the column heading row and the group line.
		 * The widths 8:6:36:20:20 are relative, so the name column gets 36/90, or 40 percent, of a
		 * table set to 105 percent of the space between the margins.
		 */
		private Table getTable() throws BadElementException,DocumentException{

			Table datatable = new Table(5);
			datatable.setPadding(0);
			datatable.setSpacing((float) 2.5);
			float[]  headerwidths = {  8 , 6 ,36  ,20 ,20 };
			datatable.setWidths(headerwidths);
			datatable.setWidth(105);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return     datatable;
		}	
		
		/**
		 * Two-column layout used for the closing rule; 70:5 splits the width into roughly 93 and 7
		 * percent.
		 */
		private Table getTable1() throws BadElementException,DocumentException{

			Table datatable = new Table(2);
			datatable.setPadding(0);
			datatable.setSpacing((float) 2.5);
			float[]  headerwidths = {  70 , 5  };
			datatable.setWidths(headerwidths);
			datatable.setWidth(105);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return     datatable;
		}
		
		
      /**
       * Single full-width column for the title lines. Each table starts with F_logoOfset as the
       * space above it, and PageHead overrides this for later titles and for the subtitle lines.
       */
      private Table getTableNaslov() throws BadElementException,DocumentException{
		
			Table datatable = new Table(1);
			datatable.setPadding(1);
			datatable.setSpacing(0);
			datatable.setOffset(F_logoOfset);
			float[]  headerwidths = {  100  };
			datatable.setWidths(headerwidths);
			datatable.setWidth(100);
			datatable.setAutoFillEmptyCells(true);
			datatable.setBorderWidth(0);
			datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
			datatable.setDefaultRowspan(1);
			return     datatable;
		}      
      
      
     
       /**
        * Writes the heading block: the title, the filter line, the sort line and the column
        * heading row. It is called at the start, after every page break this code forces and on
        * each group change, so every page started here carries the heading.
        */
       private void PageHead(String args[]){
    		
    		  try{
    			
    		
              BaseFont wtimes       =    BaseFont.createFont(fontpath,                "Cp1250",true);
               

             Font     cour08b      =    new Font(wtimes,   8,       Font.BOLD);
             Font     cour10       =    new Font(wtimes,   10,      Font.NORMAL);
             
             Font     cour_naslov_b    =    new Font(wtimes,  14,                  Font.BOLD);
   				
/********************************************************Naslov************************************************************/    				

              Table      tablenaslov   = getTableNaslov();
              // The first title on the first page keeps the logo offset. Later pages pull the
              // title to the page's top (offset 0) unless wskok is "1". wskok is never changed here, so that exception
              // is never taken.
              if(!prvi_prolaz && !wskok.equals("1")) {
          		tablenaslov.setOffset(0);
              }else {
           	   prvi_prolaz=false;
              }
              

				Cell  cellnaslov  =   new Cell(
											   new  Phrase( "Lista radnika sa datumom rođenja ",     cour_naslov_b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER );
				tablenaslov.addCell          (cellnaslov);
				document.add                 (tablenaslov);
				
				// A fresh table is needed for each line, because the previous one has already been
				// added to the document.
				tablenaslov   = getTableNaslov();
               
				String  w_filter      =      args[8];
	            String  w_sort        =      args[9];
				
	
	            // The filter line follows args[8] (1 all, 2 non-zero statusr, 3 zero statusr),
	            // matching the WHERE fragments built in Report0.
	            if (w_filter.compareTo("1")==0 ) {
	                 cellnaslov  =     new Cell(
            			   new  Phrase( "Svi radnici",     cour10));
	              	
	             }
	            if (w_filter.compareTo("2")==0 ) {          
	            	cellnaslov  =     new Cell(
           			   new  Phrase( "Aktivni radnici"    ,     cour10));
	         	
	             }
	            if (w_filter.compareTo("3")==0 ) {           	
	            	cellnaslov  =     new Cell(
           			   new  Phrase( "Otišli ",     cour10));
	         	
	             }
	            
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER );
				tablenaslov.addCell          (cellnaslov);
				// A negative offset of 8 pulls this line up against the title above it.
				tablenaslov.setOffset (-8);
				document.add                 (tablenaslov);

				
				// args[9] equal to 1 gives the Po šifri line; any other value gives Po prezimenu.
				if(w_sort.compareTo("1")==0) {
					cellnaslov  =     new Cell(
	           			   new  Phrase( "Po šifri ",     cour10));
				}else{cellnaslov  =     new Cell(
	           			   new  Phrase( "Po  prezimenu ",     cour10));
				}
					 
				tablenaslov   = getTableNaslov();
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER );
				tablenaslov.addCell          (cellnaslov);
				tablenaslov.setOffset (-8);
				document.add                 (tablenaslov);
				
				
				// Column labels in the same order and layout as the row cells written in Report0.
				// The bottom border on each cell draws the heading underline, and the offset of 5
				// leaves a small gap after the sort line.
				Table      zagtable1    =        getTable(); 
				zagtable1.setOffset (5F);
				
				Cell cellz = null;
				
				cellz = new Cell(
						 new   Phrase("Redbr",                                              cour08b));                          //0
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);          
				
				cellz = new Cell(
						 new    Phrase("Šifra",                                  cour08b));    //1
				cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(
						 new    Phrase("Prezime i ime ",                            cour08b));  //2
				
				cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);		
				
				
				cellz = new Cell(
						 new    Phrase("Datum rođenja ",                            cour08b));  //3
				
				cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);	
				
				
				cellz = new Cell(
						 new    Phrase("Spol ",                            cour08b));  //4
				
				cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cellz.setBorder(Rectangle.BOTTOM);
				zagtable1.addCell(cellz);																									
				
				
				document.add                       (zagtable1);
				
   		}catch (Exception e) {
            e.printStackTrace();
        }
    	
    	}
       
       
       
       /**
        * Before the group's first row, prints the group line: the t2.vlasnik value followed by the
        * name citaj_vlasnika finds for it.
        */
       private void   ispisi_zaglavlje_novi_vlasnik(int  w_vlasnik,String[]  args) {
	    try{
	    	   BaseFont wtimes       =    BaseFont.createFont(fontpath,    "Cp1250",true);

			    Font     cour10       =    new Font(wtimes,   10,      Font.NORMAL);
	    		Table      zagtable1    =        getTable(); 
	    		 zagtable1.setOffset (5F);
			    Cell cellz = null;
	    		cellz =new Cell(
	    		new   Phrase( "Za organizacionu jedinicu : "+w_vlasnik+" "+citaj_vlasnika(w_vlasnik),    cour10));
	    		cellz.setHorizontalAlignment(Cell.ALIGN_LEFT );
	    		// The text spans four of the five columns, and setAutoFillEmptyCells fills the
	    		// remaining one.
	    		cellz.setColspan(4);
	    		zagtable1.addCell                  (cellz);
	    		
	    		
			    
	    		// On a page break here, PageHead runs before the group line so that the group
	    		// starts under a full heading.
	    		if(!writer.fitsPage(zagtable1, 15))
				{
				    document.newPage();	     
				 	PageHead(args);
				}
				
	    		document.add                       (zagtable1); 
	    		}catch (Exception e) {
		            e.printStackTrace();
	        }
	    	}
	    
       /**
        * Draws a separator: two blank cells with only a top border form a line across the table.
        * It moves to a fresh page with a heading if it would not fit.
        */
       private void   ispis_kraja_odlomka(double  w_prosjek,String[]  args) {
			    try{
			    	   BaseFont  wtimes     =    BaseFont.createFont(fontpath,    "Cp1250",true);

			    		 Font     cour08      =    new Font(wtimes,    8,           Font.NORMAL);
			            
					    Table       zagtable2    =        getTable1(); 
					    zagtable2.setOffset (0F);
					  
					    Cell celz2 = null;
			    		celz2 =new Cell(
			    		new   Phrase( " ",    cour08));
			    		celz2.setHorizontalAlignment(Cell.ALIGN_LEFT );
			    		celz2.setBorder(Rectangle.TOP);
			    		zagtable2.addCell(celz2);
			    		
			    		celz2 =new Cell(
			    		new   Phrase( " ",    cour08));
			    		celz2.setHorizontalAlignment(Cell.ALIGN_RIGHT );
			    		celz2.setBorder(Rectangle.TOP);
			    		zagtable2.addCell(celz2);
			    		
			    		
					    
					    
			    		if(!writer.fitsPage(zagtable2, 15))
						{
						    document.newPage();	     
						 	PageHead(args);
						    
						    
						    
						}
				        
			    		document.add                       (zagtable2); 
			    		}catch (Exception e) {
				            e.printStackTrace();
				        }
			    	}
    
       
       
       
       /**
        * Looks up nazorgj in torgjed at nivoorg 40 for the current w_poduzece and the given
        * t2.vlasnik code. Returns an empty string when no row matches or the query fails, so the
        * group line then shows only the number.
        */
       private String citaj_vlasnika(int w_vlasnik) {
        	
        	
    		     
    		     String w_nazorgj="";
    		     PreparedStatement   stmt_read;
			     ResultSet  rs; 	
			     
			     try {            
         		   
        		       String  sql =      "select nazorgj  from torgjed "
                           			        +" where poduzece = ? "
                           			        +" and   nivoorg = 40 "
                                            +" and   siforgj =  ? ";	
		           
        		       stmt_read        =      con.prepareStatement(sql);
        		       stmt_read.setString(1, w_poduzece.trim());
        		       stmt_read.setInt(2, w_vlasnik);
		               rs =  stmt_read.executeQuery();
		               // Only the first matching row is read.
		               if (rs.next()){
	    		          
		            	 w_nazorgj  =      Fun.myGetString(rs, 1);
	    		            }
	    		         
		              rs.close();
		              stmt_read.close();
		           } catch (Exception sqle) {
		               sqle.printStackTrace ();
		               System.out.println (sqle.getMessage());
		           }
		      
		       
       return w_nazorgj;
        }   
    		
		         
       
       
}
