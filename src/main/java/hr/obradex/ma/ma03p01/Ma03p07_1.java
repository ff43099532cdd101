/*
 * Builds a printable inventory count sheet as a PDF for one warehouse. The constructor reads
 * settings and thirteen positional arguments, creates a uniquely named temp PDF in the configured
 * directory, opens an iText document and calls Report0. Report0 opens the database connection,
 * runs one aggregate query over articles joined with their issue and receipt totals, and writes
 * one small five-column table per group heading, per article and for the closing signature block.
 * CitajNazive and PageHead read the connection and the fields that Report0 and the constructor set
 * up, so they can only run after it is open. getTable gives every table the same column layout, so
 * tables added one after another line up as one list.
 */
package hr.obradex.ma.ma03p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Ma03p07_1 {
	/**
	 * Created in the constructor before Report0 runs; Report0 and PageHead add content to it
	 * through the shared writer.
	 */
	Document document=null;
	PdfWriter writer;
	String databaseDirectory 	=	"";
	String sNameOfPdf			=	"";
    String acrobatpath 			=	"";  
    String pdfDirectory 		=	"";  
    String dbDriver				=	"";
    String dbUrl				=	"";
    String dbUser				=	"";
    String dbPassword			=	"";
    String dateFormat			=	"";
    String logoFile				=	"";
    String logoX				=	"";
    String logoY				=	"";
    String logoposX				=	"";
    String logoposY				=	"";
    String logoposXr			=	"";
    String logoposYr			=	"";
    String logoOfset			=	"";
    String fontpath				=	"";
    String fontpathb			=	"";
    float  F_logoOfset 			=	0;
    /**
     * Opened inside Report0 and closed by the constructor only after the document has been closed.
     */
    Connection con;
	/**
	 * Prefix of the temp PDF file name; File.createTempFile inserts a generated part between it
	 * and ".pdf".
	 */
	String naziv_liste =   "InventurneListeMA_"; 
	
	/**
	 * Filled from args[0] to args[12] in this order; the constructor has no check on the array
	 * length.
	 */
	String w_poduzece =   "0"; 
	String w_nivo     =   "0";
	String w_skladiste=   "0";
	String w_trgovina =   "0";
	String w_godina   =   "0";
	String w_status   =   "0";
	String w_operater =   "0";
	String w_sifskla  =    "";
	String w_odsifrogr=    "";
	String w_dosifrogr=    "";
	String w_odsifart =    "";
	String w_dosifart =    "";
	String w_aktivni  =    "";
	
	/**
	 * True only when args[12] equals "1" exactly, so " 1" or "01" leave it false.
	 */
	boolean b_aktivni  = false;
	
	String w_odnazrogr=    "";
	String w_donazrogr=    "";
	String w_odnazart =    "";
	String w_donazart =    "";
	
	String stdateFormat=   "dd.MM.yyyy";
	
	String w_nazskla   =   "";
	
	/**
	 * Group code of the previous row; a group heading is printed whenever the current row's
	 * trimmed code differs from it.
	 */
	String old_sifrogr =   "";

	/**
	 * Values of the result row currently being printed, shared between the loop steps in Report0.
	 */
	String w_sifrogr   =   "";
	String w_nazrogr   =   "";
	String w_sifart	   =    "";
	String w_nazart    =    "";
	String w_jm        =    "";
	double w_koli      =    0;
	double w_kolu      =    0;
	double w_vrii      =    0;
	double w_vriu      =    0;
	double w_cijena    =    0;
	
	/**
	 * Order matters: settings first, then arguments, then the output file name, then the document,
	 * which must be open before Report0 adds content. A short args array throws
	 * ArrayIndexOutOfBoundsException here, outside any try, and main's catch handles it.
	 */
	public Ma03p07_1 (String[] args){
		  

		  // A failed settings load is only printed; the lookups below still run against
		  // IniXml.opcije.
		  try {
			  IniXml.IniXml();
		  } catch (Exception ep) { 
			  ep.printStackTrace();
		  }
		  
		  databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");   
		  pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");    
		  acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");   
		  dbDriver = IniXml.opcije.get("dbDriver","N/A");    
		  dbUrl = IniXml.opcije.get("dbUrl","N/A");    
		  dbUser = IniXml.opcije.get("dbUser","N/A");     
		  dbPassword = IniXml.opcije.get("dbPassword","N/A");   
		  dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");   

		  w_poduzece  = args[0];               
		  w_nivo  = args[1] ;               
		  w_skladiste  = args[2] ;              
		  w_trgovina  = args[3] ;               
		  w_godina  = args[4] ;                 
		  w_status  = args[5] ;                 
		  w_operater  = args[6] ;               
		  w_sifskla  = args[7] ;                
		  w_odsifrogr  = args[8] ;              
		  w_dosifrogr  = args[9] ;              
		  w_odsifart  = args[10] ;   	       
		  w_dosifart  = args[11]   ;	       
		  w_aktivni  = args[12]   ;	
		  
		  b_aktivni  = (w_aktivni.compareTo("1")==0);
		 	  	  
		  // Fallback name used only if createTempFile below fails; on success it is replaced by
		  // the temp file's canonical path.
		  sNameOfPdf = pdfDirectory + naziv_liste +".pdf"  ;
		    	    
		  File pdffile3   = new File(pdfDirectory);
		  File pdffile1   = new File(naziv_liste);

		  try{
			  pdffile1    = File.createTempFile(naziv_liste,".pdf",pdffile3);
			  sNameOfPdf = pdffile1.getCanonicalPath();               
		  }catch (Exception sqle) {
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
		  }  
		    
		    logoFile = IniXml.opcije.get("logoFile","N/A");;
		   	logoX = IniXml.opcije.get("logoX","N/A"); ;
		   	logoY = IniXml.opcije.get("logoY","N/A"); ;
		   	logoposX = IniXml.opcije.get("logoposX","N/A"); ;
		   	logoposY = IniXml.opcije.get("logoposY","N/A"); ;
		   	logoposXr = IniXml.opcije.get("logoposXr","N/A");;
		   	logoposYr = IniXml.opcije.get("logoposYr","N/A"); ;
		   	logoOfset = IniXml.opcije.get("logoOfset","N/A"); ;
		   	fontpath = IniXml.opcije.get("fontpath","N/A");;
		   	fontpathb = IniXml.opcije.get("fontpathb","N/A");;
		   	// Not inside a try, so a non-numeric logoOfset throws NumberFormatException out of the
		   	// constructor to main.
		   	F_logoOfset = Float.parseFloat(logoOfset);
		    		    
		  try{
			// A4 page with margins in points: 26 left and right, 25 top and bottom.
			document = new Document(PageSize.A4,26,26,25,25);    	    	
	
			writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));  
			Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
			// Registered before document.open() so the handler also applies to the first page.
			writer.setPageEvent(events);
	        document.addAuthor("Acme Software d.o.o.");
	        document.addCreator("MA java ver. 1.00");
	        document.addSubject("Inventurne liste - prazne");    	    	
	        document.open();
			
			Report0();
			document.close();
	    	// Reached only when Report0 returned normally; if it threw, control jumps to the
	    	// catches below and con is not closed here.
	    	try {
	    		con.close();
	    	} catch (Exception sqle){
	    		sqle.printStackTrace();
	    		System.out.println(sqle.getMessage());
	    	}	    	
		  	String[] ppp = {sNameOfPdf};
		  	// Gets the finished PDF's path only after document.close() has flushed the file.
		  	Fun.run(ppp);
		  } catch (BMException ep) { 
			  Fun.ErrDialog(null,ep.getMessage());
    		  
		  } catch (Exception e){
	    	e.printStackTrace();
		  }
	}
	
	/**
	 * Builds the SQL and its parameter list, connects, checks the result is not empty, then prints
	 * the header, one row per article with a group heading at each group change, and the signature
	 * block. Every failure leaves as a BMException.
	 */
	private void Report0() throws BMException {	  	
		try {	
		  	String sql = ""  ;
		  	// values bound to the '?' placeholders, in order
		  	List<Object> params = new ArrayList<Object>();
		  	// A non-numeric company, year or warehouse argument throws NumberFormatException,
		  	// which the final catch turns into a BMException.
		  	BigDecimal poduzece = new BigDecimal(w_poduzece.trim());
		  	BigDecimal godina   = new BigDecimal(w_godina.trim());
		  	BigDecimal sifskla  = new BigDecimal(w_sifskla.trim());

		  	// Each article of the company is left-joined to a union of two per-article subtotals
		  	// for the year and warehouse: issues give quantity and quantity times price (koli,
		  	// vrii), and receipts give kolula and kolula times nabcije (kolu, vriu). One article
		  	// can match two union rows, which the outer sums combine. An article with no movement
		  	// matches none, so t1.sifart is null and coalesce makes all four sums 0.
		  	sql = 	  "select    t2.poduzece," 	  
					+ "    t3.sifrogr,    " 
					+ " 	 t3.nazrogr,     "
					+"    t2.sifart,      "
					+"    t2.nazart,      "
					+"    t2.jm,          "  
					+"    t1.sifart as imaprom,   " 
					+" 	 sum(coalesce(t1.koli,0)) as koli,   " 
					+" 	 sum(coalesce(t1.vrii,0)) as vrii,   " 
					+" 	 sum(coalesce(t1.kolu,0)) as kolu,   " 
					+" 	 sum(coalesce(t1.vriu,0)) as vriu  "	 
					
					+"   from m_tartikli t2 " 
					+"left join (" 
					+"      select" 
					+"         poduzece," 
					+"        sifart," 
					+"     sum(coalesce(kolicina,0)) as koli," 
					+"   sum(coalesce(kolicina * cijena,0)) as vrii," 
					+"    0 as kolu," 
					+"    0 as vriu" 
					
					+"       from m_tizdsta " 
					+"       where              "      
					+"           	       poduzece = ?  "  
					+"        and godizd   = ?  "  
					
					+"        and sifskla  = ?  "    
					+"      group by  "  
					+"        poduzece, "  
					+"        sifart " 
					+"   union all  " 
					+"      select" 
					+"        poduzece," 
					+"        sifart," 
					+"   0 as koli," 
					+"   0 as vrii," 
					+"   sum(coalesce(kolula,0)) as kolu," 
					+"   sum(coalesce(kolula * nabcije,0)) as vriu" 
					+"      from m_tprista" 
					+"      where " 
					+" 	           poduzece = ?  "  
					+"        and godpri   = ?  "  

					+"        and sifskla  = ?  "    
					+"      group by  " 
					+"        poduzece," 
					+"        sifart   " 
					+"      ) t1 on " 
					+"           t1.poduzece = t2.poduzece and" 
					+"           t1.sifart   = t2.sifart " 
					
					+"   left join m_trobgrup t3 on" 
					+"          t3.poduzece = t2.poduzece and" 
					+"          t3.sifrogr  = t2.robgrup " 
					
					+" where " 
					+"   t2.poduzece  = ?" ;
			// The order must match the '?' placeholders: company, year and warehouse for the issue
			// subquery, the same three for the receipt subquery, then the company for the outer
			// WHERE.
			params.add(poduzece);
			params.add(godina);
			params.add(sifskla);
			params.add(poduzece);
			params.add(godina);
			params.add(sifskla);
			params.add(poduzece);

			// Each range bound is added only when its argument is non-empty, and its value goes
			// into params at the same moment so the placeholder positions stay in step.
			if (w_odsifrogr.compareTo("")!= 0) {
			sql += " 	and t2.robgrup   >= ?";
			params.add(w_odsifrogr);
			}
			if (w_dosifrogr.compareTo("")!= 0) {
			sql += " 	and t2.robgrup   <= ?";
			params.add(w_dosifrogr);
			}
			
			if (w_odsifart.compareTo("")!= 0) {
			sql += " 	and t2.sifart    >= ?";
			params.add(w_odsifart);
			}
			if (w_dosifart.compareTo("")!= 0) {
			sql += " 	and t2.sifart    <= ?";
			params.add(w_dosifart);
			}
			
			
			// t1.sifart is non-null only for articles that matched an issue or receipt subtotal,
			// so this keeps only articles with movement.
			if (b_aktivni)
			// aktivni =  sa unosima
			sql += " 	and t1.sifart is not null " ;
			
			// Appended after every WHERE condition, because the optional filters above must come
			// before GROUP BY. It lists each non-aggregated select column.
			sql += " group by     t2.poduzece," 	  
			 + "    t3.sifrogr,    " 
			 + " 	 t3.nazrogr,     "
			 +"    t2.sifart,      "
			 +"    t2.nazart,      "
			 +"    t2.jm    ,      " 
			 +"    t1.sifart    " ;			 
			
			//------ order by ----------------------------------------------
			sql = sql + "order by    t3.sifrogr,    t2.sifart   " ;
		    //----------- otvori bazu -------------------------
		    try {
		    	// The connection is opened only here, so CitajNazive and PageHead, which read con,
		    	// must run after this point.
		    	String databaseDriverName = dbDriver;
		    	Class.forName(databaseDriverName).newInstance();
			  	con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);	

		    } catch (Exception sqle){
		    	sqle.printStackTrace();
		    	System.out.println(sqle.getMessage());
		    	throw new BMException(sqle.getMessage());
		    }		    			
			
	    	// A scroll-insensitive result set is needed because of the rs.beforeFirst() rewind
	    	// after the emptiness probe below.
	    	PreparedStatement stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
	    	for (int i = 0; i < params.size(); i++)
	    		stmt.setObject(i + 1, params.get(i));
	    	
	    	ResultSet rs = stmt.executeQuery();
	        
		    // An empty result stops the report before any page content is written.
		    if(!rs.next()){
		    	throw new BMException(Fun.Convert("Nema podataka za listanje."));	
		    } else {		        
    	    	rs.beforeFirst(); // vrati sa pocetka
	    	} 

	    	// Fonts are loaded from the configured paths with the Cp1250 encoding, and the true
	    	// flag embeds them in the PDF.
	    	BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
	    	BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", true);
	    	Font times8  = new Font(wtimes, 10,Font.NORMAL);
	    	Font times9b = new Font(wtimesb, 10,Font.BOLD);
	    	
	    	// Uses the default locale's symbols; with English symbols 1234.5 prints as "1,234.50".
	    	DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00"); 
	    	
		    Cell cell  = null;
		    Table datatable = null;
		    
		    // Fills w_nazskla, which the PageHead call right after prints in the warehouse line.
		    CitajNazive();
		    PageHead();
		    
		    while(rs.next()){   
		    	w_sifrogr   =   Fun.myGetString(rs,"sifrogr").trim();
		    	w_nazrogr   =   Fun.myGetString(rs,"nazrogr").trim();
		    	
		    	if (w_sifrogr.compareTo(old_sifrogr)!=0){
		    		old_sifrogr = w_sifrogr;
		    		// The heading spans all five columns. The fitsPage check with a 10-point
		    		// margin starts a new page with a repeated header before the heading is added.
		    		datatable = getTable();        
		    		cell = new Cell(new Phrase("Robna grupa "+ w_sifrogr + " " + w_nazrogr,times9b));
		    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		    		cell.setBorder(Rectangle.BOTTOM);
		    		cell.setColspan(5); 
		    		datatable.addCell(cell);        
		    		
		    		if( !writer.fitsPage(datatable,10)){
		    			document.newPage();
		    			PageHead();
		    		} 
			    	document.add(datatable);        	
		    	}		    	
		    	
		    	w_sifart    =    Fun.myGetString(rs,"sifart").trim();
		    	w_nazart    =    Fun.myGetString(rs,"nazart").trim();
		    	w_jm        =    Fun.myGetString(rs,"jm").trim();
				w_koli      =    Fun.myGetDouble(rs,"koli");
				w_kolu      =    Fun.myGetDouble(rs,"kolu");
				w_vrii      =    Fun.myGetDouble(rs,"vrii");
				w_vriu      =    Fun.myGetDouble(rs,"vriu");
				
				// Reset for each row. The receipt average is preferred: kolu 4 and vriu 10 give
				// 2.50; with no receipts, koli 3 and vrii 7.5 give 2.50. When both quantities are
				// 0 the price stays 0 and the cell prints a blank line to fill in.
				w_cijena    =    0;
				
				if ( w_kolu != 0)
					w_cijena = Fun.round(w_vriu/w_kolu,2) ;
				else 
					if ( w_koli != 0)
						w_cijena = Fun.round(w_vrii/w_koli,2) ;
		    	
		    	// Each article row is its own one-row table, so fitsPage can test it before it is
		    	// added and a page break falls between rows.
		    	datatable = getTable();        
		    	
	    		cell = new Cell(new Phrase(w_sifart,times8));	    		
		    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
		        datatable.addCell(cell);        	          
		        
	    		cell = new Cell(new Phrase(w_nazart ,times8));
	    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        	datatable.addCell(cell);        
	
	    		cell = new Cell(new Phrase(w_jm ,times8));
	    		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	        	datatable.addCell(cell);        
	
	        	cell = new Cell(new Phrase(w_cijena!=0?f_iznos.format(w_cijena)+"  ":"__________  ",times8));
	    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	        	datatable.addCell(cell);
	        	
	        	// Empty fifth column with only a bottom border, giving a line under the count
	        	// column where the counted quantity is written by hand.
	        	cell = new Cell(new Phrase("",times8));
	    		cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    		cell.setBorder(Rectangle.BOTTOM);
	        	datatable.addCell(cell);	        		        	
	        	
	        	if( !writer.fitsPage(datatable,8)){
	    			document.newPage();
	    			PageHead();
	    		}        	  
		    	document.add(datatable);        	
		    }                           
		    // The closing block is built as one table so the fitsPage check below moves it whole
		    // to a new page when it does not fit. Every row's colspans add up to five columns.
		    datatable = getTable();        
	    	cell = new Cell(new Phrase("",times9b));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	cell.setColspan(5); 
	        datatable.addCell(cell);        	          
	        
	    	cell = new Cell(new Phrase("Inventurna komisija završila sa radom dana _________________ u _______ sati.",times9b) );
	    	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setColspan(5);
	    	cell.setLeading(12);
	    	datatable.addCell(cell);
	    	
	    	cell = new Cell(new Phrase("",times9b) );
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	cell.setColspan(5); 
	        datatable.addCell(cell);        	          
	    	
	    	// This row is 2 + 2 + 1 columns; the next row is 2 + 1 + 1 + 1, leaving one
	    	// bottom-bordered line for member 1.
	    	cell = new Cell(new Phrase("Odgovorna osoba" ,times9b));
	    	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setLeading(12);
	    	cell.setColspan(2); 
	    	datatable.addCell(cell);  

	    	cell = new Cell(new Phrase("" ,times9b));
	    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	cell.setLeading(12);
	    	cell.setColspan(2); 
	    	datatable.addCell(cell);  

	    	cell = new Cell(new Phrase("Članovi komisije" ,times9b));
	    	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setLeading(12);
	    	datatable.addCell(cell);  

	    	cell = new Cell(new Phrase("______________________" ,times9b));
	    	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setColspan(2); 
	    	datatable.addCell(cell);  
	    	
	    	cell = new Cell(new Phrase("",times9b) );
	    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	datatable.addCell(cell);        	          
	    	cell = new Cell(new Phrase("1.  ",times9b) );
	    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	datatable.addCell(cell);        	          
	    	cell = new Cell(new Phrase("",times9b) );
	    	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBorder(Rectangle.BOTTOM);
	    	datatable.addCell(cell);        	
	    	
	    	// Members 2 to 5 each use four right-aligned columns for the number and one
	    	// bottom-bordered column for the signature.
	    	cell = new Cell(new Phrase("2.  ",times9b) );
	    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	cell.setColspan(4); 
	    	datatable.addCell(cell);        	          
	    	cell = new Cell(new Phrase("",times9b) );
	    	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBorder(Rectangle.BOTTOM);
	    	datatable.addCell(cell);        	

	    	cell = new Cell(new Phrase("3.  ",times9b) );
	    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	cell.setColspan(4); 
	    	datatable.addCell(cell);        	          
	    	cell = new Cell(new Phrase("",times9b) );
	    	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBorder(Rectangle.BOTTOM);
	    	datatable.addCell(cell);        	

	    	cell = new Cell(new Phrase("4.  ",times9b) );
	    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	cell.setColspan(4); 
	    	datatable.addCell(cell);        	          
	    	cell = new Cell(new Phrase("",times9b) );
	    	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBorder(Rectangle.BOTTOM);
	    	datatable.addCell(cell);        	

	    	cell = new Cell(new Phrase("5.  ",times9b) );
	    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	cell.setColspan(4); 
	    	datatable.addCell(cell);        	          
	    	cell = new Cell(new Phrase("",times9b) );
	    	cell.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cell.setBorder(Rectangle.BOTTOM);
	    	datatable.addCell(cell);        	
	    	
	    	
	        if( !writer.fitsPage(datatable,10)){
    			document.newPage();
    			PageHead();
    		}
	        document.add(datatable);        	
		                         
		    // Only the statement and result set are closed here; con stays open for the
		    // constructor to close.
		    rs.close();       
			stmt.close();                           
		    return;
		} catch (BMException ep){
			// Any BMException, such as the empty-result one, goes out with its message unchanged;
			// other exceptions are printed and wrapped below.
			throw new BMException(ep.getMessage());
		} catch (Exception e){
			e.printStackTrace();
			throw new BMException(e.getMessage());
		} 			  
	}	

	/**
	 * Every table in the report comes from here, so the columns have the same relative widths
	 * everywhere: 16, 46, 8, 12 and 18, which add up to 100, across the full text width. Auto-fill
	 * completes rows that have fewer cells than columns.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(5);
		// A negative offset pulls each table up against the one before it, so the separate tables
		// read as one list; the column header table overrides it with 2.
		datatable.setOffset(-4);
		datatable.setPadding(0);
        datatable.setSpacing(1);                
        float[] headerwidths = { 16,46,8,12,18 };	        
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);        
        datatable.setDefaultRowspan(1);                 
		return datatable;
	}
	

	/**
	 * Writes the page header: company name, a blank date field, the title, the warehouse line and
	 * the column header row. It is called at the start and after each forced new page. Exceptions
	 * are only printed, so a failed header does not stop the report.
	 */
	private void PageHead(){
		try{				
	    	BaseFont wtimes  = BaseFont.createFont(fontpath, "Cp1250", true);
	    	BaseFont wtimesb = BaseFont.createFont(fontpathb,"Cp1250", true);	    	
	    	Font times9    = new Font(wtimes, 10,Font.NORMAL);		 
	    	Font times8b   = new Font(wtimesb, 10,Font.BOLD);	    	
	    	Font times9b   = new Font(wtimesb, 10,Font.BOLD);	    	
	    	Font times12b  = new Font(wtimesb, 14,Font.BOLD);
	    	
	    	float hdlead = 9;

	    	Table tablenaslov = getTable();		      			    	
		    Cell cell = null;
		    	        
	    	// The company name spans two columns and two rows. The date cell fills the other three
	    	// columns of the first row, and an empty cell fills them in the second row.
	    	cell = new Cell(new Phrase(Fun.GetCheck(con,w_poduzece,"Materijalno","Company"),times9b));	      
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	cell.setColspan(2); 
	    	cell.setRowspan(2); 
	    	cell.setLeading(10);
	        tablenaslov.addCell(cell);        	  				
	        	        
	    	cell = new Cell(new Phrase("Datum : _____________",times9));
	    	cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	cell.setColspan(3); 
	    	cell.setLeading(10);
	        tablenaslov.addCell(cell);        	  
	    	cell = new Cell(new Phrase("",times9));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	cell.setColspan(3); 
	    	cell.setLeading(10);
	        tablenaslov.addCell(cell);        	  	        
			document.add(tablenaslov);

			tablenaslov = getTable();

			cell = new Cell(new Phrase("",times8b));
	    	cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	cell.setColspan(5); 
	        tablenaslov.addCell(cell);        	  				
			document.add(tablenaslov);

			tablenaslov = getTable();
	        Cell cellnaslov = new Cell(new Phrase("INVENTURNA LISTA",times12b));
	    	cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	    	cellnaslov.setColspan(5); 
	    	cellnaslov.setLeading(14);
	        tablenaslov.addCell(cellnaslov);        	  				

	    	// w_nazskla comes from CitajNazive, which Report0 calls before the first PageHead.
	    	cellnaslov = new Cell(new Phrase("Skladište " + w_sifskla + " " + w_nazskla,times9b));
	    	cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	cellnaslov.setColspan(5); 
	    	cellnaslov.setLeading(10);
	        tablenaslov.addCell(cellnaslov);        	  

			document.add(tablenaslov);
			
	        // Header row with top and bottom borders, in the same five columns as the article rows
	        // below it.
	        Table zagtable1 = getTable();
	        zagtable1.setOffset(2);
	        Cell cellz  = null;
	    	cellz = new Cell(new Phrase("Šifra",times8b));
	    	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    	cellz.setLeading(hdlead);
	    	zagtable1.addCell(cellz);  
	    	
	    	cellz = new Cell(new Phrase(" Naziv artikla",times8b));
	    	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    	cellz.setLeading(hdlead);
	    	zagtable1.addCell(cellz);  
	    	
	    	cellz = new Cell(new Phrase("JM",times8b));
	    	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	    	cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    	cellz.setLeading(hdlead);
	    	zagtable1.addCell(cellz);  
	    	
	    	cellz = new Cell(new Phrase("Cijena  ",times8b));
	    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    	cellz.setLeading(hdlead);
	    	zagtable1.addCell(cellz);  

	    	cellz = new Cell(new Phrase("Inventurna količina",times8b));
	    	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    	cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	    	cellz.setLeading(hdlead);
	    	zagtable1.addCell(cellz);  
	    	document.add(zagtable1);	  
		} catch (Exception e){
			e.printStackTrace();  
		}            
	}          	
 	  			    	
	/**
	 * Reads the warehouse name and the names of the first and last goods group of the range
	 * through con, which must already be open. A missing warehouse gives a fallback text that
	 * includes its code, and a missing group gives an empty name.
	 */
	public void CitajNazive() throws BMException{
		try{
	  		String sql = "";
	  		
	  		BigDecimal poduzece = new BigDecimal(w_poduzece.trim());
	  		BigDecimal sifskla  = new BigDecimal(w_sifskla.trim());
	  	    sql = "select nazskla  from m_tskladis  where " +         
	        	       "        poduzece = ?  "  +          
	            	   "   and sifskla  = ?";
	        PreparedStatement stmt_read = null;
	        stmt_read = con.prepareStatement(sql);
	        stmt_read.setBigDecimal(1, poduzece);
	        stmt_read.setBigDecimal(2, sifskla);
	        ResultSet rs = stmt_read.executeQuery();
	        if (rs.next()){
	            w_nazskla = Fun.myGetString(rs,"nazskla").trim();                            
	        } else { 
	            w_nazskla = "Nedefinirano skladište " + w_sifskla;
	        }
	        rs.close();
	  		
	        sql = "select nazrogr  from m_trobgrup where " +         
        	       "        poduzece = ?  "  +          
            	   "   and sifrogr  = ?" ;
	        // One prepared statement serves both group lookups; only parameter 2 is rebound
	        // between them.
	        PreparedStatement stmt_rogr = con.prepareStatement(sql);

	        stmt_rogr.setBigDecimal(1, poduzece);
	        stmt_rogr.setString(2, w_odsifrogr);
	        rs = stmt_rogr.executeQuery();
	        if (rs.next()){
	        	w_odnazrogr = Fun.myGetString(rs,"nazrogr").trim();                            
	        } else { 
	        	w_odnazrogr = "";
	        }
	        rs.close();

			  
			stmt_rogr.setString(2, w_dosifrogr);
			rs = stmt_rogr.executeQuery();
			if (rs.next()){
				w_donazrogr = Fun.myGetString(rs,"nazrogr").trim();                            
			} else { 
				w_donazrogr = "";
			}
			rs.close();
			stmt_rogr.close();
			stmt_read.close();
			
	    } catch (Exception sqle){
	        sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	        throw new BMException(sqle.getMessage());
	    }    
	} 
 	  
	/**
	 * All the work runs inside the constructor, so building the object produces the PDF; errors
	 * that escape it are printed and shown through Fun.ErrDialog.
	 */
	public static void main(String[] args){
		try {       
			Ma03p07_1 m = new Ma03p07_1(args);
		    try{m.wait(1);}catch (Exception ex){}                                       
		}catch (Exception e){
			e.printStackTrace();  
			Fun.ErrDialog(null,e.getLocalizedMessage());
		}
	}
}
