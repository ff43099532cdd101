/*
 * Builds a PDF listing each employee's prior service, service in the company up to a cutoff date,
 * the combined total and a minuli rad value, then passes the file path to Fun.run. main reads
 * settings from IniXml, creates a temp PDF in the configured folder and opens the static document
 * and writer. Report0 then opens the database connection, draws the logo, runs the employee query
 * and writes one single-row table per employee. PageHead repeats the title, filter line, sort line
 * and column header whenever a page starts, and ispisi_zaglavlje_novi_vlasnik adds a group line
 * when grouping by organisational unit is on. main closes the document and then the connection
 * Report0 opened.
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

import hr.obradex.util.DateDiff;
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




public  class Od50p06_1 { 


	
	  
	 /**
	  * Static, so the document and writer are shared by every instance; main assigns them and
	  * Report0, PageHead and ispisi_zaglavlje_novi_vlasnik all write through them.
	  */
	 static Document document = null;
	 static PdfWriter writer;
	    
	 public  String databaseDirectory="";
	 public String sNameOfPdf = "";
	 public String acrobatpath="";
	 public String pdfDirectory="";
	 public String  dbDriver ="";
	 public String  dbUrl ="";
	 public String dbUser="";
	 public String dbPassword="";
	 public String logoFile="";
	 public String logoX="";
	 public String logoY="";
	 public String logoposX="";
	 public String logoposY="";	
	 public String logoposXr="";
	 public String logoposYr="";	
	 /**
	  * Raw text of the title offset; main parses it into F_logoOfset, which getTableNaslov applies
	  * to each title table it builds.
	  */
	 public String logoOfset="";
	 public String fontpath="";
	 public float F_logoOfset=0;
	 
	 /**
	  * Opened inside Report0 and closed by main after the document closes; citaj_vlasnika reuses
	  * it, so it has to stay open while rows are written.
	  */
	 public   Connection  con;  
	 /**
	  * Used as the prefix of the temp PDF name and in the fallback file name when the temp file
	  * can't be created.
	  */
	 public String naziv_liste="Rekapitulacija radnog staža po radnicima"; 
     public String w_poduzece="0";
     public String w_nivo="0";
     public String w_skladiste="0";
     public String w_trgovina ="0";
     public String w_godina ="0";
     public String w_status ="0";
     public String w_operater="0";
     public String w_tekst_uvjet="";
     /**
      * Field read by PageHead so that only the very first title keeps the logo offset; Report0
      * declares a local of the same name for its group logic, and that local never touches this
      * field.
      */
     private  boolean prvi_prolaz = true;
     /**
      * Kept at "0", so only the first PageHead call keeps the logo offset.
      */
     private String wskok="0";
     /**
      * Running row number for the first column; it keeps counting across pages and groups and is
      * never reset.
      */
     private int w_rebr=0;
	 /**
	  * args must hold at least eleven entries: main reads indexes 0 to 6 here, Report0 reads 0 to
	  * 10 and PageHead reads 8 and 9. These reads sit outside any try, so fewer than seven entries
	  * throws before any file is made.
	  */
	 public void main(String[] args) {
		 
		
        w_poduzece=args[0];
        w_nivo=args[1];
        w_skladiste=args[2];
        w_trgovina =args[3];
        w_godina =args[4];
        w_status =args[5];
        w_operater=args[6];
       
		
		try {
			// A loading failure is only printed; the method goes on to read opcije regardless.
			IniXml.IniXml();
		}catch(Exception ep){ep.printStackTrace();		
	}
		 
		databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
		dbDriver=IniXml.opcije.get("dbDriver","N/A");
		dbUrl=IniXml.opcije.get("dbUrl","N/A");
		dbUser=IniXml.opcije.get("dbUser","N/A");
		dbPassword=IniXml.opcije.get("dbPassword","N/A");
		// Fallback name if createTempFile fails: the folder text and the title are joined with no
		// separator added, so pdfDirectory needs its own trailing separator.
		sNameOfPdf=   pdfDirectory+naziv_liste+".pdf";
        File pdffile3  =  new File(pdfDirectory);
        File pdffile1  =  new	File(naziv_liste);
        try {
        // createTempFile inserts a unique part between the title and ".pdf", so repeated runs
        // don't overwrite an earlier report; the canonical path then replaces the fallback name.
        pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
        sNameOfPdf=pdffile1.getCanonicalPath();}
        catch(Exception sqle) {
        	  sqle.printStackTrace();			
        	    System.out.println(sqle.getMessage());	
        }
	        
		 logoFile=IniXml.opcije.get("logoFile","N/A");
		 logoX=IniXml.opcije.get("logoX","N/A");
		 logoY=IniXml.opcije.get("logoY","N/A");
		 logoposX=IniXml.opcije.get("logoposX","N/A");
		 logoposY=IniXml.opcije.get("logoposY","N/A");
		 logoposXr=IniXml.opcije.get("logoposXr","N/A");
		 logoposYr=IniXml.opcije.get("logoposYr","N/A");
		 logoOfset=IniXml.opcije.get("logoOfset","N/A");
		 fontpath=IniXml.opcije.get("fontpath","N/A");
		 // logoOfset must be numeric text; this parse is outside any try, so "N/A" or other text
		 // ends main with a NumberFormatException before the document exists.
		 F_logoOfset=Float.parseFloat(logoOfset);
		
		 try {
	            
	        	// A4 with 26-point left and right margins and 25-point top and bottom margins.
	        	document = new Document(PageSize.A4, 26, 26,25,25);                   
			    writer = PdfWriter.getInstance(document, new FileOutputStream ( sNameOfPdf ) );
			  
			    // Registered before open, so page events fire from the first page on.
			    Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();      
			    writer.setPageEvent(events);

			    document.addAuthor("Primjer Softver d.o.o.");
			    document.addCreator("Od.java ver. 1.00");
			    document.addSubject("Šifarnik radnika"  );
			  
		       
			  
			  // The document must be open before Report0 adds content or draws the logo through
			  // writer.getDirectContent.
			  document.open();
		      Report0(args);       
		      
		             
	      
		      // Closing finishes the PDF; the connection is closed only afterwards because Report0
		      // and citaj_vlasnika use it while content is added.
		      document.close();
		      
		     try {
			      con.close(); 
			 	}

			  catch(Exception sqle) {
		    	  sqle.printStackTrace();			
		    	    System.out.println(sqle.getMessage());	
		             }
	         
		        String[] ppp ={sNameOfPdf};
		        // Reached only if nothing from open through close threw; such an exception jumps
		        // to the outer catch and the path is never passed on.
		        Fun.run(ppp);
	      
		 }
		 
	           
	       
		 	
	
		   catch(Exception e) {
		     e.printStackTrace();			       
		     }
		   
	} 
		
	 
	 
	  
	 
	  /**
	   * Does all the data work: maps args 7 to 10 to fixed SQL fragments and a cutoff date,
	   * connects, places the logo, writes the page head and then one table per result row. Any
	   * error inside is printed and stops the remaining rows, but main still closes the document.
	   */
	  private void Report0(String[] args) {
		   try {
			
			 
			 
				     
			 
			   w_poduzece=args[0];
		       w_nivo=args[1];
		       w_skladiste=args[2];
		       w_trgovina =args[3];
		       w_godina =args[4];
		       w_status =args[5];
		       w_operater=args[6];
			  
		       // args[7] "1" groups rows by organisational unit; args[8] is the status filter,
		       // args[9] the sort and args[10] the cutoff date as dd.MM.yyyy.
		       String  woj=args[7];
		       String  w_filter=args[8];
		       String  w_sort= args[9];
		       String w_datumdo=args[10];
		       java.util.Date w_datumdo_k=null;
		       String w_order_by1="";
		       String w_order_by="";
		       // Only these fixed fragments reach the SQL text, never the raw argument; "2" keeps
		       // rows with statusr not 0, "3" keeps rows with statusr 0, and any other value adds
		       // no condition.
		       if (w_filter.compareTo("1")==0) {w_filter= " " ;}
		       else if (w_filter.compareTo("2")==0) {w_filter= " and t1.statusr <> 0 ";}
		       else if (w_filter.compareTo("3")==0) {w_filter= "  and t1.statusr = 0";}
		       else {w_filter= " " ;}
		       
		       
		       if (w_sort.compareTo("1")==0) {w_order_by1=" t1.sifrad  " ;}
		       else {w_order_by1="  t1.prezime ";}
		       // With grouping on, t2.vlasnik comes first in the order so each unit's rows arrive
		       // together, which the change test in the loop relies on.
		       if (woj.compareTo("1")==0) {w_order_by= " order by t2.vlasnik ,"+w_order_by1;}
		       else {w_order_by=" order by  "+w_order_by1;}
		       
			  
			   String strsql= "";
			   try{
				    String databaseDriverName = dbDriver;  
					// Loads the driver class named in the settings so DriverManager can serve
					// dbUrl.
					Class.forName(databaseDriverName).newInstance();
				   con = DriverManager.getConnection( dbUrl,dbUser, dbPassword);
					  
					   }	  
				catch( Exception sqle ) {	  
		      	    sqle.printStackTrace();			
		      	    System.out.println(sqle.getMessage());
		    }
			
			// Cp1250 with embedding, so letters such as š and ć in the labels and names print.
			BaseFont wtimes = BaseFont.createFont(fontpath,  "Cp1250", true);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			PdfContentByte cb = writer.getDirectContent();
			   
	          // Defaults for the logo box and position; each parse below replaces one value in
	          // order, so if logoY fails after logoX parsed, a holds the parsed width while b, x
	          // and y keep 50, 400 and 790.
	          float a=100;
	          float b=50;
	          float x=400;
	          float y=790;
	       
	          try {
	        	 
	          
	          a= Float.parseFloat(logoX);
	          b= Float.parseFloat(logoY);
	          x=  Float.parseFloat(logoposX);
	          y=  Float.parseFloat(logoposY);
	          
	          
	          }
	          catch(Exception e) {
	          e.printStackTrace();
	          }
	          Image jpeg = Image.getInstance(logoFile);
	          // scaleToFit shrinks the image to fit inside a by b while keeping its aspect ratio.
	          jpeg.scaleToFit(a,b);
	          // The matrix of scaled width, 0, 0, scaled height draws the image unrotated at its
	          // scaled size, with its lower-left corner at x, y in page points.
	          cb.addImage(jpeg,  jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x,y);
			  
			  
			 
			
			 // The where clause tests t2.nivoorg, so employees with no matching torgjed row at
			 // level 50 are left out even though the join is a left join; rows without a start
			 // date are skipped too.
			 strsql="select t1.sifrad  ,"+  
		       "        t1.prezime     ,"+
		       "        t1.ime  ,"+ 
		       "        t1.oib ,"+  
		       "        t1.mjezad ,"+ 
		       "         t1.datpr ,"+  
		       "        t1.datkraj ,"+
		       "       to_char(t1.datpr ,'dd-MM-yyyy') as datpr_s,"+  
		       "       to_char(t1.datkraj ,'dd-MM-yyyy') as datkraj_s,"+  
		       "       t1.stgg ,       "+ 
		       " t1.stmm ,       "+ 
		       " t1.stdd ,       "+ 
		       " t1.minulir ,       "+ 
		       " t2.vlasnik "+ 
		       "  from tradniko t1 left join torgjed  t2 on "+                                                                 
		       "                                                                 t1.poduzece  = t2.poduzece and     "+                                
		       "                                  t1.mjezad    = t2.siforgj      "+ 
		       " where t1.poduzece  = ? " +
		         "       and  t2.nivoorg = 50 "  +
		         " and t1.datpr is not null " +
		         w_filter  +
		         w_order_by;
		       
			 
			  PreparedStatement stmt = con.prepareStatement(strsql);
			  // The company code is bound as a parameter; only the fixed filter and order
			  // fragments are joined into the text.
			  stmt.setString(1, w_poduzece);
 	          ResultSet rs = stmt.executeQuery();
 	          
 	         int w_sifrad=0; 
 	         String w_prezime=""; 
 	         String w_ime="" ;
 	         long w_oib=0; 
 	         java.util.Date w_datpr=null;
 	         java.util.Date w_datkraj=null;
 	         
 	         String w_datpr_s=""; 
 	         String w_datkraj_s=""; 
 	         int w_stgg=0; 
 	         int w_stmm=0; 
 	         int w_stdd=0; 
 	         int w_stgg_r=0; 
 	         int w_stmm_r=0; 
 	         int w_stdd_r=0; 
 	         int w_stgg_u=0; 
 	         int w_stmm_u=0; 
 	         int w_stdd_u=0; 
 	         double w_minulir=0; 
 	         int w_vlasnik=0;
 	         DateDiff staz = new DateDiff();
 	         
       
        
 
   	      // Pads the OIB to eleven digits, so 12345 prints as 00000012345.
   	      DecimalFormat foib= new DecimalFormat( "00000000000");
   	    
        
        	 String stdateFormat = "dd.MM.yyyy";
        	 SimpleDateFormat df = new SimpleDateFormat(stdateFormat);
        	 try{
        	        
        		// If the cutoff text doesn't match dd.MM.yyyy, the error is swallowed and
        		// w_datumdo_k stays null.
        		w_datumdo_k=df.parse(w_datumdo);	
        		   
	         }
	         catch(Exception e) {}
			     	      
			
			// Title and column header for the first page, written before any group line or row.
			PageHead(args);
			
			Cell cell = null;
			Table datatable =null;
			int old_vlasnik=0;
			// Local flag, separate from the field of the same name, marking that no group line has
			// been written yet.
			boolean prvi_prolaz=true;
					
			while(rs.next()) {
				 w_sifrad=Fun.myGetInt(rs,"sifrad");
				 w_prezime=Fun.myGetString(rs,"prezime"); 
				 w_ime=Fun.myGetString(rs,"ime");
				 w_oib=Fun.myGetLong(rs,"oib");
				 w_datpr=Fun.myGetDate(rs,"datpr");
				 w_datpr_s=Fun.myGetString(rs,"datpr_s");
				 w_datkraj_s=Fun.myGetString(rs,"datkraj_s");
				 w_datkraj=Fun.myGetDate(rs,"datkraj");
				 w_stgg=Fun.myGetInt(rs,"stgg");
				 w_stmm=Fun.myGetInt(rs,"stmm");
				 w_stdd=Fun.myGetInt(rs,"stdd");
				 
				 w_minulir=Fun.myGetDouble(rs,"minulir");
				 w_vlasnik=Fun.myGetInt(rs,"vlasnik");
				 if (woj.compareTo("1")==0) {
				    // old_vlasnik starts at 0, so a first unit coded 0 gets no group line; any
				    // other first unit gets its line on the current page, and each later change
				    // starts a new page with the page head before the new group line.
				    if (w_vlasnik!=old_vlasnik) {
				       if (prvi_prolaz) {
				   	      prvi_prolaz=false;
				   		  ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
				   		  old_vlasnik=w_vlasnik;
				   		   }
				       else 
				         {
				            document.newPage(); 
				            PageHead(args);
			                 ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
			                 old_vlasnik=w_vlasnik;
				         
				          }
				         
				       }
				    }
				 
				  
                // service in the company: up to the end date, or up to the cutoff date if still employed or ended later
                if (w_datkraj ==null) {
                	// A start date not below the cutoff by Fun.dateCompare yields a fresh DateDiff
                	// instead of a recalculated span.
                	if (Fun.dateCompare( w_datpr,w_datumdo_k)<0) {;	
                      staz.recalc( w_datpr,w_datumdo_k);
                	     }
                	else {staz=new DateDiff();}
                    }
                else {
                	// An end date earlier than the start also yields a fresh DateDiff; otherwise
                	// the earlier of end date and cutoff closes the span.
                	if (Fun.dateCompare( w_datkraj, w_datpr)<0) {staz=new DateDiff();}
                	else 
             		if (Fun.dateCompare( w_datkraj,w_datumdo_k)<0) {staz.recalc( w_datpr,w_datkraj);} 
             		else                	staz.recalc( w_datpr,w_datumdo_k);
                    
                }
             
                // staz is reused across rows, so these getters read whatever the last recalc or
                // new DateDiff set for this row.
                w_stdd_r=staz.getDays();
                w_stmm_r=staz.getMonths();
                w_stgg_r=staz.getYears();
                // Adds prior and company service field by field; a day sum above 31 drops 31 and
                // carries one month, e.g. 20 + 15 = 35 gives 4 days and a carry, while exactly 31
                // stays 31.
                w_stdd_u=w_stdd + w_stdd_r;
                if (w_stdd_u>31)
                      {w_stdd_u=w_stdd_u-31;  w_stmm_u++;}
                // Months include the carry set just above, e.g. 1 + 7 + 6 = 14, which becomes 2
                // months and one carried year.
                w_stmm_u=w_stmm_u + w_stmm +w_stmm_r;
                if (w_stmm_u>11) {w_stmm_u=w_stmm_u-12; w_stgg_u++;}
                // The doubled plus is a unary plus on w_stgg, so this is carry plus prior years
                // plus company years.
                w_stgg_u=w_stgg_u + +w_stgg + w_stgg_r;
             
                w_rebr++;
		        // Each employee gets its own 16-column table so the page fit can be tested row by
		        // row; the sixteen cells added below match the sixteen widths in getTable.
		        datatable = getTable();
        		datatable.setOffset(0f);
        		cell = new Cell (new Phrase(w_rebr+"",cour10));
        		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    cell = new Cell (new Phrase(w_sifrad+"",cour10));
        		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);
        		cell = new Cell (new Phrase(w_prezime.trim()+ " "+w_ime.trim(),cour10));
        		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			    datatable.addCell(cell);
        		cell = new Cell (new Phrase(foib.format(w_oib),cour10));
        		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    cell = new Cell (new Phrase(w_stgg+"",cour10));
        		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);
        		cell = new Cell (new Phrase(w_stmm+"",cour10));
        		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);
        		cell = new Cell (new Phrase(w_stdd+"",cour10));
        		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    cell = new Cell (new Phrase(w_datpr_s+"",cour10));
        		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);
        		cell = new Cell (new Phrase(w_stgg_r+"",cour10));
        		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);
        		cell = new Cell (new Phrase(w_stmm_r+"",cour10));
        		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);
        		cell = new Cell (new Phrase(w_stdd_r+"",cour10));
        		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    cell = new Cell (new Phrase(w_datkraj_s+"",cour10));
        		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);
        		cell = new Cell (new Phrase(w_stgg_u+"",cour10));
        		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);
        		cell = new Cell (new Phrase(w_stmm_u+"",cour10));
        		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);
        		cell = new Cell (new Phrase(w_stdd_u+"",cour10));
        		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);
			    cell = new Cell (new Phrase(w_minulir+"",cour10));
        		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			    datatable.addCell(cell);
			   
			   
	        	  // If the row would not fit with 15 points to spare, a new page starts and the
	        	  // page head is repeated before the row is added.
	        	  if (!writer.fitsPage(datatable,15f)) {
                          document.newPage();
                          PageHead(args);
                        }
			   document.add(datatable);
			   // The total fields hold carries that later lines add into, so they must be zero
			   // before the next row.
			   w_stdd_u=0;
		       w_stmm_u=0;
		       w_stgg_u=0;
		      
			}
			rs.close();
			stmt.close();
		   }
		   catch(Exception e) {
		     e.printStackTrace();			       
		     };
		  }
		    
		
		
		
				
	 /**
	  * Builds the 16-column layout shared by data rows, the column header and group lines; widths
	  * are relative (they sum to 98) and the table spans 105 percent of the text width.
	  */
	 private Table getTable() throws BadElementException,DocumentException  {
		 Table datatable = new Table(16);
		 datatable.setPadding(0f);
		 datatable.setSpacing(2.5f);
		  float[] headerwidths = {4,5, 23, 13, 3,3,3 ,10 ,3,3,3,10,3,3,3,6};  
		  datatable.setWidths(headerwidths);
		  datatable.setWidth(105);
		  // Auto-fill completes rows given fewer cells, which the six-column group line relies on.
		  datatable.setAutoFillEmptyCells(true);
		  datatable.setBorderWidth(0);
		  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		  datatable.setDefaultRowspan(1);	
		 return datatable;
	 }
	 /**
	  * One full-width column for the title lines; it starts with the logo offset, which PageHead
	  * may override.
	  */
	 private Table getTableNaslov() throws BadElementException,DocumentException {
	    Table datatable = new Table(1);
	    datatable.setPadding(1f);
		datatable.setSpacing(0f);
		 datatable.setOffset(F_logoOfset);
		float[] headerwidths = {100};  
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;
	 }
		
	  
	  /**
	   * Writes the title, the filter line and the sort line as three one-cell tables, then the
	   * column header. Called once before the rows and again after each page break, rebuilding its
	   * fonts every time.
	   */
	  private void PageHead(String[] args) {
		  try{
		  BaseFont wtimes = BaseFont.createFont(fontpath,  "Cp1250", true);
			Font cour8b = new Font(wtimes, 8, Font.BOLD);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);
			Font cour12= new Font(wtimes, 12, Font.NORMAL);
			Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
			Table tablenaslov =getTableNaslov();
			// The title keeps the logo offset only on the first page of the run, or on every page
			// when wskok is "1". On later pages it is pulled to the page's top (offset 0). wskok is always "0" here.
			if (prvi_prolaz || wskok.equals("1")) {
			   prvi_prolaz=false;
			  }
			else {tablenaslov.setOffset(0);}
			Cell cellnaslov = new Cell (new Phrase("Rekapitulacija staža po radnicima ",cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);
			tablenaslov =getTableNaslov();
			  // Labels follow the same codes as the SQL filter and sort in Report0.
			  String  w_filter=args[8];
		       String  w_sort= args[9];
		       if (w_filter.compareTo("1")==0) {cellnaslov = new Cell (new Phrase("Svi radnici",cour12));    }
		       if (w_filter.compareTo("2")==0) {cellnaslov = new Cell (new Phrase("Aktivni radnici",cour12));  }
		       if (w_filter.compareTo("3")==0) {cellnaslov = new Cell (new Phrase("Otišli ",cour12));}
		       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			   tablenaslov.addCell(cellnaslov);
			   // A negative offset pulls the subtitle up toward the line above.
			   tablenaslov.setOffset(-8);
			   
			   document.add(tablenaslov);
			   if (w_sort.compareTo("1")==0) {cellnaslov = new Cell (new Phrase("Po šifri ",cour12));}
		       else  {cellnaslov = new Cell (new Phrase("Po  prezimenu ",cour12));}
			   tablenaslov =getTableNaslov();
			   
		       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			   tablenaslov.addCell(cellnaslov);
			   tablenaslov.setOffset(-8);
			    
			   document.add(tablenaslov);
			 
		       
			 // Header cells use the data rows' 16-column layout: seven single cells plus three
			 // three-column cells, each triple sitting over the year, month and day columns of one
			 // service block.
			 Table  zagtable1 = getTable(); 
			 zagtable1.setOffset(5);
			 Cell cellz = null;
			  
			 
			   cellz = new Cell (new Phrase("Rbr",cour10b));      
		       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);   
		       cellz.setBorder(Rectangle.BOTTOM);
		       zagtable1.addCell(cellz);
			   
			   cellz = new Cell (new Phrase("Šifra",cour10b));      
		       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);   
		       cellz.setBorder(Rectangle.BOTTOM);
		       zagtable1.addCell(cellz);
			  
		       cellz = new Cell (new Phrase("Prezime i ime " ,cour10b));
		       cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			   cellz.setBorder(Rectangle.BOTTOM);
			   zagtable1.addCell(cellz);
			   
			   cellz = new Cell(new Phrase("OIB",cour10b));
			   cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			   cellz.setBorder(Rectangle.BOTTOM);
			   zagtable1.addCell(cellz);
			   
			   cellz = new Cell(new Phrase("Prije staž\n GG MM DD",cour8b)); 
			   cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			   cellz.setBorder(Rectangle.BOTTOM);
			
			   cellz.setColspan(3);
			   zagtable1.addCell(cellz);
			   
			   cellz = new Cell(new Phrase("Datum\npocetka r",cour10b)); 
			   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			   cellz.setBorder(Rectangle.BOTTOM);
			   zagtable1.addCell(cellz);
			   
			   cellz = new Cell(new Phrase("Staž u poduzeću\n GG MM DD ",cour8b)); 
			   cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			   cellz.setBorder(Rectangle.BOTTOM);
			   cellz.setColspan(3);
			   zagtable1.addCell(cellz);
			   
			   cellz = new Cell(new Phrase("Datum\nprestanka",cour10b));
			   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			   cellz.setBorder(Rectangle.BOTTOM);
			   zagtable1.addCell(cellz);
			   
			   cellz = new Cell(new Phrase("Ukupni staž\n GG MM DD ",cour8b));  
			   cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
			   cellz.setBorder(Rectangle.BOTTOM);
			   cellz.setColspan(3);
			   zagtable1.addCell(cellz);
			   
			   cellz = new Cell(new Phrase("Minuli rad ",cour10b));    
			   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
			   cellz.setBorder(Rectangle.BOTTOM);
			   zagtable1.addCell(cellz);
			      
               document.add(zagtable1);
		   } catch(Exception e) {
			     e.printStackTrace();			       
			     
		   }
	  }

	  /**
	   * Writes one line with the unit code and the name from citaj_vlasnika across six columns; if
	   * it would not fit with 15 points to spare, a new page with the page head comes first.
	   */
	  private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik,String[] args) {
		  try {
			  BaseFont wtimes = BaseFont.createFont(fontpath,  "Cp1250", true);
				  Font cour12 = new Font(wtimes, 12, Font.NORMAL);
			  Table  zagtable1 = getTable();
			  zagtable1.setOffset(5);
			  Cell cellz = null;
			  cellz = new Cell (new Phrase("Za organizacionu jedinicu : "+w_vlasnik+" "+ citaj_vlasnika(w_vlasnik),cour12 ));
		      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);	
		      cellz.setColspan(6);	  	  
		      zagtable1.addCell(cellz);
		      
		      
		      if (!writer.fitsPage(zagtable1,15f)) {
		          document.newPage();
		          PageHead(args); 
		        }
		      
		      document.add(zagtable1);
		  }
		  catch(Exception e) {    e.printStackTrace();}
	  }
	  /**
	   * Looks up the unit name at organisational level 40 for the given code in the current
	   * company; reads only the first match and returns an empty string when none matches or the
	   * query fails.
	   */
	  private String citaj_vlasnika(int w_vlasnik) {
		  String w_nazorgj="";
		  try {
			  
			 String sql="select nazorgj  from torgjed " +
			           " where poduzece = ? " + 
			         
			           " and   nivoorg = 40 " +
			           
			           " and   siforgj =  ? ";
			 PreparedStatement stmt_read = con.prepareStatement(sql);
			 // The company code is trimmed here, while the main query binds it as given.
			 stmt_read.setString(1, w_poduzece.trim());
			 stmt_read.setInt(2, w_vlasnik);
 	         ResultSet rs = stmt_read.executeQuery();
 	         if (rs.next()) {
 				w_nazorgj=Fun.myGetString(rs,1);
 			    }
 	          
 	        rs.close();
			stmt_read.close();
		 
			 }
			 catch(Exception sqle) {
		    	  sqle.printStackTrace();			
		    	    System.out.println(sqle.getMessage());	
		             }
		  return w_nazorgj;
	  }
	  
	 
	

}
