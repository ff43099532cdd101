/*
 * Builds a PDF listing from rows of tprista_mp joined with tprigla_mp, tartikli and tzalihe_mp,
 * grouped by partner, then store, then article, with a blank column for each article where a
 * quantity can be written by hand. The constructor reads eighteen positional arguments and the
 * IniXml settings and creates the output file. It then opens the shared static document and writer
 * with a page-event footer, runs Report0, closes the document and the connection, and passes the
 * file path to Fun.run. Report0 walks one scrollable result set and calls PageHead for each
 * partner and stampaj_trgovinu for the store heading, while red_liste prints each row. The lookups
 * citaj_partnera, citaj_artikal and citaj_trgovinu fill the w_naz* fields that those printing
 * methods read, so each lookup must run before the print that uses its field.
 */
package hr.obradex.mpvp.mp38p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp38p01_5
  
 {
/**
 * Static, so the page-event class and every method share one document and writer; creating a
 * second instance in the same JVM replaces both.
 */
static Document document = null;
static PdfWriter writer;

public String databaseDirectory = "";
public String sNameOfPdf= "";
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
public String logoOfset = "";
public String fontpath  = "";
public String potpisfontpath  = "";

/**
 * Parsed from logoOfset in the constructor and applied as the spacing offset of every table made
 * by getTableNaslov.
 */
public float F_logoOfset;

public Connection con;

/**
 * Used as the prefix for File.createTempFile, which requires a prefix of at least three
 * characters.
 */
public String naziv_cjenika  		= "Kumulativ za narudbu_" ;       
public String w_poduzece      		= "0";
public String w_nivo			= "0";
public String w_skladiste		= "0";
public String w_trgovina		= "0";
public String w_godina		= "0";
public String w_status		= "0";
public String w_operater		= "0";
public int    w_siftrgod        	= 0 ;
public int    w_siftrgdo    		= 0;
public int	 w_sifpart  			= 0;
/**
 * Partner code of the previously read row. It stays 0 until the first row arrives, which is how
 * Report0 tells the very first partner, which prints a header, apart from a later partner change,
 * which steps back and breaks.
 */
public int	 w_oldsifpart  		= 0;
public int	 w_sifpromod  		= 0;
public int	 w_sifpromdo  		= 0;
public String w_ddd       		= "" ;    
public String w_dday      		= "" ;    
public String w_dmonth     		= "" ;    
public String w_dyear      		= "" ; 
public String w_nazmje			= "";
public String w_nazpart			= "";
public String w_naziv_kase		= "";
public int   w_sifart        		= 0 ;
public int   w_siftrg        		= 0 ;
/**
 * Store code whose heading is current; each row's store is compared with it to detect a store
 * change.
 */
public int   w_siftrgs        	= 0 ;
public String w_nazart    		= "" ;
public String w_naztrg    		= "" ;
public double  w_kolicina        	= 0 ;
public double  w_vrijednost  		= 0 ;
public double  w_vrabat			= 0 ;
public double  w_procije	  	= 0 ;
public double  w_stazal	  	= 0 ;
public String w_jmjere    		= "" ;
public int   w_sifartod      	= 0 ;
public int   w_sifartdo      	= 0 ;
public int   w_robod  		= 0 ;
public int   w_robdo  		= 0 ;

public double  w_sumav      		= 0 ;
public double w_sumar      		= 0 ;
public double  wt_sumav      		= 0 ;
public double  wt_sumar	      		= 0 ;
public double w_pstp	      	= 0 ;

public int wbrojac 			= 0 ;
public int ppppp      			= 0 ;
public int i 		     	= 0 ;
public double pom_calc      		= 0.00;

/**
 * Expects at least 18 arguments, and indexes 10 and 11 are dates split by Report0 and PageHead.
 * Too few elements, or a non-numeric value at indexes 7 to 9 or 12 to 17, throws out of the
 * constructor because these parses sit outside any try.
 */
public Mp38p01_5( String[] args)
{
w_poduzece = args[0];
w_nivo     = args[1];
w_skladiste= args[2];
w_trgovina = args[3];
w_godina   = args[4]; 
w_status   = args[5];
w_operater = args[6];

w_sifpart  =  Integer.parseInt(args[7]) ; 
w_siftrgod = Integer.parseInt(args[8]);
w_siftrgdo = Integer.parseInt(args[9]);
w_sifartod = Integer.parseInt(args[12]);
w_sifartdo = Integer.parseInt(args[13]);
w_robod    = Integer.parseInt(args[14]);
w_robdo    = Integer.parseInt(args[15]);
w_sifpromod = Integer.parseInt(args[16]);
w_sifpromdo = Integer.parseInt(args[17]);

	try {
		// A failure here is only printed and construction continues with the option lookups below.
		IniXml.IniXml ();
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
   fontpath = IniXml.opcije.get("fontpath", "N/A");
   potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");


// This name is kept only if createTempFile below fails; for example, partner argument " 125 "
// gives pdfDirectory followed by "Kumulativ za narudbu_-125.pdf".
sNameOfPdf= pdfDirectory + naziv_cjenika +"-" + args[7].trim()+".pdf";

File pdffile3 = new File (pdfDirectory);
File pdffile1 = new File (naziv_cjenika);       

     try {
    	// createTempFile inserts a unique part between prefix and ".pdf", so repeated runs do not
    	// overwrite each other, and sNameOfPdf becomes that file's canonical path.
    	pdffile1 = File.createTempFile(naziv_cjenika  	,".pdf", pdffile3);
    	sNameOfPdf= pdffile1.getCanonicalPath();
	} catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
   
logoFile = IniXml.opcije.get("logoFile", "N/A");
logoX = IniXml.opcije.get("logoX", "N/A");
logoY = IniXml.opcije.get("logoY", "N/A");
logoposX = IniXml.opcije.get("logoposX", "N/A");
logoposY = IniXml.opcije.get("logoposY", "N/A");
logoOfset = IniXml.opcije.get("logoOfset", "N/A");
// If the key is absent, the default "N/A" makes parseFloat throw NumberFormatException, which
// leaves the constructor because this line is outside the try below.
F_logoOfset = (Float.parseFloat(logoOfset));


try {
    
	// A4 page with 26pt left and right margins and 25pt top and bottom margins.
	document = new Document(PageSize.A4 , 26f, 26f, 25f, 25f);


   writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

   // Registered before document.open so that onOpenDocument runs and creates the footer font and
   // template.
   MyPageEvents events = new MyPageEvents();
   writer.setPageEvent(events);

   document.addAuthor("Acme Soft d.o.o.");
   document.addCreator("Mp/Vp.java ver. 1.04");
   document.addSubject(Fun.Convert("Kumulativi dobavljača "));

   document.open();
    
  // Report0 opens con itself, so the close below must come after it. If the connection failed, con
  // is null and the close throws; the inner catch absorbs that, so the file is still passed to
  // Fun.run.
  Report0(args);
 
   document.close();
   
   try {
      con.close();
   } catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	}
   
   String ppp[] = {sNameOfPdf};
   hr.obradex.util.Fun.run(ppp); 
   
} catch (Exception e) {
	e.printStackTrace();
    }
 
}

/**
 * Re-parses the arguments, opens the connection, runs the query and writes every row. The outer
 * while makes one pass per partner: the inner loop reads rows until the partner code changes,
 * steps back and breaks, and then a separator and a page break close that partner. bisEof is set
 * true at the top of each pass and cleared only on that break, so a pass that drains the result
 * set ends the loop. Any exception, including a malformed date, is printed and the document keeps
 * what was written so far.
 */
private void Report0( String[] args)
{	try{

	int w_newsifpart = 0;
	boolean boProlaz = true;
	boolean bisEof = false; 
	w_poduzece = args[0];
	w_nivo     = args[1];
	w_skladiste= args[2];
	w_trgovina = args[3];
	w_godina   = args[4]; 
	w_status   = args[5];
	w_operater = args[6];

	w_sifpart  =  Integer.parseInt(args[7]) ; 
	w_siftrgod = Integer.parseInt(args[8]);
	w_siftrgdo = Integer.parseInt(args[9]);
	// Each date argument must have the day in characters 0 and 1, the month in characters 3 and 4
	// and the year from character 6 on, with any single separator between them. So dd.mm.yyyy is
	// rebuilt as yyyy-mm-dd for Date.valueOf below.
	String ddd = args[10].trim();
	String dday = ddd.substring(0,2);
	String dmonth = ddd.substring(3,5);
	String dyear = ddd.substring(6);
	String ddd_1 = args[11].trim();
	String dday_1 = ddd_1.substring(0,2);
	String dmonth_1= ddd_1.substring(3,5);
	String dyear_1 = ddd_1.substring(6);
  
	w_sifartod = Integer.parseInt(args[12]);
	w_sifartdo = Integer.parseInt(args[13]);
	w_robod  = Integer.parseInt(args[14]);
	w_robdo  = Integer.parseInt(args[15]);
	w_sifpromod  = Integer.parseInt(args[16]);
	w_sifpromdo  = Integer.parseInt(args[17]);

    	try {
			String databaseDriverName = dbDriver;
			Class.forName (databaseDriverName).newInstance();          
			// On failure con stays null, and the prepareStatement call below throws a
			// NullPointerException that the outer catch prints, leaving a report with no rows.
			con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);

			}
			catch (Exception sqle) {
									sqle.printStackTrace();
									System.out.println(sqle.getMessage());
	
	 }

     // Loaded from fontpath with Cp1250 encoding and embedding on; here it serves only the empty
     // separator cell.
     BaseFont   wtimes  = BaseFont.createFont(fontpath  ,"Cp1250" , true);
     Font cour8   	= new Font( wtimes, 8, Font.NORMAL);     

     // Only the company and the year are bound parameters, and the numeric and date filters are
     // appended as text. Per group, it sums quantity, quantity times jnabvrije and quantity times
     // jrabat. The loop below depends on the order by sifpart, siftrg, sifart.
     String sql = "select t1.sifpart,  t1.siftrg ,  t1.sifart ,  t2.sifrogr,  t2.jmjere,  " +
     				 "  t3.kolizl ,  t3.vriizl ,  t3.kolzal ,  sum(kolicina) as kolicina ," +
     				 "  sum(kolicina * jnabvrije) as iznos , sum(jrabat * kolicina) as rabat " + 
     				 "    from tprigla_mp t4, tprista_mp t1 " +      
     				 "       left join tartikli t2   on " +
     				 "                   t2.poduzece = t1.poduzece and " +
     				 "                 t2.sifart   = t1.sifart " +     				   				          		                     				
     				 "             left join tzalihe_mp t3   on " +
    				 "                   t3.poduzece = t1.poduzece and " +
    				 "                 t3.godzal   = t1.godpri   and " +
    				 "                 t3.siftrg   = t1.siftrg   and " +
    				 "                 t3.sifart   = t1.sifart " +
     				 "       where t1.poduzece = ?" + 
     			     " and  t1.godpri = ?" ;   
     				 
     // Zero selects all partners; any other value restricts the rows to that partner.
     if (w_sifpart != 0)
     	sql = sql + " and t1.sifpart = " + w_sifpart ;       
         
     // The store filter covers the range from w_siftrgod to w_siftrgdo.
     sql = sql + " and  t1.siftrg   between  " + w_siftrgod + " and " + w_siftrgdo +
    	 		" and  t1.sifart   between  " + w_sifartod + " and "   + w_sifartdo + 
			    " and  t2.sifrogr  between  " + w_robod + " and " + w_robdo +
			    " and  t1.datpri  between '"+
				Date.valueOf(dyear +"-" +dmonth + "-"+ dday )+"'"+
     			   " and '" + Date.valueOf(dyear_1+"-" +dmonth_1+"-"+dday_1)+"'" +
				" and t1.poduzece = t4.poduzece " +
				" and t1.siftrg   = t4.siftrg " +
				" and t1.godpri   = t4.godpri " +
				" and t1.bropri   = t4.bropri " +
				" and t4.sifprom  between  " + w_sifpromod + " and " + w_sifpromdo + 
				" group by t1.sifpart, t1.siftrg,t2.sifrogr, t2.jmjere, t1.sifart, t3.kolizl,t3.vriizl, t3.kolzal " +
				" order by t1.sifpart, t1.siftrg, t1.sifart" ;
         
     // A scrollable result set is required because the loop calls rs.previous() to re-read the
     // next partner's first row.
     PreparedStatement stmt = con.prepareStatement( sql, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY );
     stmt.setString(1, w_poduzece.trim());
     stmt.setString(2, w_godina.trim());
     ResultSet rs = stmt.executeQuery();
	while(bisEof!= true)
	{
	 // Rows come in ascending sifpart order, so after a break w_newsifpart holds the next, larger
	 // code while w_sifpart still holds the finished one. For example, partner 10 ends when a row
	 // of partner 12 is read; 10 < 12, so w_sifpart becomes 12 and PageHead prints its header
	 // here.
	 if (w_sifpart  < w_newsifpart)
	 {
		w_sifpart = w_newsifpart ;
  		PageHead(args);
	 }
	 w_sumav = 0.00 ; 
	 w_sumar = 0.00 ; 
	 wt_sumav = 0.00 ; 
	 wt_sumar = 0.00 ; 
	 // Assume the data is exhausted unless the inner loop breaks on a partner change.
	 bisEof = true;
	 // Makes the store heading print only once per pass, at its first row.
	 boProlaz = true;
	while ( rs.next() ) 
	{
		w_newsifpart = Fun.myGetInt(rs, "sifpart");
		// For the very first row w_oldsifpart is still 0, so the header is printed in this branch
		// rather than in the outer loop.
		if (w_oldsifpart != w_newsifpart) 
		{
			if (w_oldsifpart  != 0) 
			 {
				 bisEof = false;
				// step back so the next partner's first row is read again on the next pass
				rs.previous();
				// Recorded before breaking, so that when the stepped-back row is read again on the
				// next pass the comparison above finds no change and the row prints normally.
				w_oldsifpart = w_newsifpart; 
				break;
			 }
			w_oldsifpart = w_newsifpart; 
			w_sifpart  = w_newsifpart ;
			PageHead(args);
		}
		w_sifpart = w_newsifpart;
		if(boProlaz)
		{
			boProlaz = false;
			// Store of the partner's first row; citaj_trgovinu looks up its name into w_naztrg,
			// which stampaj_trgovinu then prints.
			w_siftrgs = Fun.myGetInt(rs, "siftrg");
		    citaj_trgovinu();
			stampaj_trgovinu();
		}
		w_siftrg  =  Fun.myGetInt(rs, "siftrg");	   	    		 
		w_sifart  =  Fun.myGetInt(rs, "sifart");
   		w_kolicina=  Fun.myGetDouble(rs, "kolicina");
       	w_vrijednost= Fun.myGetDouble(rs, "iznos");
       	w_vrabat   =  Fun.myGetDouble(rs, "rabat"); 
       	w_procije   = Fun.myGetDouble(rs, "kolizl");
       	w_stazal = Fun.myGetDouble(rs, "kolzal");
       	w_jmjere =  Fun.myGetString(rs, "jmjere");   

		// When a later row of the same partner belongs to another store, w_siftrgs follows it and
		// the per-store sums restart from zero.
		if (w_siftrgs != w_siftrg)
		{  
		  	w_siftrgs = w_siftrg;
		  	w_sumav = 0.00 ; 
           	w_sumar = 0.00 ; 
		}
		// The row is printed before its values are added to the sums.
		red_liste(args);
     	w_sumav += w_vrijednost;
     	w_sumar += w_vrabat;
        wt_sumav += w_vrijednost;
	 	wt_sumar += w_vrabat;
	}
     	// Ends each partner with a one-column table holding an empty cell, drawn as a rule, then a
     	// page break. This also runs on the final pass and when the result set is empty.
     	Table crta = getTableCrta();
		Cell cellz = new Cell(new Phrase("", cour8));		
		crta.addCell(cellz);
  		crta.setOffset(-15);
  		document.add(crta);
		document.newPage();
		
	}
	rs.close();
    stmt.close();	
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	}
    /**
     * One full-width column whose only border is the bottom edge, so a row drawn in it appears as
     * a horizontal line.
     */
    private Table getTableCrta() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 100 }; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0);
		datatable.setDefaultRowspan(1);

	return datatable;
	}

	/**
	 * Eight borderless columns in relative widths 9:20:54:8:1:1:1:30, 124 units in all, used for
	 * article rows and store headings. The column header in PageHead uses the same widths, so the
	 * cells line up.
	 */
	private Table getTable() throws BadElementException, DocumentException {
		Table datatable = new Table(8);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 9, 20, 54, 8, 1 ,1 ,1 ,30}; 
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);

	return datatable;
	}
    /**
     * Single borderless full-width column for centred title lines; its spacing is F_logoOfset
     * unless the caller sets another offset.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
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
     * Same eight widths as getTable, with 0.1-wide top and bottom borders on the table and its
     * default cells and spacing 4, for the column header row.
     */
    private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		Table datatable = new Table(8);
		datatable.setPadding(0); 
		datatable.setSpacing(4);
		float[] headerwidths = { 9, 20, 54, 8 ,1 , 1 ,1 , 30};
		datatable.setWidths(headerwidths);
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM );
		datatable.setDefaultRowspan(1);

	return datatable;
	}

	/**
	 * Prints one article row from the fields Report0 set; citaj_artikal runs first because it
	 * fills w_nazart from w_sifart. The cells are the code, the first barcode, the name, a short
	 * underline under JM, three empty cells and a long underline in the quantity column. If the
	 * row does not fit the current page, a new page gets the partner header and the store heading
	 * before the row.
	 */
	private void red_liste(String[] args) {		
   		citaj_artikal();
		
		try{
		
		   BaseFont   wtimes  = BaseFont.createFont(fontpath  ,"Cp1250" , true);		
	       Font cour10   	= new Font( wtimes, 10, Font.NORMAL);     

     	   DecimalFormat fm2  = new DecimalFormat( "###,##0.00"); 
     	   DecimalFormat fm3  = new DecimalFormat( "###,##0.000");
     	   Table datatable = getTable();    
	       // The -5 offset shrinks the gap between successive one-row tables.
	       datatable.setOffset(-5);	       
  		   Cell cell = null;

		   cell = new Cell(new Phrase(w_sifart + "",  cour10));
	       cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
	       datatable.addCell(cell);

	       cell = new Cell(new Phrase(read_art_2(w_sifart + ""),  cour10));
		   cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
		   datatable.addCell(cell);  		
		
		    cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()),  cour10));
		    cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
	   		datatable.addCell(cell);  		

		   cell = new Cell(new Phrase("_____",   cour10));
		   cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
		   datatable.addCell(cell); 
		   
		   cell = new Cell(new Phrase("",   cour10));
		   cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
		   datatable.addCell(cell); 
			
		   cell = new Cell(new Phrase("",   cour10));
		   cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
		   datatable.addCell(cell); 

		   cell = new Cell(new Phrase("",   cour10));
		   cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
		   datatable.addCell(cell); 

		   cell = new Cell(new Phrase("_____________________",   cour10));
		   cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
		   datatable.addCell(cell); 
		   
			// fitsPage compares the table with the space left on the current page; the repeated
			// store heading uses w_siftrgs and w_naztrg as they currently stand.
			if (!writer.fitsPage(datatable)  ) { 			
				 document.newPage();
				 PageHead(args);
		    	 stampaj_trgovinu();
			}	 
		   document.add(datatable);

	} catch (Exception e) {
		e.printStackTrace();
    }
   		

	}
	
	/**
	 * Returns the article's first non-blank barcode for the current company, trimmed. With no
	 * match it returns thirteen spaces, and on a query error it returns one space. The query has
	 * no order by, so the database decides which barcode comes first.
	 */
	private String read_art_2(String sifart) {
		String result = "             ";
		try {
			String sql = " select barcode from tbarcod  where sifart = " + sifart  + " and trim(barcode)!= ''" + " and poduzece = ?" ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				result = Fun.myGetString(rs, "barcode").trim();
			}
			stmt_read.close();
			return result;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return " " ;
	}
 
/**
 * Writes the store heading: a 4pt newline, then a 12pt bold cell spanning the first three columns
 * with the store code and name, then an empty spacer table and two more 4pt newlines.
 */
private void stampaj_trgovinu() {
try { 
        BaseFont   wtimes  = BaseFont.createFont(fontpath  ,"Cp1250" , true);
        Font cour4u = new Font(wtimes, 4, Font.BOLD); 
        Font cour10b = new Font(wtimes, 12, Font.BOLD);        
       	Paragraph newLine = new Paragraph ("\n", cour4u);      
        newLine = new Paragraph ("\n", cour4u); 
       	Table zagtable1;
    	Cell cellz2;
       	zagtable1 = getTableZaglavlje1();
        cellz2 = new Cell(new Phrase(" ",cour10b));
          
       zagtable1 = getTable();
       // The negative offset shrinks the space above the heading table.
       zagtable1.setOffset(-85);
       document.add(newLine);
       
		// w_siftrgs is the store of the current row, and w_naztrg comes from citaj_trgovinu, which
		// looks the store up by w_siftrgs.
		cellz2 = new Cell(new Phrase(Fun.Convert("Trgovina  " +  w_siftrgs + " - " + w_naztrg.trim() ) ,cour10b));
		cellz2.setHorizontalAlignment(Element.ALIGN_LEFT) ;
		cellz2.setColspan(3);
		zagtable1.addCell(cellz2);
	
		document.add(zagtable1);
		
		    zagtable1 = getTable();
	     	// An empty table whose positive offset only adds vertical space below the heading.
	     	zagtable1.setOffset(25);
	        document.add(zagtable1);	
        document.add(newLine);
        document.add(newLine);
  } catch (Exception e) {
		e.printStackTrace();
    }

}



/**
 * Prints the partner header: a title with w_sifpart and the name from citaj_partnera, the article,
 * goods-group and date ranges taken from args, spacing, and the bordered column header. Callers
 * must set w_sifpart to the new partner before calling.
 */
private void PageHead(String[] args){
try{
		
	     BaseFont   wtimes  = BaseFont.createFont(fontpath  ,"Cp1250" , true);		
	     Font cour4u = new Font(wtimes, 4, Font.BOLD);    	
	     Font cour10   	= new Font( wtimes, 10, Font.NORMAL);     
		 Font cour10b   = new Font(wtimes, 10, Font.BOLD);
		 Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);      
	     Paragraph newLine = new Paragraph ("\n", cour4u);

	    	Table tablenaslov;
	    	Cell cellnaslov;
	    	newLine = new Paragraph ("\n", cour4u);
     		
			citaj_partnera();  
	 	    
 			tablenaslov = getTableNaslov();
 		    cellnaslov = new Cell(new Phrase(Fun.Convert("Povratnica dobavljaču   " + w_sifpart + " - " +  w_nazpart.trim()  ) ,cour_naslov_b));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER) ;
			tablenaslov.addCell(cellnaslov);
			document.add(tablenaslov);

	        // Re-reads the ranges from args into the shared fields, giving the same values the
	        // constructor parsed.
	        w_sifartod = Integer.parseInt(args[12]);
	        w_sifartdo = Integer.parseInt(args[13]);
	        w_robod    = Integer.parseInt(args[14]);
	        w_robdo    = Integer.parseInt(args[15]);
			
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + w_sifartod  + " do  " + w_sifartdo ) ,cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER) ;
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od robne grupe " + w_robod  + " do  " + w_robdo) ,cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER) ;
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			
			// Same day, month and year split as in Report0, shown here as dd.mm.yyyy.
			String ddd = args[10].trim();
			String dday = ddd.substring(0,2);
			String dmonth = ddd.substring(3,5);
			String dyear = ddd.substring(6);
			String ddd_1 = args[11].trim();
			String dday_1 = ddd_1.substring(0,2);
			String dmonth_1= ddd_1.substring(3,5);
			String dyear_1 = ddd_1.substring(6);
	
			tablenaslov = getTableNaslov();
			cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday + "." + dmonth +"." + dyear + "." + " do  " + dday_1 + "." + dmonth_1 +"." + dyear_1 + ".") ,cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER) ;
			tablenaslov.addCell(cellnaslov);
			tablenaslov.setOffset(-10);
		   document.add(tablenaslov);
	
		   // An empty title table that only adds vertical spacing before the column header.
		   tablenaslov = getTableNaslov();
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
					
		   document.add(newLine);
		   document.add(newLine);
			
			Table zagtable1;
	    	Cell cellz; 
			
	    	// These header cells match red_liste's columns: code, barcode, name, JM, three blanks
	    	// and quantity.
	    	zagtable1 = getTableZaglavlje1();
	    	cellz = new Cell(new Phrase(" ",cour10b));
		 	cellz = new Cell(new Phrase(Fun.Convert("Šifra\n artikla")  ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT) ;
			zagtable1.addCell(cellz);		
			
			cellz = new Cell(new Phrase(Fun.Convert("Barkod") ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_LEFT) ;
			zagtable1.addCell(cellz);
	
			cellz = new Cell(new Phrase(Fun.Convert("Naziv")  ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_CENTER) ;
			zagtable1.addCell(cellz);	
	   		cellz = new Cell(new Phrase(Fun.Convert("JM")    ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
			zagtable1.addCell(cellz);
	   	
	   		cellz = new Cell(new Phrase(Fun.Convert("")    ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
			zagtable1.addCell(cellz);

			cellz = new Cell(new Phrase(Fun.Convert("")    ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
			zagtable1.addCell(cellz);
	
			cellz = new Cell(new Phrase(Fun.Convert("")    ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
			zagtable1.addCell(cellz);
		
	        cellz = new Cell(new Phrase(Fun.Convert("Količina\n povrata") ,cour10b));
			cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
			zagtable1.addCell(cellz);

			zagtable1.setOffset(-10);
			document.add(zagtable1);
	       	document.add(newLine);
	       	document.add(newLine);
	}	
catch(Exception e)
  {
	e.printStackTrace();
  }
}



/**
 * Draws the footer on every page and fills in the total page count once the document closes.
 * onOpenDocument creates the font and a 50 by 50 template. onEndPage writes a 4pt signature at the
 * bottom left and "Strana n  /  " right-aligned at x 534, then places the template at that same
 * point so the total follows it. onCloseDocument writes the total into the template that every
 * page already references.
 */
private class MyPageEvents extends PdfPageEventHelper {
        // This is the PdfContentByte object of the writer
        PdfContentByte cb;
        // we will put the final number of pages in a template
        PdfTemplate template;
        // this is the BaseFont we are going to use for the footer
        BaseFont bf = null;
        
        /**
         * Creates the footer font and the PdfTemplate that will later
         * contain the total number of pages.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                bf = BaseFont.createFont(BaseFont.HELVETICA,
                    BaseFont.CP1252, false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            } catch (DocumentException de) {
            } catch (IOException ioe) {
            }
        }

        /**
         * Writes the footer text and the current page number, and places
         * the template that will hold the total number of pages.
         */
        public void onEndPage(PdfWriter writer, Document document) {

            cb.beginText();
            String potpis = "Acme Soft";
            cb.setFontAndSize(bf, 4);
            cb.showTextAligned(Element.ALIGN_CENTER, potpis , 24, 14, 0);
    
      	int pageN = writer.getPageNumber();
        String text = "Strana   " + pageN + "  /  ";   
        cb.setFontAndSize(bf, 8);
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text ,534, 18, 0) ;
        cb.endText();
        cb.addTemplate(template, 534, 18);
      }

      
             
        /**
         * When the document is closed, we also want to fill in the text
         * that represents the total number of pages.
         * We didn't know the total number before!
         */
        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            // At close, getPageNumber has already moved to the next, unopened page, hence the
            // minus one; after three pages it returns 4 and the footer shows 3.
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
        }
        
    
      
    }


/**
 * Loads the partner name for w_sifpart into w_nazpart, or a fixed not-found text when no row
 * matches. It always returns true; a query error is printed and leaves the previous name in place.
 */
private boolean citaj_partnera() {
	  try  { 
	  String sql = "select poduzece, " +
				   "       nazpart1 " +
				   "   from tpartner " + 
			
				   " where poduzece = ?" +
			" and   sifpart =  " + w_sifpart + 
					  " order by sifpart" ;				  				 
			PreparedStatement stmt_read = con.prepareStatement(sql); 
			stmt_read.setString(1, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();  		  			     		  
			if( rs.next())
			 {
				try
				{
				  w_nazpart   = rs.getString("nazpart1"); 
				}
				catch (Exception sqle) {
				w_nazpart = "Nema partnera";        			
				}  	   
			 }
			 else
				w_nazpart = "Nije našao partnera";        			
		   
	rs.close();
	stmt_read.close();
			
	  }catch (Exception sqle) {
		sqle.printStackTrace();
		System.out.println(sqle.getMessage());
	}
	return true;
}

 /**
  * Loads the article name for w_sifart into w_nazart, or a fixed not-found text when no row
  * matches; a query error is printed and leaves the previous name, which red_liste then prints.
  */
 private void citaj_artikal() {
		  
		  try  { 
		  String sql = "select poduzece,        nazart    from tartikli  where poduzece = ?" +
							 " and   sifart =  " + w_sifart + 
						" order by sifart" ;				  				 
				PreparedStatement stmt_read = con.prepareStatement(sql); 
				stmt_read.setString(1, w_poduzece.trim());
				ResultSet rs = stmt_read.executeQuery();  		  			     		  
				if( rs.next())
				 {
					try
					{
					w_nazart   = rs.getString("nazart"); 
					}
					catch (Exception sqle) {
					w_nazart = "Nema artikla";        			
				}  	   
				 }
				 else
					w_nazart = "Nije našao artikal";        			
			   
		rs.close();
		stmt_read.close();
				
		  }catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
 }

/**
 * Finds store w_siftrgs of the current company and stores in w_naztrg the name of the partner
 * joined to it through sifpart. substring(0,35) throws when the name is shorter, and the catch
 * keeps the whole name, so a 20-character name stays as is and a 50-character one is cut to 35.
 * With no row, a fixed message is stored instead.
 */
private boolean citaj_trgovinu() {
	  try  { 
	  String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?" +
     " and   t2.poduzece = ?" + 
    			  " and   t1.siftrg   = ?" +  
    			  " and   t1.sifpart = t2.sifpart " +
				  " order by 1,2" ;				  				 
			PreparedStatement stmt_read = con.prepareStatement(sql); 
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_poduzece.trim());
			stmt_read.setInt(3, w_siftrgs);
			ResultSet rs = stmt_read.executeQuery();  		  			     		  
			if( rs.next())
			 {
				try
				{
				  w_naztrg   = rs.getString(4).substring(0,35); 
		
				}
				catch (Exception sqle) {
					w_naztrg   = rs.getString(4);      				
				} 
			 }
			else
				w_naztrg = "Trgovina misteriozno nestala!" ;   
	  
			 
		rs.close();
		stmt_read.close();
				
	  }catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
	}
	return true;
}
}
