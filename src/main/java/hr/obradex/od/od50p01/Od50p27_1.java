/*
 * Builds an A4 PDF listing of one company's workers hired on or before a cut-off date, ordered by
 * the sezonac flag and optionally grouped by organisational owner. main reads settings through
 * IniXml, opens a uniquely named PDF with a page-event handler, then calls Report0. Report0
 * connects over JDBC, runs one parameterised query and writes each row as its own seven-column
 * table. PageHead, ispisi_zaglavlje_novi_vlasnik and citaj_vlasnika are called from the row loop
 * to add page titles, owner headings and owner names. The static document and writer and the
 * shared connection con tie these together, so main must open the document before Report0 runs and
 * close it before passing the file on.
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
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Settings are kept as strings filled from IniXml in main; numeric ones are parsed where they are
 * used, and only the logo size and position have fallbacks.
 */
public class Od50p27_1 {

	/**
	 * Static, so every method here and any other instance write into the one open document; main
	 * creates it and closes it after Report0 returns.
	 */
	static Document document=null;

	/**
	 * Used to draw the logo on the direct content and to run fitsPage checks before rows and
	 * headings are added.
	 */
	static PdfWriter writer;
	public String databaseDirectory = "";
	public String sNameOfPdf="";
	public String acrobatpath="";
	public String pdfDirectory="";
	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	public String logoFile="";
	public String logoX="";
	public String logoY="";
	public String logoposX="";
	public String logoposY="";
	public String logoposXr="";
	public String logoposYr="";
	public String logoOfset="";
	public String fontpath="";
	/**
	 * Parsed from logoOfset in main and used by getTableNaslov as the gap above each title table,
	 * so the first heading can sit below the logo.
	 */
	public float F_logoOfset=0;
	public Connection con;
	public String naziv_liste="Rekapit. radnika po status";
	public String w_poduzece="0";
	public String w_nivo="0";
	public String w_skladiste="0";
	public String w_trgovina="0";
	public String w_godina="0";
	public String w_status="0";
	public String w_operater="0";
	public String w_tekst_uvjet="";
	 
	/**
	 * Read and cleared only by PageHead; Report0 declares a local flag of the same name for owner
	 * grouping, so the two do not affect each other.
	 */
	private boolean prvi_prolaz=true;
	/**
	 * Stays "0" here, so PageHead sets the title offset to 0 on every heading after the first.
	 */
	private String wskok="0";
	/**
	 * Running row number shown in the first column; set back to 0 when a later owner group starts.
	 */
	private int w_redbr=0;
	
 
	/**
	 * Indexes 0 to 6 are read here and again in Report0, which also reads 7 to 11; with fewer than
	 * twelve arguments Report0 throws and catches, leaving only what was already added to the PDF.
	 */
	public void main ( String[] args ) 
	{ w_poduzece=args[0] ;
	  w_nivo=args[1] ;
	  w_skladiste=args[2] ;
	  w_trgovina=args[3] ;
	  w_godina=args[4] ;
	  w_status=args[5] ;
	  w_operater=args[6] ;
	   
	   try {
		  // A failure here is only printed; the setting reads below still run.
		  IniXml.IniXml() ;
	   } 
	   catch (Exception ep){
		   ep.printStackTrace();
		
	   }  

		databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");  
       
		pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A"); 
		 
		acrobatpath= IniXml.opcije.get("acrobatpath","N/A"); 
		
		dbDriver= IniXml.opcije.get("dbDriver","N/A");
		dbUrl= IniXml.opcije.get("dbUrl","N/A");
		dbUser= IniXml.opcije.get("dbUser","N/A");
		dbPassword= IniXml.opcije.get("dbPassword","N/A");
	     
		// Fallback name, used only if createTempFile below fails.
		sNameOfPdf = pdfDirectory+naziv_liste + ".pdf"  ;  
	     
	    File pdffile3 = new File(pdfDirectory) ;
	    File pdffile1 = new File(naziv_liste) ;
	    try
	    {
	    	// createTempFile inserts a unique string between the prefix and ".pdf", so repeated
	    	// runs in the same directory do not overwrite earlier reports.
	    	pdffile1=  File.createTempFile(naziv_liste , ".pdf",pdffile3) ;
	        sNameOfPdf =pdffile1.getCanonicalPath(); 
	    }
	    catch(Exception sqle)
	             {	    	  
	                 sqle.printStackTrace();
	                 System.out.println(sqle.getMessage());
	             }
	    
	   logoFile= IniXml.opcije.get("logoFile","N/A");   
  		
		logoX= IniXml.opcije.get("logoX","N/A");
		logoY= IniXml.opcije.get("logoY","N/A");
		logoposX= IniXml.opcije.get("logoposX","N/A");
		logoposY= IniXml.opcije.get("logoposY","N/A");
		logoposXr= IniXml.opcije.get("logoposXr","N/A");
		logoposYr= IniXml.opcije.get("logoposYr","N/A");
		logoOfset= IniXml.opcije.get("logoOfset","N/A");
		fontpath=IniXml.opcije.get("fontpath","N/A");
		 
		// Not inside a try: if logoOfset is not a number, parseFloat throws NumberFormatException
		// out of main before any PDF is created.
		F_logoOfset=Float.parseFloat(logoOfset);
		
		try
		{
			// Margins are 26 points left and right, 25 top and bottom.
			document = new Document(PageSize.A4,26,26,25,25);  
			 
			writer=PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
             
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// Registered before document.open so the handler also sees the first page.
			writer.setPageEvent(events);
	 
	       	document.addAuthor("Sample Works d.o.o.");
		    document.addCreator("Od.java ver. 1.00");
		    document.addSubject("REkap. radnika po statusu");
		    // Must come before Report0, since content and direct drawing are only accepted on an
		    // open document.
		    document.open(); 
		 
		    Report0( args );
		    
		    
		    // Closing finishes writing the PDF file, so it has to happen before the path goes to
		    // Fun.run.
		    document.close();
		    
		     // con is set in Report0; if connecting failed it is still null, and the resulting
		     // exception is only printed.
		     try { con.close(); }
		     catch(Exception sqle)
	             {
	         
	                 sqle.printStackTrace();
	                 System.out.println(sqle.getMessage());
	             }
		     
		    String[] ppp = {sNameOfPdf};  
            Fun.run(ppp); 
		    
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}  
	}
	 
	/**
	 * Turns argument codes into SQL fragments, connects, draws the logo, writes the first heading,
	 * then reads the result set row by row. It starts new pages and headings as needed. Any
	 * exception ends the report early and is printed; rows already added stay in the document.
	 */
	private void  Report0  ( String[] args ) 
	{
	try
	{ 
		
		 w_poduzece=args[0] ;
		 w_nivo=args[1] ;
  	     w_skladiste=args[2];
  	     w_trgovina=args[3];
  	     w_godina=args[4];
  	     w_status=args[5];
  	     w_operater=args[6];
 	     String woj = args[7] ;
  	     String w_filter = args[8] ;
  	     String w_sort = args[9] ;
  	     String w_datumdo = args[10] ;
  	     String w_filter1= args[11] ;
  	     
		 Date w_datumdo_k = null ;
		 Date w_datum_kraj = null;
		 String w_order_by1="", w_order_by="";
		 
		 // Sezonac filter codes: "1" adds no condition, "2" keeps only t1.sezonac = 1, "3" keeps
		 // only t1.sezonac = 0.
		 if (w_filter1.compareTo("1")==0)    w_filter1 = " ";                                 
		 if (w_filter1.compareTo("2") == 0)  w_filter1 = " and t1.sezonac = 1 ";  	   

		 if (w_filter1.compareTo("3") == 0)  w_filter1 = "  and t1.sezonac = 0 ";
		 
		 
		 
		   // Status filter codes: "2" keeps rows whose statusr is non-zero, "3" those where it is
		   // zero.
		   if (w_filter.compareTo("1")==0)    w_filter= " ";                              
		   if (w_filter.compareTo("2")==0)    w_filter= " and t1.statusr <> 0 ";                  

		   if (w_filter.compareTo("3")==0)    w_filter= "  and t1.statusr = 0 ";                    

		 // values other than the listed options add no condition
		 if (w_filter1.equals(args[11])) w_filter1 = " ";
		 if (w_filter.equals(args[8]))   w_filter = " ";

		 // The sort code picks the last ORDER BY key: 1 sifrad, 2 prezime, 3 datpr.
		 if (w_sort.compareTo("1")==0)   w_order_by1=" t1.sifrad  ";
		 if (w_sort.compareTo("2")==0)   w_order_by1=" t1.prezime ";
         if (w_sort.compareTo("3")==0)   w_order_by1=" t1.datpr ";
     		
		 // With woj "1", rows are ordered by t2.vlasnik first, so each owner's rows arrive
		 // together, which the owner-change test in the loop relies on. Sezonac comes next in both
		 // cases, so within a group rows with 0 come before rows with 1.
		 if (woj.compareTo("1")==0)  w_order_by=" order by t2.vlasnik , t1.sezonac , "+w_order_by1 ;
		 
		 else   
		    w_order_by=" order by  t1.sezonac , "+w_order_by1 ;
			    
   
		String strsql = "" ;  

		 try
         { 
		    String  databaseDriverName = dbDriver ;
	        // Loads the driver class named in the settings so DriverManager can find it; on
	        // failure the error is printed and con stays unset.
	        Class.forName(databaseDriverName).newInstance();   
		 
	        con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
			}
		 catch(Exception sqle)
		   {
		       sqle.printStackTrace();
		       System.out.println(sqle.getMessage());
	        } 
		 
		// Cp1250 encoding with embedding lets letters such as š and đ render in the PDF.
		BaseFont wtimes = BaseFont.createFont( fontpath,"Cp1250", true) ;
		
		Font cour10 = new Font(wtimes,10,Font.NORMAL); 
		Font cour10b = new Font(wtimes,10,Font.BOLD); 

		 
		 PdfContentByte cb = writer.getDirectContent();
		 float a = 100;
		 float b = 50;
		 float x = 400;
		 float y = 790;
		 
		 // Each parse assigns in turn, so a failure keeps the default for that value and every
		 // later one; for example a bad logoY keeps a from logoX but leaves b=50, x=400, y=790.
		 try {
				a = Float.parseFloat(logoX);
			 
				b = Float.parseFloat(logoY);
			 
				x = Float.parseFloat(logoposX);
			 
				y = Float.parseFloat(logoposY);
			} catch (Exception e) {
				 
				e.printStackTrace();
			}
			 
		    Image jpeg = Image.getInstance(logoFile);
		    jpeg.scaleToFit(a, b );
		    // The matrix draws the image at its scaled size with its lower-left corner at (x, y)
		    // in page points, outside the normal flow, so it does not move the table content.
		    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

		    // Only the company and the cut-off date are bound, and the date string must be
		    // dd-MM-yyyy for to_date. The filter and order fragments are appended as text from the
		    // fixed choices above. Because t2.nivoorg = 50 is in WHERE, rows with no matching unit
		    // are dropped despite the left join.
		    strsql = "select t1.sifrad  ,        t1.prezime ,        t1.ime  ,        t1.mjezad ,        t1.datrodj "+  
 		             " ,        to_char(datrodj ,'dd-MM-yyyy') as datrodj_s ,       t1.datpr "+
 		             " ,        t1.datkraj ,       to_char(t1.datpr ,'dd-MM-yyyy') as datpr_s,       to_char(t1.datkraj ,'dd-MM-yyyy') as datkraj_s,       t1.sezonac "+ 
	 	             " ,        t2.vlasnik ,       t1.sifram ,       t3.nazram  "+
   	                 " from tradniko t1 left join torgjed  t2 on                                   "+                             
   	                 "                                        t1.poduzece  = t2.poduzece and        "+             
   	                 "                                        t1.mjezad    = t2.siforgj             "+             
	 	             "                     left join tradmje t3 on                                   "+                             
   	                 "                                       t1.poduzece = t3.poduzece and                 "+             			 	            
	 	             "                                       t1.sifram   = t3.sifram                 "+             			 	            
   	       		     "      where t1.poduzece  = ? "+
   	       		     " and t2.nivoorg = 50 "+	 	     
		     		 " and t1.datpr <= to_date(?,'dd-MM-yyyy') "+w_filter1+w_filter+w_order_by; 

            PreparedStatement stmt = con.prepareStatement(strsql);
            stmt.setString(1, w_poduzece);
            stmt.setString(2, w_datumdo);
		    ResultSet rs = stmt.executeQuery();
		   
		    int w_sifrad=0;
		    String w_prezime="";
		    String w_ime="";
		    Date w_datrodj=null;
		    String w_datrodj_p="";
		    double w_godine_s=0;
		    Date w_datpr=null;
		    Date w_datkraj=null;
		    String w_datpr_s="";
		    String w_datkraj_s="";
		    int w_sifram=0;
		    String w_nazram="";
		    int w_sezonac=0;
		    int old_sezonac=0;
		    int w_vlasnik=0;
		    
		    
		    DateDiff staz = new DateDiff();
			DateDiff staz1 = new DateDiff();
			String 	stdateFormat   = "dd.MM.yyyy" ;
			// Parses w_datumdo as dd.MM.yyyy; if it does not match, the exception is ignored and
			// both dates stay null.
			SimpleDateFormat df = new SimpleDateFormat(stdateFormat);
			try
			{
			    w_datumdo_k=df.parse(w_datumdo);
			    w_datum_kraj=df.parse(w_datumdo);
			}
			catch (Exception e){}

			// The first heading call clears the prvi_prolaz field, so later headings drop the logo
			// offset.
			PageHead ( args   ); 
		    Cell cell=null;
		    Table datatable = null;
		    int old_vlasnik=0;
		    boolean prvi_prolaz=true;
		    
		    
		    while(rs.next()) 
	        {
			   w_sifrad=Fun.myGetInt( rs, "sifrad");
			   w_prezime= Fun.myGetString( rs, "prezime");
			   w_ime= Fun.myGetString( rs, "ime");
		 	  	       
			   w_datrodj_p= Fun.myGetString( rs, "datrodj_s");
			      
			   w_datpr= Fun.myGetDate( rs, "datpr");
			   w_datpr_s= Fun.myGetString( rs, "datpr_s");
			   w_datkraj_s= Fun.myGetString( rs, "datkraj_s");
		 	   
			   w_datkraj=Fun.myGetDate( rs, "datkraj");
			   w_sifram=Fun.myGetInt( rs, "sifram");
		 	   w_nazram=Fun.myGetString( rs, "nazram");
		 	   
		 	   w_sezonac=Fun.myGetInt( rs, "sezonac");
		 	   w_vlasnik=Fun.myGetInt( rs, "vlasnik");
		 	   
		 	   // For the first owner only its heading is written. Each later owner change starts a
		 	   // new page with the page heading and the owner heading, and numbering restarts.
		 	   // Example: owners 12, 12, 15 put 12's heading on page 1 and start a new page at 15.
		 	   // old_vlasnik starts at 0, so a first owner of 0 gets no heading.
		 	   if (woj.compareTo("1")==0    )
		 	   {

		 		   if (w_vlasnik != old_vlasnik)
		 		   {

		 			 if (prvi_prolaz) 
		 			 {	   
		 			   prvi_prolaz=false;
		 			   ispisi_zaglavlje_novi_vlasnik (w_vlasnik, args) ; 
		 			   old_vlasnik=w_vlasnik;
		 			   old_sezonac=w_sezonac;
		 			   
		 			 }
		 			 else
		 			 {
		 				document.newPage();
		 				PageHead ( args   );
		 				ispisi_zaglavlje_novi_vlasnik (w_vlasnik, args) ;
		 				old_vlasnik=w_vlasnik;
		 				w_redbr=0;
		 			 }
		 		   }
		 	   }

			  // length of service up to the end date or the cut-off date
			  if (w_datkraj == null)
	   		      {
		    	   	if (  Fun.dateCompare(w_datpr,w_datumdo_k) <  0   )
		    	   	{
		    	   	    staz.recalc(w_datpr,w_datumdo_k);
		    	   	}
		    	   	else 
		    	   	{
		    	   	    staz= new DateDiff();
		    	   	}
		    	      
	   		      }
			  else  
			  {
			      if (  Fun.dateCompare(w_datkraj,w_datpr) < 0  )
			      
			      {
			         staz= new DateDiff();  
			      }
			      else
			      
			      if (  Fun.dateCompare(w_datkraj,w_datumdo_k) < 0   )
			      {
		    	  staz.recalc(w_datpr,w_datkraj);
			      }
			      else staz.recalc(w_datpr,w_datumdo_k);
			  }
		 	   
		  	   // Incremented before the row is written, so the first row of a group shows 1.
		  	   w_redbr=w_redbr+1;
		  	   
		  	   
			   // old_sezonac starts at 0, so a "SEZONCI" line is added each time the flag changes
			   // to 1 from the previous row; a change back to 0 only updates the tracker. For
			   // example, flags 0, 0, 1, 1 give one line before the third row. In owner mode the
			   // first group takes its first row's flag, so a group starting with 1 gets no line.
			   if (w_sezonac != old_sezonac)
			   {
				     if (w_sezonac == 1)
					  {
					  
                         
		                datatable = getTable();
	                     datatable.setOffset(0);
                         
		  	   			 cell = new Cell(new Phrase ("SEZONCI",cour10));
		  	             cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      	                 cell.setColspan (7); 
     	   				 datatable.addCell(cell);
		  					
		  	   			 document.add(datatable);
					  }
				    old_sezonac=w_sezonac;
			   }

		  	   // Each row is a separate one-row table, so page fit can be checked row by row.
		  	   datatable = getTable();
	           datatable.setOffset(0);
                         
		  	   cell = new Cell(new Phrase (w_redbr+"",cour10));
		  	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	   datatable.addCell(cell);
		  	 
		  	   
		  	   cell = new Cell(new Phrase (w_sifrad+" "+ w_prezime.trim()+" "+w_ime.trim(),cour10));
		  	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			   datatable.addCell(cell);
		  	   
			   cell = new Cell(new Phrase (w_datrodj_p,cour10));
		  	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	   datatable.addCell(cell);
		  	   
		  	   cell = new Cell(new Phrase (w_sifram+" "+w_nazram.trim(),cour10));
			   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		  	   datatable.addCell(cell);
		  	   
		  	   cell = new Cell(new Phrase (w_datpr_s+"",cour10));
			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	   datatable.addCell(cell);
		  	   
		  	   cell = new Cell(new Phrase (w_datkraj_s+"",cour10));
			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	   datatable.addCell(cell);
		  	   
		  	   cell = new Cell(new Phrase (w_sezonac+"",cour10));
			   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
		  	   datatable.addCell(cell);
		  	   
		  	   // fitsPage with a 15-point margin: if the row would not fit, a new page and the
		  	   // page heading are written first, and the row goes below them.
		  	   if ( !  writer.fitsPage(datatable, 15 ) )
			   { 
			  	 document.newPage(); 
			  	 PageHead ( args );
			  	
			   }  
			  	
		  	   document.add(datatable);
                       
		 	   
		    	}
	              			{  
	              		    // Reached only when the loop ends normally; an exception skips to the
	              		    // outer catch.
	              		    rs.close();
	              		    stmt.close();  
	              			}  
			    
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
	  
	 
	/**
	 * Shared borderless seven-column layout for the column header, owner heading and each data
	 * row, so their columns line up. The relative widths sum to 98, and the table is set to 105
	 * percent of the usable width. Auto-fill pads short rows, such as the six-column owner
	 * heading, with an empty cell.
	 */
	private Table getTable() throws BadElementException,DocumentException  
	  {
	  	Table datatable = new Table(7);
	  	datatable.setPadding(0);
	  	datatable.setSpacing(2.5f);
	 	float[] headerwidths = { 4f, 30f , 10f, 30f, 10f , 10f,4f }; // percentage
	  	datatable.setWidths(headerwidths);
	  	datatable.setWidth(105); // percentage
	  	datatable.setAutoFillEmptyCells(true);
	  	
	  	
	  	datatable.setBorderWidth(0);
    	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    	datatable.setDefaultRowspan(1);
		
    	return datatable; 
	  }	

	
	/**
	 * Single full-width column for title lines. The offset from the settings is the gap above it,
	 * which PageHead changes to 0 or -8 for later lines.
	 */
	private Table getTableNaslov() throws BadElementException,DocumentException  
	  {
	  	Table datatable = new Table(1);
	  	datatable.setPadding(1);
	  	datatable.setSpacing(0f);
	  	
		datatable.setOffset(F_logoOfset); 
		
	 	float[] headerwidths = { 100f }; // percentage
	 	
	  	datatable.setWidths(headerwidths);
	  	datatable.setWidth(100); // percentage
	  	datatable.setAutoFillEmptyCells(true);
	  	
	  	 
	  	datatable.setBorderWidth(0);
    	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    	datatable.setDefaultRowspan(1);
		  	
    	return datatable; 
	  }	
	
   /**
    * Writes the title, the filter and sort subtitles and the column header row, in that order. It
    * runs at the start and after each page break, so every page repeats them. Font or table errors
    * are printed and stop the heading part-way.
    */
   private void PageHead ( String[] args) 
    {
    	try
		{ 
    	BaseFont wtimes = BaseFont.createFont( fontpath,"Cp1250", true) ;
    	Font cour8b = new Font(wtimes,8,Font.BOLD); 
		Font cour10b = new Font(wtimes,10,Font.BOLD); 
		Font cour12 = new Font(wtimes,12,Font.NORMAL);
		Font cour_naslov_b = new Font(wtimes,20,Font.BOLD);   
		Table tablenaslov = getTableNaslov();
		
		 Cell cellnaslov = null;
		 
		 // The first title keeps the logo offset from getTableNaslov so it clears the logo. Later
		 // titles move to the page's top (offset 0) unless wskok is "1".
		 if( !prvi_prolaz  && !wskok.equals("1") )
	     tablenaslov.setOffset(0);   
		 
		 else    prvi_prolaz=false;
		 
		 
		 cellnaslov = new Cell(new Phrase ("Rekapitulacija radnika po statusu stalni - sezonac   ",cour_naslov_b));
		 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    	 tablenaslov.addCell(cellnaslov); 
    	 document.add(tablenaslov);
		
    	 tablenaslov = getTableNaslov();
    	 
    	 // These are the raw argument codes, not the SQL fragments Report0 built from them.
    	 String w_filter = args[8] ;
   	     String w_sort = args[9] ;
 	    
    	 
    	 if (w_filter .compareTo("1")==0)  cellnaslov = new Cell(new Phrase ("Svi radnici",cour12));
    	 if   (w_filter .compareTo("2")==0)  cellnaslov = new Cell(new Phrase ("Aktivni radnici",cour12));
    	 if   (w_filter .compareTo("3")==0)  cellnaslov = new Cell(new Phrase ("Otišli ",cour12));
    	 
    	 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    	 tablenaslov.addCell(cellnaslov); 
    	 // A negative offset pulls the subtitle up towards the line above.
    	 tablenaslov.setOffset(-8);   
    	 document.add(tablenaslov);
    	 
    	 
    	 // Any sort code other than "1" gets the surname label.
    	 if   (w_sort .compareTo("1")==0) 
    		 cellnaslov = new Cell(new Phrase ("Po šifri ",cour12));
    	 else 
    		 cellnaslov = new Cell(new Phrase ("Po  prezimenu ",cour12));
    	 
    	 tablenaslov = getTableNaslov();
    	 cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    	 tablenaslov.addCell(cellnaslov); 
    	 tablenaslov.setOffset(-8);   
    	 document.add(tablenaslov);

    	 Table zagtable1 = getTable();
    	 // Leaves a 5-point gap above the column header row.
    	 zagtable1.setOffset(5);   
    	 Cell cellz = null;
    	  
    	 
    	 cellz = new Cell(new Phrase ("Rbr",cour10b));
		 cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
		 // Only the bottom border is drawn, giving a rule under each header cell.
		 cellz.setBorder(Rectangle.BOTTOM); 
    	 zagtable1.addCell(cellz);

    	 cellz = new Cell(new Phrase ("Prezime i ime ",cour10b));
		 cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
    	 cellz.setBorder(Rectangle.BOTTOM); 
    	 zagtable1.addCell(cellz);
		 
		 
		 cellz = new Cell(new Phrase ("Datum \n rođenja",cour10b));
		 cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    	 cellz.setBorder(Rectangle.BOTTOM); 
    	 zagtable1.addCell(cellz);
		 
		
		 cellz = new Cell(new Phrase ("Radno mjesto ",cour10b));
		 cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
    	 cellz.setBorder(Rectangle.BOTTOM); 
    	 zagtable1.addCell(cellz);
		 
		 cellz = new Cell(new Phrase ("Datum\npocetka r",cour10b));
		 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	 cellz.setBorder(Rectangle.BOTTOM); 
    	 zagtable1.addCell(cellz);
		
		
		 cellz = new Cell(new Phrase ("Datum\nprestanka",cour10b));
		 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	 cellz.setBorder(Rectangle.BOTTOM); 
    	 zagtable1.addCell(cellz);
		
		
		 cellz = new Cell(new Phrase ("Oz",cour10b));
		 cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
    	 cellz.setBorder(Rectangle.BOTTOM); 
    	 zagtable1.addCell(cellz);
		
		 document.add(zagtable1);
		}
    	
    	catch (Exception e)
		{
			e.printStackTrace();
		}
    	
    	
    }    
		 
    /**
     * Writes one line with the owner's code and name across six of the seven columns. If it would
     * not fit, a new page with the page heading is started first.
     */
    private void ispisi_zaglavlje_novi_vlasnik (int w_vlasnik , String[] args)
	{   	
			try
			{ 
	    	BaseFont wtimes = BaseFont.createFont( fontpath,"Cp1250", true) ;
			Font cour12 = new Font(wtimes,12,Font.NORMAL);
			Table zagtable1 = getTable();
	    	 zagtable1.setOffset(5);   
	    	 Cell cellz =  null;
		 
	    	 cellz = new Cell(new Phrase ("Za organizacionu jedinicu : "+w_vlasnik+" "+citaj_vlasnika(w_vlasnik),cour12));
			 cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
			 cellz.setColspan(6);  
			 zagtable1.addCell(cellz);

	    	 if ( !writer.fitsPage(zagtable1, 15 ) )
			 { 
			    document.newPage();
				PageHead(args);  
		 	   
			 } 
						
	    	document.add(zagtable1); 
			}
			
	    	catch (Exception e)
			{
				e.printStackTrace();
			}
	
	}
	
		/**
		 * Looks up the level-40 unit name for the company and owner code. It returns an empty
		 * string when nothing matches or the query fails, and it uses con, so it works only after
		 * Report0 has connected.
		 */
		private String citaj_vlasnika ( int w_vlasnik ) 
		{
		 String w_nazorgj="" ;
		 String sql="" ;
		  
		 try
		 {  sql= "select nazorgj  from torgjed  where poduzece = ? "+  
		         " and   nivoorg = 40 "+
		         " and   siforgj = ? "  ; 
			 
			PreparedStatement stmt_read = con.prepareStatement(sql);  
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setInt(2, w_vlasnik);
		    ResultSet rs = stmt_read.executeQuery();
		    
		    if  (rs.next() ) 
		    {                                                      
		    	
		    	// Column 1 is nazorgj; only the first matching row is used.
		    	w_nazorgj = Fun.myGetString(rs, 1); 
		    	
		    }
		    rs.close();        
		    stmt_read.close();
		 }
		 catch(Exception sqle)
	     
		 {
	          sqle.printStackTrace();
	          System.out.println(sqle.getMessage());
	     }
		 return (w_nazorgj); 
		}  
	
}
