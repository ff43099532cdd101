/*
 * Builds a landscape A4 PDF of revenue, expense, wage-share and profit figures for five unit
 * columns and their total, each for the chosen year and the two years before it, summed from the
 * tdnev and udnev tables over JDBC. The constructor reads IniXml settings and command-line
 * arguments, checks the date range, creates a temporary PDF and calls Report0. Report0 opens two
 * connections, writes the page head and fills one shared 8-column table. Each figure comes from
 * pisi_red, which sends the current year to citaj_ostvarenje and earlier years to
 * citaj_ostvarenje_stare_godine. Date parts, fonts, in_out and the table are shared fields that
 * Report0 sets before any query or cell writer runs.
 */
package hr.obradex.gk.gk23p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Gk23p03_111{
		/**
		 * The constructor creates document and writer before it calls Report0. Report0 and
		 * PageHead add tables through document and draw the logo through writer's direct content.
		 */
		Document document = null;
        PdfWriter writer; 	
		String databaseDirectory			= "";
		String sNameOfPdf					= "";
		String acrobatpath					= "";
		String pdfDirectory					= "";
		String dbDriver						= "";
		String dbUrl 						= "";
		String dbUser 						= "";
		String dbPassword					= "";
		String dateFormat					= "";
		String logoFile						= "";
		String logoX						= "";
		String logoY						= "";
		String logoposX						= "";
		String logoposY						= "";
		String logoposXr					= "";
		String logoposYr					= "";
		String logoOfset					= "";
		String fontpath						= "";
	    String fontpathb					= "";
		float F_logoOfset					= 0;
    	/**
    	 * con serves the current-year and earlier-year queries. conr is opened on a URL derived
    	 * from dbUrl and is read only by citaj_plan_iz_ostvarenja. The constructor closes both
    	 * after the document is closed.
    	 */
    	Connection con						= null;
    	Connection conr						= null;
    	public int wbrojac=0;
    	public int ppppp=0;
    	public int i=0;
      /**
       * Prefix for the temporary PDF name. File.createTempFile inserts a unique middle part before
       * the .pdf suffix.
       */
      String naziv_liste = "Rekapitulacija_poslovanja_";
    	/**
    	 * Filled from args[0] to args[6]. w_poduzece is bound as the company parameter of the
    	 * per-company queries. w_godina is the base year from which the three report years are
    	 * counted.
    	 */
    	String w_poduzece 					= "0";
		String w_nivo 						= "0";
		String w_skladiste					= "0";
		String w_trgovina					= "0";
		String w_godina						= "0";
		String w_status						= "0";
		String w_operater					= "0";
    	String w_datumod					= "";
    	String w_datumdo					= "";
    	String w_rj_where					= "";
    	String w_rj_genuine					= "";
    	String w_konto_where				= "";
    	String w_rj_od						= "";
    	String w_rj_do						= "";
    	String w_outFile					= "";
		String CRLF							= System.getProperty("line.separator");   		
    	boolean boutfile					= false;
		DataOutputStream outstream;

		
		String w_rj							= "";
		String w_konto						= "";
	   String w_nazkon = "";
	   String w_konto_alokacije = "";
	   double w_plan = 0;
	   double w_ostvarenje = 0;
	   double w_lani =0;
	   double w_index =0;
	   double w_index1 =0;
	   double tp_plan = 0;
	    double tp_ostvarenje = 0;
	    double tp_lani = 0;
	    double tr_plan = 0;
	    double tr_ostvarenje = 0;
	    double tr_lani = 0;
	    double ts_plan =0;
	    double ts_ostvarenje =0;
	    double ts_lani = 0;
	    /**
	     * Parsed start and end dates. Report0 reformats both as dd/MM/yyyy to cut out the day,
	     * month and year pieces below.
	     */
	    Date wd_datumod;
	    Date wd_datumdo;
	    /**
	     * Zero-padded pieces of the start date (no suffix) and the end date (suffix 1). The query
	     * methods join them into yyyy-MM-dd strings for the dknjiz range.
	     */
	    String ddd1;
   	String dday1;
   	String dmonth1;
   	String dyear1;
   	String novi_datum1;
   	String ddd;
   	String dday;
   	String dmonth;
   	String dyear;
   	String novi_datum;
   	/**
   	 * Set from Fun.GetCheck for the company. "USLUGA" and "ODVODNJA" pick different unit
   	 * remappings in the queries. Any other value, including the empty string left when the lookup
   	 * fails, takes the remaining branches.
   	 */
   	String in_out = "";
   	String stdateFormat = "dd.MM.yyyy";
   	PreparedStatement stmt_ost = null;
   	PreparedStatement stmt_ost_lani = null;
   	PreparedStatement stmt_naz = null;
   	boolean odmak = false;
   	/**
   	 * fiznos prints whole amounts with grouping and a trailing space and rounds half-even, so
   	 * 1234567.8 becomes "1,234,568 " under a comma-grouping locale. fposto multiplies by 100, so
   	 * 0.2534 prints as 25.34%.
   	 */
   	DecimalFormat fiznos   = new DecimalFormat("####,###,##0 ");
   	DecimalFormat findex   = new DecimalFormat("####,###,##0");
   	DecimalFormat fposto   = new DecimalFormat("##0.00%");
  	boolean bcsv = false;
  	String outFile = "";
  	int w_nivo_konta = 0;
  	/**
  	 * Report0 builds these fonts once, and every pisi_* cell writer reads them, so the writers
  	 * only work after Report0 has set them.
  	 */
  	BaseFont wtimes = null;
  	Font times11 = null;
  	Font times11b = null;
  	Font times8 = null;
  	Font times8b = null;
  	Font timesg = null;
  	Font timesgb = null;
  	Table datatable = null;

    /**
     * Expects at least 15 arguments: indexes 0 to 6 fill the w_ fields, and 12 to 14 give the
     * start date, the end date and the output file name. Construction runs the whole report, then
     * passes the finished PDF path to Fun.run.
     */
    public Gk23p03_111(String[] args) throws BMException {
       try {
		IniXml.IniXml();
		
       } catch(Exception ep) {
       		ep.printStackTrace();
       		
       }
		// Each get supplies a fallback, so a missing key yields "N/A" (or dd/MM/yyyy for
		// dateFormat). A failed IniXml load above only prints a stack trace.
		databaseDirectory		= IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory			= IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath				= IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver				= IniXml.opcije.get("dbDriver", "N/A");
		dbUrl					= IniXml.opcije.get("dbUrl", "N/A");
		dbUser					= IniXml.opcije.get("dbUser", "N/A");
		dbPassword				= IniXml.opcije.get("dbPassword", "N/A");
		dateFormat				= IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		w_poduzece				= args[0];
 	   w_nivo							= args[1];
 	   w_skladiste					= args[2];
 	   w_trgovina					= args[3];
 	   w_godina							= args[4];
 	   w_status							= args[5];
 	   w_operater						= args[6];
       w_datumod					= args[12];
       w_datumdo					= args[13];
       w_outFile 					= args[14];
       // A non-empty args[14] sets boutfile, which Report0 checks once all rows are written.
       if (w_outFile.compareTo("") != 0) {
       		boutfile = true;
       } 	   
		// Both dates are parsed with the configured dateFormat. An unparsable value stops
		// construction with a BMException, and so does a start after the end; equal dates pass.
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		try {
    		wd_datumod					= df.parse(w_datumod);
    		} catch(Exception ep) {
    			throw new BMException(Fun.Convert("Unesi po~etni datum"));
    		} 				
    					
		try {
    	wd_datumdo					= df.parse(w_datumdo);
    		} catch(Exception ep) {
    			throw new BMException(Fun.Convert("Unesi krajnji datum"));
    		} 
    					
    		if(wd_datumod.after(wd_datumdo)) {
    			throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
    		} 				       		
				
                // Fallback name, kept if the temporary file can't be created. pdfDirectory is
                // concatenated directly, so it needs its own trailing separator for this path to
                // land inside it.
                sNameOfPdf = new StringBuilder(String.valueOf(pdfDirectory)).append(naziv_liste).append(".pdf").toString();
                File pdffile3 = new File (pdfDirectory);
				File pdffile1 = new File(naziv_liste);
				try {     				
    				// createTempFile creates an empty file with a unique name in pdfDirectory, so
    				// repeated runs don't overwrite earlier reports. Its canonical path is what
    				// the writer opens and what Fun.run receives.
    				pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
    				sNameOfPdf = pdffile1.getCanonicalPath();
    				} catch(Exception sqle) {
    					sqle.printStackTrace();
    					System.out.println(sqle.getMessage());
				}				
		
				logoFile				= IniXml.opcije.get("logoFile", "N/A");
				logoX					= IniXml.opcije.get("logoX", "N/A");
				logoY					= IniXml.opcije.get("logoY", "N/A");
				logoposX				= IniXml.opcije.get("logoposX", "N/A");
				logoposY				= IniXml.opcije.get("logoposY", "N/A"); 			
				logoposXr				= IniXml.opcije.get("logoposXr", "N/A");
				logoposYr				= IniXml.opcije.get("logoposYr", "N/A"); 			
				logoOfset				= IniXml.opcije.get("logoOfset", "N/A");
				fontpath				= IniXml.opcije.get("fontpath", "N/A");
				fontpathb				= IniXml.opcije.get("fontpathb", "N/A");
				// logoOfset must parse as a float. This line is outside any try, so a missing key,
				// left as "N/A", throws NumberFormatException out of the constructor.
				F_logoOfset				= Float.parseFloat(logoOfset);
       try {
	       // Landscape A4 with 26-point left and right margins and 25-point top and bottom
	       // margins. The page event helper is attached before open so that it sees every page.
	       document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
	       writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	       Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
	       writer.setPageEvent(events);
	       document.addAuthor("Sample Soft d.o.o.");
	       document.addCreator("Gk.java ver. 1.00");
	       document.addSubject("Rekapitulacija poslovanja");
	       // The document must be open before Report0 adds tables. Closing it flushes the PDF
	       // before the connections close and the path goes to Fun.run.
	       document.open();
		   Report0();
		   document.close();
						try {     				
							con.close();
							conr.close();
    				} catch(Exception sqle) {
    					sqle.printStackTrace();
    					System.out.println(sqle.getMessage());
				}				
              String[] ppp = new String[1];
              ppp[0] = sNameOfPdf;
              Fun.run(ppp);
	       } catch(BMException ep) {
       	Fun.ErrDialog(null, ep.getMessage());
       } catch(Exception e) {
       	e.printStackTrace();
       }

    }
    
	    /**
	     * Runs the whole report: connections, date pieces, page head, then ten blocks of three
	     * rows each into datatable. The table goes into the document only after every block is
	     * filled. A BMException is passed up; any other exception is printed and ends the method
	     * without being rethrown.
	     */
	    private void Report0() throws BMException {

	       try {
	    	// Opens both connections. The second URL comes from the first by a plain text replace
	    	// that depends on in_out. Connection errors end the report with an error message.
	    	try{
	    		String databaseDriverName = dbDriver;
			    // Loading the driver class by name registers it with DriverManager before
			    // getConnection is called.
			    Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	           try{ 
	    		// A failed lookup is ignored and in_out stays empty, which sends every later query
	    		// down a non-USLUGA branch.
	    		in_out = Fun.GetCheck(con, w_poduzece, "Gk23p01_103", "PODUZECE");
	    		}catch(Exception e) {
	    	}
				// replaceAll leaves dbUrl unchanged when the literal is not in it; conr then opens
				// the same database as con.
				String dbUrlr = "";
				if(in_out.compareTo("USLUGA")==0) {
					dbUrlr = dbUrl.replaceAll("production", "rebalans2015");
				 } else {
					  dbUrlr = dbUrl.replaceAll("odvodnja", "orebalans2015");
				 } 
				conr = DriverManager.getConnection(dbUrlr,dbUser,dbPassword);
				} catch(Exception sqle) {
    					sqle.printStackTrace();
    					System.out.println(sqle.getMessage());
    					throw new BMException(sqle.toString());
				}				
				// The parsed start date formatted as dd/MM/yyyy is cut at fixed positions (day at
				// 0-1, month at 3-4, year from 6 on): 07/04 followed by a year gives dday "07" and
				// dmonth "04".
				try {     				
	    				 ddd = new SimpleDateFormat("dd/MM/yyyy").format(wd_datumod);
		    		     dday = ddd.substring(0,2);
		    		     dmonth = ddd.substring(3,5);
		    		     dyear = ddd.substring(6);
		    		     novi_datum = new StringBuilder(dday).append("/").append(dmonth).append("/").append(dyear).toString();
    				} catch(Exception sqlf) {
    					novi_datum ="  /  /    ";
				}         
				
		       try {     				
				    ddd1= new SimpleDateFormat("dd/MM/yyyy").format(wd_datumdo);
	    		    dday1 = ddd1.substring(0,2);
	    		    dmonth1 = ddd1.substring(3,5);
    			    dyear1 = ddd1.substring(6);
	    		    novi_datum1 = new StringBuilder(dday1).append("/").append(dmonth1).append("/").append(dyear1).toString();
    			    }catch(Exception sqlf) {
    					novi_datum ="  /  /    ";
				}				
	    	       
	    	   
			
		  // The page head tables are added to the document first, so they print above the data
		  // table that is added at the end.
		  PageHead();
		  datatable = null;
			// Slot 0 is never read, because every loop starts at 1. Slots 1 to 5 are comma lists
			// pasted verbatim into an SQL in (...) filter, one per unit column of the header, and
			// slot 6 is empty, meaning no unit filter. Both arrays hold the same entries, so the j
			// >= -1 choice below gives the same filter for every year.
			String[] rj_in = new String[] {"uvjet in","2110,2120,2150,2230,2340","3100,3110,3120,3130,3140,3150,3160,3170,3180,3190","4110,4120","5110,5120,5130,5140,5150,5220","6110,6120,6130,6121",""}; 
			String[] rj_2013    = new String[] {"uvjet in","2110,2120,2150,2230,2340","3100,3110,3120,3130,3140,3150,3160,3170,3180,3190","4110,4120","5110,5120,5130,5140,5150,5220","6110,6120,6130,6121",""};
			datatable = getTable();
			datatable.setDefaultCellBorder(Rectangle.BOX);
			datatable.setOffset(5);
		    // The fonts load from the configured paths with Cp1250 encoding and embedding. They
		    // are stored in the shared fields before the first pisi_* call needs them.
		    wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
			BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", true);
			times11 = new Font(wtimes, 11, Font.NORMAL);
			times11b = new Font(wtimesb, 11, Font.BOLD);
			times8 = new Font(wtimes, 8, Font.NORMAL);
			times8b = new Font(wtimesb, 8, Font.NORMAL);
			timesg = new Font(wtimes, 8, Font.NORMAL);
			timesgb = new Font(wtimesb, 8, Font.BOLD);
			double wiznos = 0;
			double tiznos = 0;
			Cell cell = null;
			// j runs 0, -1, -2: the current year and the two years before it. On j == 0 the label
			// cell spans all three rows, so each row then adds a year cell, five unit cells and
			// one total, filling the eight columns.
			for(int j=0 ;j>=-2; j--){
				   if(j==0){
				     cell = new Cell(new Phrase("UKUPNO PRIHODI",times11b));
				     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				     cell.setRowspan(3);
				     datatable.addCell(cell);
				    }
				   pisi_godinu(j);  
				   tiznos = 0; 
			       for (int i=1; i<rj_in.length-1;i++){
			    	   // Revenue sums konto 75000000 to 78999999 with oznaka 2. The expense rows
			    	   // further down pass oznaka 1.
			    	   wiznos = pisi_red("75000000","78999999",(j >=-1 ? rj_in[i] : rj_2013[i]),2,j,i);
			    	   pisi_wiznos(j,i,wiznos,rj_in,datatable,1);
			    	   // =+ assigns the positive of tiznos + wiznos, so it adds up like +=. Unit
			    	   // sums of 10, 20, 30, 0 and 5 give a total of 65 in the last column.
			    	   tiznos =+ tiznos + wiznos;
			         }
			       // The total goes to slot rj_in.length - 1, which the cell writers treat as the
			       // last column and give a right border.
			       pisi_wiznos(j,rj_in.length-1,tiznos,rj_in,datatable,1);
			    }
			
			for(int j=0 ;j>=-2; j--){
		     if(j==0){
				    cell = new Cell(new Phrase("UKUPNO RASHODI",times11b));
				    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				    cell.setRowspan(3);
				    datatable.addCell(cell);
		     }
		     pisi_godinu(j);  
		     tiznos = 0; 
       for (int i=1; i<rj_in.length-1;i++){
   				// Total expenses add two separate konto ranges, 40000000 to 47999999 and 70000000
   				// to 73999999, so each unit cell here runs two queries.
   				wiznos = pisi_red("40000000","47999999",(j >=-1 ? rj_in[i] : rj_2013[i]),1,j,i) + pisi_red("70000000","73999999",(j >=-1 ? rj_in[i] : rj_2013[i]),1,j,i);
   				pisi_wiznos(j,i,wiznos,rj_in,datatable,1);
   				tiznos =+ tiznos + wiznos;
        }
       pisi_wiznos(j,rj_in.length-1,tiznos,rj_in,datatable,1);     
		 }
			   
			   for(int j=0 ;j>=-2; j--){
				     if(j==0){
				       cell = new Cell(new Phrase("Materijalni tro\u0161kovi",times11));
				       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				       cell.setRowspan(3);
				       datatable.addCell(cell);
				     }
				     pisi_godinu(j);  
				     tiznos = 0; 
			       for (int i=1; i<rj_in.length-1;i++){
			     			// Each detail block repeats the same three-row layout with a narrower
			     			// konto range. Only the range passed to pisi_red changes from block to
			     			// block.
			     			wiznos = pisi_red("40000000","40999999",(j >=-1 ? rj_in[i] : rj_2013[i]),1,j,i);
			     			pisi_wiznos(j,i,wiznos,rj_in,datatable,1);
			     			tiznos =+ tiznos + wiznos;
			         }
			       pisi_wiznos(j,rj_in.length-1,tiznos,rj_in,datatable,1);	    
			       }
			
			for(int j=0 ;j>=-2; j--){
				       if(j==0){
				         cell = new Cell(new Phrase("Bruto pla\u0107e",times11));
				         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				         cell.setRowspan(3);
				         datatable.addCell(cell);
				       }
				       pisi_godinu(j);  
				       tiznos = 0; 
			       for (int i=1; i<rj_in.length-1;i++){
			     			// Wages use 47000000 to 47999999, the same range that is later divided
			     			// by revenue for the wage share.
			     			wiznos = pisi_red("47000000","47999999",(j >=-1 ? rj_in[i] : rj_2013[i]),1,j,i);
			     			pisi_wiznos(j,i,wiznos,rj_in,datatable,1);
			     			tiznos =+ tiznos + wiznos;
			         }
			       pisi_wiznos(j,rj_in.length-1,tiznos,rj_in,datatable,1);	
				}
			
			for(int j=0 ;j>=-2; j--){
				     if(j==0){
				       cell = new Cell(new Phrase("Amortizacija",times11));
				       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				       cell.setRowspan(3);
				       datatable.addCell(cell);
				     }
				     pisi_godinu(j);  
				     tiznos = 0; 
				       for (int i=1; i<rj_in.length-1;i++){
				     			wiznos = pisi_red("43000000","43999999",(j >=-1 ? rj_in[i] : rj_2013[i]),1,j,i);
				     			pisi_wiznos(j,i,wiznos,rj_in,datatable,1);
				     			tiznos =+ tiznos + wiznos;
				         }
				       pisi_wiznos(j,rj_in.length-1,tiznos,rj_in,datatable,1);	
			       }
			
		for(int j=0 ;j>=-2; j--){
				     if(j==0){
				       cell = new Cell(new Phrase("Odr\u017eavanje",times11));
				       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				       cell.setRowspan(3);
				       datatable.addCell(cell);
				     }
				     pisi_godinu(j);  
				     tiznos = 0; 
				       for (int i=1; i<rj_in.length-1;i++){
				     			wiznos = pisi_red("41000000","41999999",(j >=-1 ? rj_in[i] : rj_2013[i]),1,j,i);
				     			pisi_wiznos(j,i,wiznos,rj_in,datatable,1);
				     			tiznos =+ tiznos + wiznos;
				         }
				       pisi_wiznos(j,rj_in.length-1,tiznos,rj_in,datatable,1);	
			       }
			
			for(int j=0 ;j>=-2; j--){
				       if(j==0){
				         cell = new Cell(new Phrase("Ostali tro\u0161kovi",times11));
				         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				         cell.setRowspan(3);
				         datatable.addCell(cell);
				       }
				       pisi_godinu(j);  
				       tiznos = 0; 
			       for (int i=1; i<rj_in.length-1;i++){
			     			wiznos = pisi_red("44000000","44999999",(j >=-1 ? rj_in[i] : rj_2013[i]),1,j,i);
			     			pisi_wiznos(j,i,wiznos,rj_in,datatable,1);
			     			tiznos =+ tiznos + wiznos;
			         }
			       pisi_wiznos(j,rj_in.length-1,tiznos,rj_in,datatable,1);	
				}
	
			for(int j=0 ;j>=-2; j--){
				       if(j==0){
				         cell = new Cell(new Phrase("Poslovni i financijski rashodi",times11));
				         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				         cell.setRowspan(3);
				         datatable.addCell(cell);
				       }
				       pisi_godinu(j);  
				       tiznos = 0; 
			       for (int i=1; i<rj_in.length-1;i++){
			     			wiznos = pisi_red("70000000","73999999",(j >=-1 ? rj_in[i] : rj_2013[i]),1,j,i);
			     			pisi_wiznos(j,i,wiznos,rj_in,datatable,1);
			     			tiznos =+ tiznos + wiznos;
			         }
			       pisi_wiznos(j,rj_in.length-1,tiznos,rj_in,datatable,1);	
				}
			
			for(int j=0 ;j>=-2; j--){
				       if(j==0){
				         cell = new Cell(new Phrase("Udio pla\u0107a u prihodu %",times11));
				         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				         cell.setRowspan(3);
				         datatable.addCell(cell);
				       }
				       pisi_godinu(j);  
				       tiznos = 0; 
			       // Unlike the other blocks, this one runs up to slot 6, where the empty filter
			       // covers all units. The total column is therefore a ratio of all-unit sums, not
			       // a sum of the unit ratios. A zero revenue sum gives Infinity or NaN under
			       // double division, which is set to 0 below.
			       for (int i=1; i<rj_in.length;i++){
			     			wiznos = pisi_red("47000000","47999999",(j >=-1 ? rj_in[i] : rj_2013[i]),1,j,i)/pisi_red("75000000","78999999",(j >=-1 ? rj_in[i] : rj_2013[i]),2,j,i);
			     			// A unit or year without revenue has no share (0/0 or wages/0): it prints 0.00%.
			     			if (Double.isNaN(wiznos) || Double.isInfinite(wiznos)) wiznos = 0;
			     			// Format 2 prints a percentage, for example 0.2534 as 25.34%. No
			     			// separate total call follows, because slot 6 already holds the
			     			// all-unit ratio.
			     			pisi_wiznos(j,i,wiznos,rj_in,datatable,2);
			         }
				}
					
			for(int j=0 ;j>=-2; j--){
				       if(j==0){
				         cell = new Cell(new Phrase("BRUTO DOBIT",times11b));
				         cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				         cell.setRowspan(3);
				         datatable.addCell(cell);
				       }
				       // The profit block is the last one. Its year and amount writers therefore
				       // close the table with a bottom border on the j == -2 row.
				       pisi_godinu_dobit(j);  
				       tiznos = 0; 
			       for (int i=1; i<rj_in.length-1;i++){
			     			// Profit per unit is revenue minus both expense ranges, which takes
			     			// three queries per cell. Revenue 500 with expenses of 300 and 50
			     			// gives 150, and a negative result prints with a minus sign.
			     			wiznos = pisi_red("75000000","78999999",(j >=-1 ? rj_in[i] : rj_2013[i]),2,j,i)-pisi_red("40000000","47999999",(j >=-1 ? rj_in[i] : rj_2013[i]),1,j,i)-pisi_red("70000000","73999999",(j >=-1 ? rj_in[i] : rj_2013[i]),1,j,i);
			     			pisi_wiznos_dobit(j,i,wiznos,rj_in,datatable,1);
			     			tiznos =+ tiznos + wiznos;
			         }
			       pisi_wiznos_dobit(j,rj_in.length - 1,tiznos,rj_in,datatable,1);		
				}
		    			
		
			   // The table is added once after all blocks, so every query has finished before any
			   // of its rows reach the PDF.
			   document.add(datatable);
			   if (boutfile) {
			   	 outstream.close();
			   } 

	       } catch(BMException e) {
	       	throw e;
	       } catch(Exception e) {
	       	e.printStackTrace(); 
	       }

	    }


	/**
	 * Sums iznos from tdnev for an earlier year over the report's own day-and-month range moved
	 * into that year, for one konto range, oznaka and unit list. For ODVODNJA it adds a second sum
	 * from udnev. An SQL failure is printed, and the result reached so far, often 0, is returned.
	 */
	private double citaj_ostvarenje_stare_godine(int oznaka, int godina, String poc_konto,
			String kra_konto, 		String wrj_in ) {
		String strsql_ost_lani = "";
		ResultSet rs = null;
		PreparedStatement st = null;
		double result = 0;
		// Only the year is replaced. For a report from 07/04 to 30/06 and godina G, the range is
		// G-04-07 to G-06-30, and these strings are bound below.
		String datum_od = godina + "-" + dmonth + "-" + dday;
		String datum_do = godina + "-" + dmonth1 + "-" + dday1;

		try{

				 // 29 February exists only in leap years
				 boolean isLeapYear = ((godina % 4 == 0) && (godina % 100 != 0))
			                            || (godina % 400 == 0);

			  // Only an end date of 29 February is checked. For a non-leap godina such as 1900 all
			  // query building is skipped and strsql_ost_lani stays empty; 2000 passes as a leap
			  // year.
			  if((new StringBuilder(String.valueOf(dmonth1)).append("-").append(dday1)).toString().compareTo("02-29") !=0 || isLeapYear ){

				if(in_out.compareTo("USLUGA") == 0){
						
					    if(wrj_in.trim().compareTo("") !=0){
					    
							// unit codes are remapped before the "in" filter
							strsql_ost_lani     =     "select sum(iznos) as ostvarenje  from tdnev t2 " +
					       "                    where t2.poduzece =   ?" +
					       "   and t2.godina   =   " + godina +  
					       "   and t2.konto  between '" + poc_konto +
					       "' and '" + kra_konto + "'"	+ 
					       "   and t2.oznaka   =   " + oznaka  + 
					       "   and t2.dknjiz between ? and ?" +
					           "   and case t2.rj " +
		 			        " 	         when 2130 then 2230 "+
		 			        " 	         when 2140 then 2340 "+
		 			        " 	         when 5310 then 4110 "+
		 			        " 	         when 5220 then 4120 "+
		 			        " 	         when 5510 then 5140 "+
		 			        " 	         when 5810 then 5140 "+
		 			        " 	         when 5430 then 5130 "+
		 			        " 	         when 5440 then 5130 "+
		 			        " 	         when 2510 then 6120 "+
		 			        " 	         else t2.rj          "+
		 			        "	end                      "+ 
		 			        "  in (" + wrj_in + ")"+
			    	       ""; 
					    } else {
					    	
							// An empty unit list stands for the all-units total column, so no CASE
							// filter is added.
							strsql_ost_lani     =     "select sum(iznos) as ostvarenje  from tdnev t2 " +
						       "                    where t2.poduzece =   ?" +
						       "   and t2.godina   =   " + godina +  
						       "   and t2.konto  between '" + poc_konto +
						       "' and '" + kra_konto + "'"	+ 
						       "   and t2.oznaka   =   " + oznaka  + 
						       "   and t2.dknjiz between ? and ?" 
				    	       ; 
					    };
					    
				        // Appended to both USLUGA variants: rows whose raw unit is one of these
				        // seven are left out of every USLUGA sum. This holds even where the remap
				        // above would send 2510 to 6120.
				        strsql_ost_lani     =                        strsql_ost_lani + 
						 "   and t2.rj not in (2510,2511,2520,2540,6120,6110,6130) "	;
					
				 } else if (in_out.compareTo("ODVODNJA") == 0)  {	
				     // ODVODNJA folds units 2510, 2511, 2520 and 2540 into 6120 before matching
				     // the list. A column listing 6120 therefore also collects those four units.
				     if(wrj_in.trim().compareTo("") !=0){
					 strsql_ost_lani     =     "select sum(iznos) as ostvarenje    from tdnev t2 " +
				       "                   where t2.poduzece =   ?" +
				       "   and t2.godina   =   " + godina + 
				       "   and t2.konto  between '" + poc_konto +
				       "' and '" + kra_konto + "'" + 
				       "   and t2.oznaka   =   " + oznaka  + 
				       "   and t2.dknjiz between ? and ?"  + 
				           "          " +
				           " "+
						   
				           "   and case t2.rj " +
				           " 	         when 2510 then 6120 "+
				           " 	         when 2511 then 6120 "+
		 			       " 	         when 2520 then 6120 "+
		 			       " 	         when 2540 then 6120 "+
						"             else t2.rj          " +
						"        end                      " +
						 "  in (" + wrj_in + ")"+
				           " "+
				    	       ""; 
				 } else {
						 // ODVODNJA total column: there is no unit condition here, and the udnev
						 // sum below is added on top.
						 strsql_ost_lani     =     "select sum(iznos) as ostvarenje    from tdnev t2 " +
					       "                   where t2.poduzece =   ?" +
					       "   and t2.godina   =   " + godina + 
					       "   and t2.konto  between '" + poc_konto +
					       "' and '" + kra_konto + "'" + 
					       "   and t2.oznaka   =   " + oznaka  + 
					       "   and t2.dknjiz between ? and ?"  ; 
				 }	       

				 }	else 	 {
						
					 // Neither USLUGA nor ODVODNJA, which includes the empty in_out left by a
					 // failed lookup. The text of w_rj_genuine is appended as the only unit
					 // condition.
					 strsql_ost_lani     =     "select sum(iznos) as ostvarenje    from tdnev t2 " +
				       "                   where t2.poduzece =   ?" +
				       "   and t2.godina   =   " + godina + 
				       "   and t2.konto  between '" + poc_konto +
				       "' and '" + kra_konto + "'" + 
				       "   and t2.oznaka   =   " + oznaka  + 
				       "   and t2.dknjiz between ? and ?" 
				    		   + w_rj_genuine ; 
					 
					} 


			   
				   		
				   }
				  
 	       	  // Every branch has exactly three placeholders in the same order: company, dknjiz
 	       	  // start, dknjiz end. One binding therefore serves all the query texts.
 	       	  st = con.prepareStatement(strsql_ost_lani);
 	       	  st.setString(1, w_poduzece);
 	       	  st.setString(2, datum_od);
 	       	  st.setString(3, datum_do);
 	       	  rs = st.executeQuery();
 	       	  if(rs.next())	result = Fun.myGetDouble(rs,1);			
		          rs.close();

		          // For ODVODNJA, every year except 2013 adds a second sum from udnev to result.
		          // For 2013 only the tdnev sum counts.
		          if(in_out.compareTo("ODVODNJA") == 0 ) {
			         if(godina!=2013){
					     strsql_ost_lani     =     "select sum(iznos) as ostvarenje    from udnev t2 " +
				        "                   where t2.poduzece =   ?" +
				        "   and t2.godina   =   " + godina + 
				        "   and t2.konto  between '" + poc_konto +
				        "' and '" + kra_konto + "'" + 
				        "   and t2.oznaka   =   " + oznaka  + 
				        "   and t2.dknjiz between ? and ?"  + 
			
								"   and case t2.rj " +
								" 	         when 2510 then 6120 "+
								" 	         when 2511 then 6120 "+
								" 	         when 2520 then 6120 "+
								" 	         when 2540 then 6120 "+
								" 	         else t2.rj          "+
								"        end                      "+
								// the column's units, as in the tdnev sum above; all units (slot 6) leave it to the list below
								(wrj_in.trim().compareTo("") !=0 ? "  in (" + wrj_in + ")" : " is not null")+
								" and  t2.rj in (2510,2511,2520,2540,6120,6110,6130)";
	 	    	    	

    					// The first statement is closed before st is reused, because the finally
    					// block closes only the last one.
    					st.close();
    					st = con.prepareStatement(strsql_ost_lani);
    					st.setString(1, w_poduzece);
    					st.setString(2, datum_od);
    					st.setString(3, datum_do);
    					rs = st.executeQuery();
    					if(rs.next())	result = result + Fun.myGetDouble(rs,1);			
    					rs.close();
			        }
		          }

    
		} catch(Exception e) {
			e.printStackTrace();
		}finally{
			// Each close sits in its own try, so a null handle left by a failed prepare or execute
			// doesn't stop the other close.
			try{rs.close();}catch(Exception e){}
			try{st.close();}catch(Exception e){}
		}
		
		return result;	
		
	}    

		

    /**
     * Returns one cell value; the base year w_godina plus offest_godine decides which reader runs.
     * Offset 0 queries the current year over the full input dates, negative offsets query earlier
     * years, and positive offsets return 0. Query failures inside the readers yield 0 or a partial
     * sum rather than an exception.
     */
    private double pisi_red(String poc_konto,String  kra_konto,String wrj_in, int oznaka,int offest_godine, int i) { 
  	  double wiznos = 0;
  	  // w_godina must parse as an int. This line is outside the try, so a bad value throws to
  	  // Report0.
  	  int wpom_godina = Integer.parseInt(w_godina)+offest_godine;

        try {
      	  if( wpom_godina == Integer.parseInt(w_godina) ){
      	  	wiznos = citaj_ostvarenje(oznaka,wpom_godina,poc_konto,kra_konto,wrj_in);
      	  } else if(offest_godine < 0){
      	  	wiznos = citaj_ostvarenje_stare_godine(oznaka,wpom_godina,poc_konto,kra_konto,wrj_in);
      	  } 
        	  
        } catch (Exception e) {
            e.printStackTrace();
        }

         return wiznos;
	}

   /**
    * Sums iznos from tdnev on con for the current year over the full dknjiz range the user
    * entered, for one konto range, oznaka and unit list. Unlike the earlier-year reader, it has no
    * udnev sum, no leap-day check and no appended not-in exclusion.
    */
   private double citaj_ostvarenje(int oznaka, int godina, String poc_konto,
			String kra_konto, 		String wrj_in ) {
	String strsql_ost = "";
	ResultSet rs = null;
	PreparedStatement st = null;
	double result = 0;
	// The date strings keep the entered years, while t2.godina is filtered by the godina argument;
	// a row must meet both conditions to count.
	String datum_od = dyear + "-" + dmonth + "-" + dday;
	String datum_do = dyear1 + "-" + dmonth1 + "-" + dday1;

	try{
		
		// USLUGA remaps nine unit codes with the CASE before matching the list. An empty list
		// drops the unit condition entirely.
		if(in_out.compareTo("USLUGA") == 0){
			
		    if(wrj_in.trim().compareTo("") !=0){
		    
				strsql_ost     =     "select sum(iznos) as ostvarenje  from tdnev t2 " +
		       "                    where t2.poduzece =   ?" +
		       "   and t2.godina   =   " + godina +  
		       "   and t2.konto  between '" + poc_konto +
		       "' and '" + kra_konto + "'"	+ 
		       "   and t2.oznaka   =   " + oznaka  + 
		       "   and t2.dknjiz between ? and ?" +
		           "   and case t2.rj " +
	 			        " 	         when 2130 then 2230 "+
	 			        " 	         when 2140 then 2340 "+
	 			        " 	         when 5310 then 4110 "+
	 			        " 	         when 5220 then 4120 "+
	 			        " 	         when 5510 then 5140 "+
	 			        " 	         when 5810 then 5140 "+
	 			        " 	         when 5430 then 5130 "+
	 			        " 	         when 5440 then 5130 "+
	 			        " 	         when 2510 then 6120 "+
	 			        " 	         else t2.rj          "+
	 			        "	end                      "+ 
	 			        "  in (" + wrj_in + ")"+
    	       ""; 
		    } else {
		    	
				strsql_ost     =     "select sum(iznos) as ostvarenje  from tdnev t2 " +
			       "                    where t2.poduzece =   ?" +
			       "   and t2.godina   =   " + godina +  
			       "   and t2.konto  between '" + poc_konto +
			       "' and '" + kra_konto + "'"	+ 
			       "   and t2.oznaka   =   " + oznaka  + 
			       "   and t2.dknjiz between ? and ?" 
	    	       ; 
		    }
				
		    
		 } else {
			 
			 // Every other in_out, the empty one included, folds 2510, 2511, 2520 and 2540 into
			 // 6120. It then keeps only rows whose raw unit is in the eight-code list, so units
			 // outside that list never count, even in the total column.
			 if(wrj_in.trim().compareTo("") !=0){
					
				 strsql_ost     =     "select sum(iznos) as ostvarenje    from tdnev t2 " +
			       "                   where t2.poduzece =   ?" +
			       "   and t2.godina   =   " + godina + 
			       "   and t2.konto  between '" + poc_konto +
			       "' and '" + kra_konto + "'" + 
			       "   and t2.oznaka   =   " + oznaka  + 
			       "   and t2.dknjiz between ? and ?"+
			       
			           "   and case t2.rj " +
			           " 	         when 2510 then 6120 "+
			           " 	         when 2511 then 6120 "+
	 			       " 	         when 2520 then 6120 "+
	 			       " 	         when 2540 then 6120 "+
					"             else t2.rj          " +
					"        end                      " +
					 "  in (" + wrj_in + ")"+
			    	       "   and ((t2.rj in (2510,2511,2520,2540,6120,6110,6130,6121)))" ; 

			 } else {		   
				 strsql_ost     =     "select sum(iznos) as ostvarenje    from tdnev t2 " +
			       "                   where t2.poduzece =   ?" +
			       "   and t2.godina   =   " + godina + 
			       "   and t2.konto  between '" + poc_konto +
			       "' and '" + kra_konto + "'" + 
			       "   and t2.oznaka   =   " + oznaka  + 
			       "   and t2.dknjiz between ? and ?"+
			    	       "   and ((t2.rj in (2510,2511,2520,2540,6120,6110,6130,6121)))" ; 

			 }	       


		   }
		   		
		  // The binding order matches the three placeholders of each variant: company, start date,
		  // end date.
		  st = con.prepareStatement(strsql_ost);
		  st.setString(1, w_poduzece);
		  st.setString(2, datum_od);
		  st.setString(3, datum_do);
 	   	  rs = st.executeQuery();
 	   	  if(rs.next())	result = Fun.myGetDouble(rs,1);			
          rs.close();
		    	
		
		} catch(Exception e) {
			e.printStackTrace();
		}finally{
			try{rs.close();}catch(Exception e){}
			try{st.close();}catch(Exception e){}
		}
		
		return result;	
		
	}

		
	  
    /**
     * Sums iznos for godina from 1 January to 30 September on conr, then adds the same konto and
     * oznaka sum for company 77. Its dates are written into the SQL as literals, so only the
     * company parameter is bound in the first query.
     */
    double citaj_plan_iz_ostvarenja(int oznaka, int godina, String poc_konto,
			String kra_konto, String wrj_in ) {
	ResultSet rs = null;
	PreparedStatement st = null;
	double result = 0;
    // Overwrites the shared dyear and dyear1 fields with godina. citaj_ostvarenje reads them for
    // its range, so calling this method first moves that range into godina.
    dyear = new StringBuilder().append(godina).toString();
    dyear1 = new StringBuilder().append(godina).toString();
    String strsql_ost_lani = "";
	try{
	
		if(in_out.compareTo("USLUGA") == 0){
			
		    if(wrj_in.trim().compareTo("") !=0){
		    
				strsql_ost_lani     =     "select sum(iznos) as ostvarenje  from tdnev t2 " +
		       "                    where t2.poduzece =   ?" +
		       "   and t2.godina   =   " + godina +  
		       "   and t2.konto  between '" + poc_konto +
		       "' and '" + kra_konto + "'"	+ 
		       "   and t2.oznaka   =   " + oznaka  +
		           "   and case t2.rj " +
	 			        " 	         when 2130 then 2230 "+
	 			        " 	         when 2140 then 2340 "+
	 			        " 	         when 5310 then 4110 "+
	 			        " 	         when 5220 then 4120 "+
	 			        " 	         when 5510 then 5140 "+
	 			        " 	         when 5810 then 5140 "+
	 			        " 	         when 5430 then 5130 "+
	 			        " 	         when 5440 then 5130 "+
	 			        " 	         when 2510 then 6120 "+
	 			        " 	         else t2.rj          "+
	 			        "	end                      "+ 
	 			        "  in (" + wrj_in + ")"+
	 			        "   and t2.dknjiz between '" + dyear +  "-" + "01" + "-01" + 
			            "' and '" + dyear1 +  "-09-30'"
    	       ; 
		    } else {
		    	
				strsql_ost_lani     =     "select sum(iznos) as ostvarenje  from tdnev t2 " +
			       "                    where t2.poduzece =   ?" +
			       "   and t2.godina   =   " + godina +  
			       "   and t2.konto  between '" + poc_konto +
			       "' and '" + kra_konto + "'"	+ 
			       "   and t2.oznaka   =   " + oznaka  +
	 			   "   and t2.dknjiz between '" + dyear +  "-" + "01" + "-01' and '" + dyear1 +  "-09-30'";
		    }
				
		    
		 } else if(in_out.compareTo("ODVODNJA") == 0){			
		    if(wrj_in.trim().compareTo("") !=0){
			strsql_ost_lani     =     "select sum(iznos) as ostvarenje    from tdnev t2 " +
			       "                   where t2.poduzece =   ?" +
			       "   and t2.godina   =   " + godina +   
			       "   and t2.konto  between '" + poc_konto +
			       "' and '" + kra_konto + "'" + 
			       "   and t2.oznaka   =   " + oznaka  +
 				   "   and case t2.rj " +
		           " 	         when 2510 then 6120 "+
		           " 	         when 2511 then 6120 "+
				       " 	         when 2520 then 6120 "+
				       " 	         when 2540 then 6120 "+
				"             else t2.rj          " +
				"        end                      " +
				 "  in (" + wrj_in + ")"+
		    	       "   and t2.dknjiz between '" + dyear +  "-" + "01" + "-01' and '" + dyear1 +  "-09-30'"+
		    	       "   and ((t2.rj in (2510,2511,2520,2540,6120,6110,6130,6121)))" ; 

		    } else {
			strsql_ost_lani     =     "select sum(iznos) as ostvarenje    from tdnev t2 " +
			       "                   where t2.poduzece =   ?" +
			       "   and t2.godina   =   " + godina +   
			       "   and t2.konto  between '" + poc_konto +
			       "' and '" + kra_konto + "'" + 
			       "   and t2.oznaka   =   " + oznaka  +
			   	   "   and t2.dknjiz between '" + dyear +  "-" + "01" + "-01' and '" + dyear1 +  "-09-30'"+
	    	       "   and ((t2.rj in (2510,2511,2520,2540,6120,6110,6130,6121)))" ; 

		    }	       


		   } else  {		   
		   	 // Fallback branch: there is no date condition, and w_rj_genuine is the only text
		   	 // appended.
		   	 strsql_ost_lani     =     "select sum(iznos) as ostvarenje    from tdnev t2 " +
		       "                   where t2.poduzece =   ?" +
		       "   and t2.godina   =   " + godina + 
		       "   and t2.konto  between '" + poc_konto +
		       "' and '" + kra_konto + "'" + 
		       "   and t2.oznaka   =   " + oznaka  + 
		           w_rj_genuine	        ; 
		   }
		 st = conr.prepareStatement(strsql_ost_lani);
		 st.setString(1, w_poduzece);
		 rs = st.executeQuery();
 	   	  if(rs.next())	result = Fun.myGetDouble(rs,1);			
          rs.close();
         
          // company 77 is always added to the total
          strsql_ost_lani     =     "select sum(iznos) as ostvarenje  from tdnev t2 " +
          "                    where t2.poduzece =   77" +
          "   and t2.godina   =   " + godina +  
          "   and t2.konto  between '" + poc_konto +
          "' and '" + kra_konto + "'"	+ 
          "   and t2.oznaka   =   " + oznaka  ;
          // Here the list is matched against the raw unit code with no remap, and an empty list
          // sums company 77 across all units. This query has no placeholders, so it executes
          // without binding.
          if(wrj_in.trim().compareTo("") !=0){
      	    strsql_ost_lani = strsql_ost_lani + "   and t2.rj in (" + wrj_in + ")";
          }
          
    	  st.close();
    	  st = conr.prepareStatement(strsql_ost_lani);
    	  rs = st.executeQuery();
    	  double wpom = 0; 
    	  if(rs.next())	wpom = Fun.myGetDouble(rs,1);			
          result = result + wpom;
          rs.close();

		
		} catch(Exception e) {
			// Prints whichever query text was assigned last before the failure, ahead of the stack
			// trace.
			System.out.println(strsql_ost_lani);
			e.printStackTrace();
		}finally{
			try{rs.close();}catch(Exception e){}
			try{st.close();}catch(Exception e){}
		}
		
		return result;	
		
	}


   /**
    * Adds one right-aligned number cell. Row j == 0 uses the bold font and a top border that
    * separates blocks; rows -1 and -2 use the normal font without it. The cell in slot
    * rj_in.length - 1 also gets a right border to close the table edge. Format 1 prints an amount
    * and any other value a percentage.
    */
   private void pisi_wiznos(int j,int i,double wiznos, String[] rj_in, Table datatable, int format){
   try{
       Cell cell = null;
  	   if(j==0){
  		 if(format==1){
				cell = new Cell(new Phrase(fiznos.format(wiznos),times8b));
			} else {
				cell = new Cell(new Phrase(fposto.format(wiznos),times8b));	
			}
  	   	if(i==rj_in.length-1){
				cell.setBorder(Rectangle.TOP|Rectangle.RIGHT); 
  	   	} else {
				cell.setBorder(Rectangle.TOP);
  	   	}
  	   } else {
  		if(format==1){
			cell = new Cell(new Phrase(fiznos.format(wiznos),times8));
		} else {
			cell = new Cell(new Phrase(fposto.format(wiznos),times8));	
		}
  	   	if(i==rj_in.length-1){
				cell.setBorder(Rectangle.RIGHT); 
  	   	} else {
				cell.setBorder(Rectangle.NO_BORDER);  	   		
  	    }
  	   	}
			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			datatable.addCell(cell);
   	} catch(Exception e){
   	e.printStackTrace();
   	}
   }
   
   /**
    * Variant for the final profit block: j == -2 adds a bottom border so the table ends closed, j
    * == -1 draws none, and j == 0 matches pisi_wiznos. Any other j leaves cell null, so the call
    * fails into the catch and adds nothing.
    */
   private void pisi_wiznos_dobit(int j,int i,double wiznos, String[] rj_in, Table datatable, int format){
	   try{
	       Cell cell = null;
	  	   switch(j){
	  	   case -2: 	     
	  		if(format==1){
				cell = new Cell(new Phrase(fiznos.format(wiznos),times8));
			} else {
				cell = new Cell(new Phrase(fposto.format(wiznos),times8));	
			}
	  		if(i==rj_in.length-1){
				cell.setBorder(Rectangle.BOTTOM|Rectangle.RIGHT); 
	  		}else {
	  		cell.setBorder(Rectangle.BOTTOM);	  			
	  		}
	  	     break;
	  	   case -1: 
		  		if(format==1){
					cell = new Cell(new Phrase(fiznos.format(wiznos),times8));
				} else {
					cell = new Cell(new Phrase(fposto.format(wiznos),times8));	
				}
		  	   	if(i==rj_in.length-1){
					cell.setBorder(Rectangle.RIGHT); 
		  	   	} else {
					cell.setBorder(Rectangle.NO_BORDER);  	   		
		  	    }
	  		break;
	  	   case 0 : 
		  		if(format==1){
						cell = new Cell(new Phrase(fiznos.format(wiznos),times8b));
					} else {
						cell = new Cell(new Phrase(fposto.format(wiznos),times8b));	
					}
		  	   	if(i==rj_in.length-1){
						cell.setBorder(Rectangle.TOP|Rectangle.RIGHT); 
		  	   	} else {
						cell.setBorder(Rectangle.TOP);
		  	   	}
	  		 
	  	   }


	  			cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
				datatable.addCell(cell);
	   	} catch(Exception e){
	   	e.printStackTrace();
	   	}
	   }
      
   
   

   /**
    * Writes the year label in the second column; base year Y with offset -1 prints Y-1. The
    * current year is bold with top, left and right borders, and the other two years carry only
    * side borders, so the three cells read as one boxed column.
    */
   private void pisi_godinu(int offset_godina){
	   try{
		   String wgodina = new StringBuilder().append(Integer.parseInt(w_godina)+offset_godina).toString();
		   Cell cell = null;
		   if(offset_godina == 0){
			   cell = new Cell(new Phrase(new StringBuilder().append(wgodina).toString(),timesgb));
	  	     cell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
		   } else {
			   cell = new Cell(new Phrase(new StringBuilder().append(wgodina).toString(),timesg));
			   cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT);
		   } 
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);	  	   
  	   
			datatable.addCell(cell);
	   	} catch(Exception e){
	   	e.printStackTrace();
	   	}
	   }

   /**
    * Same as pisi_godinu, except that the j == -2 cell also gets a bottom border to close the box
    * under the last block. An offset outside 0 to -2 leaves cell null and ends in the catch.
    */
   private void pisi_godinu_dobit(int offset_godina){
	   try{
		   String wgodina = new StringBuilder().append(Integer.parseInt(w_godina)+offset_godina).toString();
		   Cell cell = null;
		   switch(offset_godina){
		   case -2: cell = new Cell(new Phrase(new StringBuilder().append(wgodina).toString(),timesg));
		         cell.setBorder(Rectangle.BOTTOM|Rectangle.LEFT|Rectangle.RIGHT);
		    break;
		   case -1: cell = new Cell(new Phrase(new StringBuilder().append(wgodina).toString(),timesg));
		   cell.setBorder(Rectangle.LEFT|Rectangle.RIGHT);
		   break;
		   case 0 : cell = new Cell(new Phrase(new StringBuilder().append(wgodina).toString(),timesgb));
		   	     cell.setBorder(Rectangle.TOP|Rectangle.LEFT|Rectangle.RIGHT);
		   	     }
			cell.setHorizontalAlignment(Element.ALIGN_CENTER);	  	   
			datatable.addCell(cell);
	   	} catch(Exception e){
	   	e.printStackTrace();
	   	}
	   }
   
   /**
    * Every table in the report comes from here, so the page head and the data rows share the same
    * eight columns. Relative widths 20:5:10x6 total 85, which makes the label column about 23.5%
    * of the width, the year column about 5.9% and each figure column about 11.8%.
    */
   private Table getTable() throws BadElementException, DocumentException {
	   Table datatable = new Table(8); 
	   datatable.setOffset(-6);
	   datatable.setPadding(0.0f);
	   datatable.setSpacing(2f);
       float[] headerwidths = {20f, 5f ,10f, 10f ,10f ,10f ,10f ,10f };
       datatable.setWidths(headerwidths);
       datatable.setWidth(100f); 
       
       // Auto-fill pads any row left short with empty cells, which covers the page-head rows that
       // fill fewer than eight columns.
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth(0);
       datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
       datatable.setDefaultRowspan(1);
       
	   return datatable;
	   
   }
   
   /**
    * Draws the logo directly on the page, then adds four small tables: a date line, a blank
    * spacer, the centred title with the base year, and the column headings. Its fonts are local,
    * not the shared fields. Any exception, including a missing logo file, is printed and ends the
    * method, so the report can start without some or all of its header.
    */
   private void PageHead() {	
			
			   try {

				BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
				BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", true);
				Font times8 = new Font(wtimes, 8, Font.NORMAL);
			    Font times8b = new Font(wtimesb, 8, Font.BOLD);
			    Font times10b = new Font(wtimesb, 14, Font.BOLD);
        		PdfContentByte cb = writer.getDirectContent();
        		float a = 100;
				float b = 50;
				float x = 400;
        		float y = 790;       		
				// The four logo settings parse in order. The first failure keeps the default for
				// that value and every later one, while values already parsed stay in force. The
				// 20 points added lift the logo above the configured y.
				try {
					a = Float.parseFloat(logoX);
					b = Float.parseFloat(logoY);  
					x = Float.parseFloat(logoposXr);
               		y = Float.parseFloat(logoposYr) + 20;
				} catch (Exception e) {
					e.printStackTrace();
				}        		
                Image jpeg = Image.getInstance(logoFile);
			    jpeg.scaleToFit(a,b);
        		cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

				Table tablenaslov = getTable();
				Cell cell = null;
				cell = new Cell(new Phrase("", times8b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setColspan(6);
				tablenaslov.addCell(cell);				
				// Today's date in the configured dateFormat fills the seventh column, after an
				// empty cell spanning six; auto-fill completes the eighth.
				cell = new Cell(new Phrase(Fun.FormatDate(new java.util.Date(), dateFormat), times8));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				tablenaslov.addCell(cell);				
				document.add(tablenaslov);	
				
				tablenaslov = getTable();
				cell = new Cell(new Phrase("", times8b));
				cell.setHorizontalAlignment(Element.ALIGN_LEFT);
				cell.setColspan(7);
				tablenaslov.addCell(cell);	
				document.add(tablenaslov);	
				
				tablenaslov = getTable();
				Cell cellnaslov = null;
				cellnaslov = new Cell(new Phrase(new StringBuilder().append("Financijski plan ").append(w_godina).append(" - Rekapitulacija poslovanja").toString(), times10b));
				cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);					
				tablenaslov.addCell(cellnaslov);
				cellnaslov.setColspan(8);
				cellnaslov.setLeading(10);
				tablenaslov.setOffset(-2);

				document.add(tablenaslov);	
				

                // Heading row: two empty cells over the label and year columns, then five unit
                // names in the order of rj_in slots 1 to 5, then the total heading. This order
                // must stay in step with those slots.
                Table zagtable1 = getTable();
                zagtable1.setDefaultCellBorder(Rectangle.BOTTOM);
                Cell cellz = null;
				zagtable1.setOffset(-2);

				cellz = new Cell(new Phrase("",times8b));
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                zagtable1.addCell(cellz);

				cellz = new Cell(new Phrase("",times8b));
				cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
				zagtable1.addCell(cellz);
				
				cellz = new Cell(new Phrase("\u010cisto\u0107a",times8b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);        
				
				cellz = new Cell(new Phrase("Zajedni\u010dke slu\u017ebe",times8b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase("Hortikultura i groblje",times8b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase("Komercijalne djelatnosti",times8b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase("Otpadne vode",times8b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);
				cellz = new Cell(new Phrase("Ukupno",times8b));
				cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
				zagtable1.addCell(cellz);

				document.add(zagtable1);

				} catch (Exception e) {
					e.printStackTrace();
			} 
            
              
        }
  
	/**
	 * Passes the arguments straight to the constructor, which does all the work. A BMException
	 * from the date checks is printed and shown in an error dialog.
	 */
	public static void main(String[] args) {

		try{
            Gk23p03_111 m = new Gk23p03_111(args);
        	try{m.wait();}catch(Exception e){}
		} catch(BMException e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getLocalizedMessage());
			}
	}

}
