/*
 * Builds an A4 PDF report from the tobjekt table: for eight floor-area bands it shows how many
 * matching objects exist and their total area, and then a totals row. The constructor reads
 * settings from IniXml and the command-line arguments, creates a uniquely named PDF in
 * pdfDirectory, opens the document and calls Report0. After that it closes the document and the
 * connection, then passes the file path to Fun.run. Report0 opens the shared connection and calls
 * PageHead for the logo and header. For each band it calls citaj_broj_kupaca, which leaves its
 * results in the broj and m2 fields. Every table comes from getTable, so all rows share one
 * three-column layout.
 */
package hr.obradex.fu.fu01p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Fu01p05_1{

  	/**
  	 * Both are created in the constructor before Report0 runs; PageHead needs writer to draw the
  	 * logo directly on the page.
  	 */
  	Document document = null;
  	PdfWriter writer;


/**
 * Filled in the constructor from IniXml, where a missing key yields "N/A"; the logo values are
 * later parsed as floats.
 */
String
 		databaseDirectory = "",
 		sNameOfPdf ="",
 		acrobatpath = "",
 		pdfDirectory = "",
 		dbDriver = "",
 		dbUrl = "",
	 	dbUser = "",
	 	dbPassword = "",
 		logoFile = "",
 		logoX = "", 
 		logoY = "",
 		logoposX = "",
 		logoposY = "",
 		logoposXr= "",
 		logoposYr= "",
 		logoOfset= "",
 		fontpath    = "",
 		fontpathb=""
 		;
float F_logoOfset=0;
 	
 	/**
 	 * Opened in Report0 and closed by the constructor after document.close().
 	 */
 	Connection con;
  
    	/**
    	 * Used as the prefix of the temporary PDF file name and as the fallback file name.
    	 */
    	String naziv_liste="Broj_korisnika_i_kvadratura_po_velicini_objekta_"; 
 
   //  Za selektiranje i njegove uvjete  
 	String w_poduzece	="0";	
 	String w_nivo		="0";	
 	String w_skladiste	="0";	
 	String w_trgovina	="0";	
 	String w_godina		="0";	
 	String w_status		="0";
 	String w_operater   ="0"; 							
    String w_datumod	    ="", w_datumdo		="";  
 	String w_konta="";	
 
   	String stdateFormat="dd.MM.yyyy", dateFormat ="dd/MM/yyyy";   
   	/**
   	 * Parsed from args[7] and args[8]; a non-integer argument throws NumberFormatException in the
   	 * constructor.
   	 */
   	int w_godina_1 =0,w_godina_2 =0;
   	
 
 			long			GD_konto	=0;				
	        String			GD_nazkon 	="";
	        /**
	         * broj and m2 hold one band's result, written by citaj_broj_kupaca and read right
	         * afterwards by Report0; tbroj and tm2 accumulate them for the totals row.
	         */
	        int broj=0;
	        double m2=0;
	        int tbroj=0;
	        double tm2=0;

 			/**
 			 * Parsed from args[9]; values 1 to 7 choose both the type filter in the query and the
 			 * title suffix in PageHead.
 			 */
 			int tip=0;
 			String where_uvjet="";									
 
/**
 * Expects at least ten arguments in the order company, level, warehouse, shop, year, status,
 * operator, two years and type; fewer arguments throw ArrayIndexOutOfBoundsException.
 */
public Fu01p05_1(String args[])  throws BMException {
	 
 
            //  ------   citanje ini.xml datoteke      -----------------------------   
	try 		{
				// A failure to read the settings is only printed, and construction continues with
				// whatever IniXml provides.
				IniXml.IniXml();
    }  	catch(Exception ep) { 
		      		ep.printStackTrace();
  		  	}
	          	
		databaseDirectory 	= IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath 	    = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver 			= IniXml.opcije.get("dbDriver","N/A");
		dbUrl 				= IniXml.opcije.get("dbUrl","N/A");
		dbUser 				= IniXml.opcije.get("dbUser","N/A");
		dbPassword 			= IniXml.opcije.get("dbPassword","N/A");
    	   	                      
		dateFormat		    = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
       	    
   				sNameOfPdf	 = pdfDirectory + naziv_liste+".pdf"; 
	                    
 // Za selektiranje i njegove uvjete:
         w_poduzece	=args[0];	
         w_nivo		=args[1];	
         w_skladiste=args[2];	
         w_trgovina	=args[3];	
         w_godina	=args[4];	
         w_status	=args[5];
         w_operater =args[6]; 							
         
                   
         w_godina_1 = Integer.parseInt(args[7]);
         w_godina_2 = Integer.parseInt(args[8]);
          
          tip = Integer.parseInt(args[9]);
                   
	     File pdffile3 = new File(pdfDirectory);  
         File pdffile1 = new File(naziv_liste);        
              try {   
                      
                    	// createTempFile inserts generated characters between the prefix and
                    	// ".pdf", so repeated runs write new files; if it fails, sNameOfPdf keeps
                    	// the plain directory-plus-name path set earlier.
                    	pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);  
                     	sNameOfPdf = pdffile1.getCanonicalPath(); 
                          
              
                   } 
              catch (Exception sqle) {
	                sqle.printStackTrace();
	                System.out.println(sqle.getMessage());
	             }
	                 
  
      logoFile	 	= IniXml.opcije.get("logoFile","N/A");
      logoX	 		= IniXml.opcije.get("logoX","N/A");
      logoY	 		= IniXml.opcije.get("logoY","N/A");
	  logoposX      = IniXml.opcije.get("logoposX","N/A");
	  logoposY      = IniXml.opcije.get("logoposY","N/A");
	  logoposXr     = IniXml.opcije.get("logoposXr","N/A");
	  logoposYr     = IniXml.opcije.get("logoposYr","N/A");
	  logoOfset     = IniXml.opcije.get("logoOfset","N/A");
	  
	  fontpath    = IniXml.opcije.get("fontpath","N/A");
	  fontpathb    = IniXml.opcije.get("fontpathb","N/A");
	  
	  
	  F_logoOfset= Float.parseFloat(logoOfset);

 
//	Za generiranje izlaznog izvještaja:
	
		
        try {  
        
       	// A4 page with 26-point left and right margins and 25-point top and bottom margins.
       	document = new Document(PageSize.A4, 26.0f, 26.0f, 25.0f, 25.0f);
      	writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));                       
      	// The page event handler is attached before document.open(), so it applies from the first
      	// page.
      	Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
         	writer.setPageEvent(events); 
         	
         	document.addAuthor("Primjer Soft d.o.o.");
         	document.addCreator("Fu.java ver. 1.00");
         	document.addSubject(Fun.Convert("Broj korisnika i kvadratura po veličini objekta"));              	
         	document.open();
  	           
         // Report0 also opens con, which is why the connection is closed only after it returns.
         Report0();       // ovdje se obradjuju atributi za print-anje ispisa
 
         // Closing the document finishes the PDF file before its path is handed to Fun.run.
         document.close();
          
            try {
                con.close(); 
      		} catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            }                          
  
	      String ppp[] = new String[1];
	     
	       ppp[0] = sNameOfPdf;   
	       Fun.run(ppp);      
       
	      } catch (BMException ep) {   
	            // BMException is rethrown with its message; any other exception is printed and
	            // wrapped in a BMException.
	            throw new BMException(ep.getMessage());
            } catch (Exception e) {
            e.printStackTrace();
            throw new BMException(e.getMessage());
            }
         
     }
      
  
	
	
/**
 * Loads the regular font, connects to the database and writes the header, then writes one
 * single-row table per size band and a final totals table. Any failure is rethrown as BMException.
 */
private void Report0() throws BMException {

	try {     
	            
	       // Cp1250 encoding with embedding enabled, so Croatian letters in the data print with
	       // the configured font.
	       BaseFont wtimes = BaseFont.createFont (fontpath,"Cp1250",true);
	       Font times8 =  new Font(wtimes, 10, Font.NORMAL);
	        Font times12b = new Font(wtimes, 12, Font.BOLD);
 	
	       // Two decimals with grouping; for example, 1234.5 becomes 1,234.50 when the default
	       // locale uses a comma for grouping.
	       DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
	       DecimalFormat fbroj = new DecimalFormat("###,##0");

	 
            try {	
                String databaseDriverName =dbDriver;
                Class.forName (databaseDriverName).newInstance ();
             	con     = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
      	       
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                throw new BMException(sqle.getMessage());
           }	   
  
	      
	        // Runs after the connection is open and before the first band row, so the header sits
	        // above the data.
	        PageHead(); 
	        
	       
	    	Cell cell = null;
	      Table datatable = null;	
	      
	 
	      String kateg="";
	      // The totals are reset here because each band adds to them inside the loop.
	      tbroj=0;tm2=0;
        // Index 0 is empty so that i from 1 to 8 maps directly to both the label and the kateg
        // case in citaj_broj_kupaca; the labels use the same bounds as the SQL, written with a
        // decimal comma.
        String grupa[]={"","0,01 - 30,00","30,01 - 60,00","60,01 - 90,00","90,01 - 120,00","120,01 - 150,00","150,01 - 180,00","180,01 - 210,00","210,01 - 999999,00"};
	      
 
	      for(int i=1;i<=8;i++){
	     		kateg = grupa[i];  
	      
	      		// Each band is its own one-row table added straight to the document; the negative
	      		// offset pulls it up against the previous row.
	      		datatable = getTable();
 	            datatable.setOffset(-3); 
 	            
	      		cell = new Cell(new Phrase(kateg+"",times8));
               cell.setHorizontalAlignment(Cell.ALIGN_CENTER);	          
				datatable.addCell(cell);
                
				
	      		// Must run before the two cells below, because it overwrites broj and m2 for band
	      		// i.
	      		citaj_broj_kupaca(i);  
	      		 	      
	 
 	            cell = new Cell(new Phrase(fbroj.format(broj),times8));
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	          
				datatable.addCell(cell);

				cell = new Cell(new Phrase(fiznos.format(m2),times8));
             cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);	          
				datatable.addCell(cell);
	         
				document.add(datatable);
	      

				// For example, bands with 5 and 12 objects give tbroj = 17 after two iterations.
				tbroj=tbroj+broj;
				tm2=tm2+m2;
				
				
	 	    }
	      
	 	      if (datatable != null) {
	 	    	  datatable = getTable();
	 	      }  
	 	    
	 	    datatable = getTable();
	 	
	 	    // A positive offset adds space above the totals row, and the top borders draw a rule
	 	    // over it.
	 	    datatable.setOffset(5); 
        	    
	 	    cell = new Cell(new Phrase("Ukupno ",times12b));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP);
			datatable.addCell(cell); 
	 	    
			cell = new Cell(new Phrase(fbroj.format(tbroj),times8));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           cell.setBorder(Rectangle.TOP);	          
			datatable.addCell(cell);

			
			cell = new Cell(new Phrase(fiznos.format(tm2),times8));
          cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         	cell.setBorder(Rectangle.TOP);	          
			datatable.addCell(cell); 
 	      
			document.add(datatable);
			
	 	     
   
		  } catch (Exception e) {
	          e.printStackTrace();
	          throw new BMException(e.getMessage());
	          }      
   }
        
/**
 * Gives every table three columns in a 20:40:40 ratio across the full width, without borders;
 * callers only change the offset.
 */
private Table getTable() throws BadElementException,DocumentException{  
	Table datatable = new Table(3);    
    datatable.setOffset(-6); 
    datatable.setPadding(0);
    datatable.setSpacing(2);
    float[] headerwidths = {20,40,40};
	datatable.setWidths(headerwidths);

	datatable.setWidth(100); 
	datatable.setAutoFillEmptyCells(true); 
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
    
	return datatable;
}   

	
/**
 * Builds the WHERE clause from tip and the band number, runs one count/sum query and stores the
 * result in broj and m2.
 */
private void  citaj_broj_kupaca(int kateg)  throws BMException {  

	       // Reset at the start of every band, so values from the previous band are not reused.
	       broj=0; m2=0;  
	                 	       		

	       try {	
	         
	       	   
	        // Tip 7 adds no type condition, so only the area band and the fixed conditions apply.
	        switch (tip) {          
  	         case 1:  where_uvjet= "  (tipcije = '101') and ";
 	          	break; 
 	         case 2:  where_uvjet= "  (tipcije between '111' and '118') and ";
             	break; 
 	         case 3:  where_uvjet= "  (tipcije between '202' and '205') and ";
             	break; 
 	         case 4:  where_uvjet= "  (tipcije between '511' and '518') and ";
             	break; 
 	         case 5:  where_uvjet= "  (tipcije = '600') and ";
             	break; 
 	         case 6:  where_uvjet= "  (tipcije = '700') and ";
 	          	break;      
 	         case 7:  where_uvjet= " ";
 	          	break;      
 		    	 	 
			    
	        }	        
 
	         
        // BETWEEN includes both ends, so an area of 30.00 falls in band 1 and 30.01 in band 2.
        switch (kateg) {          
        case 1:  where_uvjet= where_uvjet + "  (m2 between 0 and 30) and ";
         	break;
        case 2: where_uvjet= where_uvjet + "  (m2 between 30.01 and 60) and ";
 	       break; 
        case 3: where_uvjet= where_uvjet + "  (m2 between 60.01 and 90) and ";
 	       break; 
        case 4: where_uvjet= where_uvjet + "  (m2 between 90.01 and 120) and ";
 	       break; 
        case 5: where_uvjet= where_uvjet + "  (m2 between 120.01 and 150) and ";
 	       break; 
        case 6: where_uvjet= where_uvjet + "  (m2 between 150.01 and 180) and ";
 	       break; 
             case 7: where_uvjet= where_uvjet + "  (m2 between 180.01 and 210) and ";
 	       break; 
             case 8: where_uvjet= where_uvjet + "  (m2 between 210.01 and 999999) and ";
	    	  break; 
	      	      	    	 
         }
	         
     
	        // Example for tip 2, kateg 1: "... where (tipcije between '111' and '118') and (m2
	        // between 0 and 30) and poduzece = <w_poduzece> and oj = 1 and ddo is null and
	        // extract(year from od) <= ?". Each where_uvjet piece ends in "and" so the fixed
	        // conditions can follow it directly.
	        String sql =  ""
        		+ " select count(*), sum(m2)  "
        	        
               + "   from tobjekt "  
				
				+ "            where " 	

				        			+   where_uvjet
				        			
	                 
       		    		+ "        poduzece = " + Integer.parseInt(w_poduzece) + " and " 	
                         	
       		  + "        oj       = 1 and "
	           + "        ddo is null  and "
       		  + "        extract(year from od) <= ?"
                      
	            ;
	        // w_poduzece is checked with Integer.parseInt before it is concatenated, and a
	        // non-numeric value ends in a BMException; the year is bound as the single parameter.
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setString(1, w_godina);
	        ResultSet rs = stmt_read.executeQuery();	
	        // An aggregate query without GROUP BY returns exactly one row, so a single next()
	        // reaches the result.
	        rs.next();

       		  broj = Fun.myGetInt(rs,1);
	          m2 =  Fun.myGetDouble(rs,2);
	        
            rs.close();
	        stmt_read.close();
	        
	    } catch (Exception sqle) {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        throw new  BMException(sqle.getMessage());   
	      }       
}	
	


/**
 * Draws the logo, then adds the title table and the column header table. Exceptions are only
 * printed, so the report can continue without a header.
 */
private void PageHead() {
	 	 
    try {       
    		BaseFont wtimesb = BaseFont.createFont (fontpathb,"Cp1250",true);  
    		Font times8b =  new Font(wtimesb, 10, Font.BOLD);    
    		Font times12b = new Font(wtimesb, 14, Font.BOLD);
    		
        Table tablenaslov	= getTable();  
      	
        PdfContentByte cb = writer.getDirectContent();
   	    // Defaults used when parsing fails. Parsing stops at the first bad value, so if logoX is
   	    // "N/A" then a, b, x and y all keep their defaults.
   	    float a=100,b=50,x=400,y=790;		
    	try {
    		a= Float.parseFloat(logoX);
    		b= Float.parseFloat(logoY);
    		x= Float.parseFloat(logoposX);
    		y= Float.parseFloat(logoposY);
    		} catch (Exception e) {e.printStackTrace();}
    	Image jpeg = Image.getInstance(logoFile);    	    
    	// Scales the image to fit an a by b box while keeping its aspect ratio.
    	jpeg.scaleToFit(a, b);
    	// The matrix arguments give the scaled size and put the image's lower-left corner at x, y
    	// points from the bottom-left of the page.
    	cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
    	
        tablenaslov= getTable();   
        
        // The large offset leaves vertical room under the logo before the title.
        tablenaslov.setOffset(75); 
				
		Cell cellnaslov = null;	 	
		
 		String opis_liste="";
		
		  // A tip outside 1 to 7 leaves the title suffix empty.
		  switch (tip) {          
  	         case 1:  opis_liste="Turizam";
  	          	break; 
 	         case 2:  opis_liste="Privreda";
  	          	break; 
 	         case 3:  opis_liste="Stanovništvo";
  	          	break; 
 	         case 4:  opis_liste="Obrtnici"; 
	          	break; 
 	         case 5:  opis_liste="Odmarališta";
 	          	break; 
 	         case 6:  opis_liste="Červar";
 	          	break; 
 	         case 7:  opis_liste="Svi tipovi kupaca";
 	          	break; 
		  } 
		 
		 
		cellnaslov = new Cell(new Phrase(Fun.Convert("Broj korisnika i kvadratura prema veličinama objekata - "+ opis_liste),times12b)); 
       cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
       // Spans all three columns, so the title is centred across the page width.
       cellnaslov.setColspan(3);          
       cellnaslov.setLeading(12); 
		tablenaslov.addCell(cellnaslov); 
		
		document.add(tablenaslov);	 
 
		Table zagtable1 = getTable();  
         zagtable1.setOffset(10); 
        Cell cellz = null;
         
         cellz = new Cell(new Phrase(Fun.Convert("Kategorija u m2"),times8b)); 
         cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
         // TOP and BOTTOM are separate border flags, so their sum draws lines above and below each
         // heading.
         cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);  	
         cellnaslov.setLeading(8);
         zagtable1.addCell(cellz); 
         
         cellz = new Cell(new Phrase("Broj korisnika",times8b)); 
         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);  	
         cellnaslov.setLeading(8);
         zagtable1.addCell(cellz);
         
         cellz = new Cell(new Phrase("Površina u m2",times8b)); 
         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cellz.setBorder(Rectangle.BOTTOM + Rectangle.TOP);  	
         cellnaslov.setLeading(8);
         zagtable1.addCell(cellz);
 		document.add(zagtable1);	 
	} catch (Exception e) {
        e.printStackTrace();
        }            
}

/**
 * Entry point: builds the report from the command-line arguments; a BMException is printed and
 * shown in an error dialog.
 */
public static void main(String[] args) {
	try {
		Fu01p05_1 m = new Fu01p05_1(args);
		
		try {
			m.wait();
		} catch (Exception e) { };

	} catch (BMException e) {
		e.printStackTrace();
		Fun.ErrDialog(null, e.getLocalizedMessage());
	}	

}

}
