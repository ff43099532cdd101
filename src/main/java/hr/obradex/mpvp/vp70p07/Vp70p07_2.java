/*
 * Builds a PDF report that, for one company and year, lists each supplier with the purchase value
 * of its receipts in chosen partner, warehouse, article and date ranges, an estimated stock value
 * for those goods, and their difference, and then closes the report with a grand total. main reads
 * the arguments and the IniXml settings, picks a temp PDF file and opens an iText document whose
 * page events draw a "page N / total" footer. Report0 then opens the JDBC connection, runs one
 * aggregated query and writes one five-column table per result row. PageHead redraws the titles
 * and column header on the first row and after each page break. The static document and writer and
 * the connection con are shared by these steps, so main must open the document before Report0 runs
 * and close the connection only after it.
 */
package hr.obradex.mpvp.vp70p07;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Uses the arguments positionally: indexes 0–12 give company, level, warehouse, shop, year,
 * status, operator, article range, tax range and group range; 13 and 14 give the dd.mm.yyyy date
 * range; 15 and 16 give the warehouse range; 17 and 18 give the w_brojst range; 19 gives a single
 * partner code, where 0 means all partners. At least 20 entries are needed.
 */
public class Vp70p07_2 {
/**
 * Static so that Report0, PageHead and the page-event class all write to the same open document.
 */
static Document document = null;
static PdfWriter writer;	
public String  databaseDirectory="";
public String  sNameOfPdf = "";
public String acrobatpath = "";
public String pdfDirectory="";
public String dbDriver ="";
public String dbUrl  ="";
public String dbUser ="";
public String dbPassword ="";
public String logoFile ="";
public String logoX ="";
public String logoY ="";
public String logoposX ="";
public String logoposY ="";
public String logoOfset ="";
public String fontpath ="";
public String potpisfontpath="";
public float F_logoOfset;
  public Connection con;
  /**
   * Used as the prefix of the temp PDF file name.
   */
  public String  naziv_cjenika = "VPKum_dob_zal_";
  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "0";
  public String w_pluod = "0";
  public String w_pludo = "0";
  public int w_porezod = 0;
  public int w_porezdo = 0;
  public int w_rogrod = 0;
  public int w_rogrdo = 0;
  public String w_orderby = "";
  public String w_plu = "";
  public int w_sifrogr = 0;
  public int w_sifpor = 0;
  public  String w_ddd = "";
  public  String w_dday= "";
  public String w_dmonth = "";
  public String w_dyear = "";
  public int w_trgod = 0;
  public int w_trgdo = 0;
  public int w_sifpart = 0;
  public int w_brojst = 0;
  public int w_brojstdo = 0;
  public String w_nazmje = "";
  public String w_naztrg = "";
  public String w_nazart = "";
  public String w_naziv_kase = "";
  public String w_barcode = "";
  public String w_plu_old = "";
  public double w_pstp = 0; 
  public int wbrojac = 0;
  public int ppppp = 0;
  public int i = 0;
  public double pom_calc = 0 ;
  public int w_tekuci_partner = 0;
  public String w_nazpart = "";
  /**
   * sum_* are reset at the start of Report0, but sum1_* are not, and only sum1_* feed the
   * grand-total row.
   */
  public double sum_ulaz      = 0;
  public double sum_zalihe      = 0;
  public double sum1_ulaz      = 0;
  public double sum1_zalihe      = 0;
  String ddd = "";
  String dday= "";
  String dmonth = "";
  String dyear = "";
  String ddd_1 = "";
  String dday_1= "";
  String dmonth_1 = "";
  String dyear_1 = "";
  public  int w_partner = 0;
/**
 * Indexes 17 and 18 are parsed here outside any try, so too few arguments or non-numeric text stop
 * the run before the PDF is created.
 */
public void main(String[] args){
	w_poduzece	 = args[0];	
	w_nivo	 = args[1];	
	w_skladiste	 = args[2];	
	w_trgovina	 = args[3];	
	w_godina	 = args[4];	
	w_status	 = args[5];	
	w_operater	 = args[6];	
	w_pluod	 = args[7];	
	w_pludo	 = args[8];	
	w_porezod	 = Integer.parseInt(args[9]); 	
	w_porezdo	 = Integer.parseInt(args[10]);	
	w_rogrod	 = Integer.parseInt(args[11]);	
	w_rogrdo	 = Integer.parseInt(args[12]);
	w_brojst	     = Integer.parseInt(args[17]);
	w_brojstdo	 = Integer.parseInt(args[18]);
	try {
		IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	}
	// Each setting falls back to the text "N/A" when IniXml has no value for it.
	databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory   = IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath	  = IniXml.opcije.get("acrobatpath", "N/A");
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl  = IniXml.opcije.get("dbUrl", "N/A");
	dbUser  = IniXml.opcije.get("dbUser", "N/A");
	dbPassword  = IniXml.opcije.get("dbPassword", "N/A");
	fontpath  = IniXml.opcije.get("fontpath", "N/A");
	potpisfontpath  = IniXml.opcije.get("potpisfontpath", "N/A");

	// This name is only a fallback; the temp-file call below replaces it with a unique canonical
	// path inside pdfDirectory whenever it succeeds.
	sNameOfPdf =  pdfDirectory + naziv_cjenika  + "-" + args[7].trim() + ".pdf";	
	File pdffile3 = new File(pdfDirectory);
	File pdffile1 = new File(naziv_cjenika);
	try {
		
		pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
		sNameOfPdf = pdffile1.getCanonicalPath();	
    } catch(Exception sqle)
	{
		sqle.printStackTrace();
		System.out.println( sqle.getMessage() );
	}

	logoFile = IniXml.opcije.get("logoFile", "N/A");
	logoX = IniXml.opcije.get("logoX", "N/A");
	logoY = IniXml.opcije.get("logoY", "N/A");
	logoposX = IniXml.opcije.get("logoposX", "N/A");
	logoposY = IniXml.opcije.get("logoposY", "N/A");
	logoOfset = IniXml.opcije.get("logoOfset", "N/A");
  	// Parsed outside the try, so a missing logoOfset setting (the "N/A" default) throws here and
  	// ends main before any PDF is written.
  	F_logoOfset = Float.parseFloat(logoOfset); 
	try {
        


		// A4 page with margins of 26 points left and right and 25 points top and bottom.
		document = new Document( PageSize.A4, 26,26,25,25);
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		MyPageEvents events = new MyPageEvents();
		writer.setPageEvent(events);
		document.addAuthor( "Acme Softworks d.o.o." );
		document.addCreator( "Mp/Vp.java ver. 1.04" );
		document.addSubject( Fun.Convert("Stanje zaliha po dobavljacima VP ") );
	  	document.open();		
	  	// Report0 must run between open and close, because it adds every table to the open
	  	// document and also opens con.
	  	Report0(args);
	  	
	  	document.close();	  	
        try{
   	    	// con is opened inside Report0, so it can only be closed here; if the connection never
   	    	// opened, con is null and the resulting exception is caught and printed.
   	    	con.close();
    	} catch( Exception sqle1 ) {
            sqle1.printStackTrace();  
   	    	System.out.println(sqle1.getMessage());
    	}
		String[] ppp={sNameOfPdf};
		// Hands the finished file path to Fun.run only after the document has been closed and the
		// file is complete.
		Fun.run(ppp);
		
	} catch (Exception e) {
		e.printStackTrace();
	}
}
	
/**
 * Parses the same arguments again, then reads the report rows and writes them. Any exception
 * anywhere in it is printed and ends the rows early, leaving main to close whatever was written.
 */
private void Report0(String [] args){	
	try {
		w_poduzece	 = args[0];	
		w_nivo	 = args[1];	
		w_skladiste	 = args[2];	
		w_trgovina	 = args[3];	
		w_godina	 = args[4];	
		w_status	 = args[5];	
		w_operater	 = args[6];	
		w_pluod	 = args[7];	
		w_pludo	 = args[8];	
		w_porezod	 = Integer.parseInt(args[9]); 	
		w_porezdo	 = Integer.parseInt(args[10]);	
		w_rogrod	 = Integer.parseInt(args[11]);	
		w_rogrdo	 = Integer.parseInt(args[12]);
		
	    ddd  = args[13].trim();
	    // Expects dd.mm.yyyy: characters 0–1 are the day, 3–4 the month and everything from 6 on
	    // the year. Shorter input throws StringIndexOutOfBoundsException, which the outer catch
	    // handles.
	    dday = ddd.substring(0,2);
	    dmonth= ddd.substring(3,5);
	    dyear = ddd.substring(6);
	    
	    ddd_1  = args[14].trim();
	    dday_1 = ddd_1.substring(0,2);
	    dmonth_1= ddd_1.substring(3,5);
	    dyear_1 = ddd_1.substring(6);
		
		w_trgod = Integer.parseInt(args[15]);
		w_trgdo = Integer.parseInt(args[16]);
		w_sifpart	 = Integer.parseInt(args[19]);	  
		try { // databazna konekcija
			String databaseDriverName =  dbDriver;        
			// The driver class is loaded by name from the settings. If it or the connection fails,
			// con stays null, the later prepareStatement throws, and the outer catch ends the
			// report.
			Class.forName (databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword) ;
		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
	// Embeds the configured font with code page Cp1250 so the local accented letters in names
	// render.
	BaseFont wtimes= BaseFont.createFont(fontpath ,"Cp1250",true);       	
	Font cour10=new Font(wtimes,10,Font.NORMAL);

			
	  	// The inner query groups receipts per warehouse, partner and article. It computes received
	  	// quantity, purchase amount (quantity × jnabvrije) and koef, the share of the stock
	  	// table's input quantity kolula that these receipts make up. The outer query sums per
	  	// partner: izn is the purchase amount, and vri adds up average unit price × koef × stock
	  	// quantity kolzal. For example, 10 units received for 50 with kolula 40 and kolzal 8 give
	  	// koef 0.25 and vri 5 × 0.25 × 8 = 10. Zero quantity or zero kolula yields 0 instead of a
	  	// division.
	  	String sql = " select t5.sifpart, t5.nazpart1,sum(t5.iznos) as izn ,  sum( case when (t5.kolicina=0) then 0 "
	   				+" 	       else ((t5.iznos/t5.kolicina) * t5.koef * t5.kolzalz ) end)  as vri from ( "
	   				+" select  t1.sifskla, t1.sifpart,  t1.sifart,  t2.nazpart1,  sum(coalesce(t1.kolicina,0) ) as kolicina , "
	   				+" sum( coalesce(t1.kolicina,0) * coalesce(t1.jnabvrije,0) ) as iznos , "
	   				+" sum( coalesce(t1.kolicina,0) * coalesce(t1.jmpvrije,0) ) as mpvrije , "
	   				+" coalesce(t3.kolzal,0) as kolzalz  , "
	   				+" coalesce(t3.vrizal,0) as vrizalz, "
	   				+" coalesce(t3.kolula,0) as kolulaz , "
	   				+" coalesce(t3.vriula,0) as vriulaz ,  "
	   				+" ( case when (coalesce(t3.kolula,0)=0) then 0 "
	   				+"       else ( sum(coalesce(t1.kolicina,0) ) / coalesce(t3.kolula,0) ) end) as koef "
	   				+" from  tprista_vp t1         "
	   				+" left join tpartner t2   on  "
	   				+"                   t2.poduzece = t1.poduzece and "
	   				+"                 t2.sifpart  = t1.sifpart "
	   				+"             left join tzalihe_mp t3   on  "
	   				+"                     t3.poduzece = t1.poduzece and "
	   				+"                 t3.godzal   = t1.godpri   and "
	   				+"                 t3.siftrg   = t1.sifskla   and "
	   				+"                 t3.sifart   = t1.sifart "
	   				+"        where t1.poduzece = ? and  t1.godpri = ?" ;
	   		int w_od_sifpart = 0;			
			try {
				// Reads the lowest partner code from a stored check; any failure, including text
				// that is not a number, leaves 0, so the range then covers partners 0 through
				// 999999.
				w_od_sifpart = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Vp70p01","OD_PARTNERA").trim());
			} catch (Exception ep) {
				w_od_sifpart = 0;
			}
			// A nonzero partner argument restricts the report to that single partner and ignores
			// the stored lower bound.
			if (w_sifpart != 0)
				sql = sql+ "		and t1.sifpart = "+w_sifpart+"" ;
			else
				sql = sql+ "		and  t1.sifpart   between  "+w_od_sifpart+" and 999999 ";
			// The partner and warehouse bounds are concatenated as literals, so the only
			// placeholders are company, year and the two article bounds. This is why the article
			// bounds are set as parameters 3 and 4 below; turning another filter into a
			// placeholder would shift those indexes.
			sql = sql + "		and  t1.sifskla   between  "+w_trgod+" and "+w_trgdo+" "                                  
			+ " and  t1.sifart   between  ? and ? "
			+ " and  t1.datpri  between '"+java.sql.Date.valueOf( dyear+"-"+dmonth+"-"+dday) +"'" + " and '"+ java.sql.Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1) + "' " 
			+ " 	group by t1.sifskla,t1.sifpart , t2.nazpart1 ,t1.sifart, t3.vrizal"
			+ " 	, t3.kolzal, t3.vriula, t3.kolula " 
			+ " 	order by t1.sifskla,t1.sifpart "
			+ " 	) t5 " 
			+ " group by t5.sifpart , t5.nazpart1 "
			+ " order by t5.sifpart " ;
		
				Fun.MyDebug("Vp70p07="+sql);
			
			 // Placeholder order must match the order in the SQL text: company, year, first
			 // article, last article.
			 PreparedStatement stmt=con.prepareStatement(sql);
				    stmt.setString(1, w_poduzece.trim());
				    stmt.setString(2, w_godina.trim());
				    stmt.setString(3, w_pluod);
				    stmt.setString(4, w_pludo);
				    ResultSet rs = stmt.executeQuery(); 	
				    
				    // Prints three decimals with thousands grouping, for example 1234.5 becomes
				    // 1,234.500, using the default locale's separators.
				    DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000"); 
				 	// The first row sits 5 points below the header; every later row uses -7 so
				 	// that consecutive one-row tables sit close together.
				 	float w_ofset = 5 ;
				    	w_partner = 0;
				    	sum_ulaz = 0;
				    	sum_zalihe = 0;
						i = 0 ;

						Cell cell = null ;
						while (rs.next()) {
							// The page header is drawn only when at least one row exists, so an
							// empty result produces just the totals row with zeros and no titles.
							if (i==0)
							{
								PageHead(args);
								i=i+1;
								w_partner = Fun.myGetInt(rs,"sifpart");	
								w_nazpart = Fun.myGetString(rs,"nazpart1");
							}
							
				            Table datatable = getTable();
				 			datatable.setOffset(w_ofset);
				 			
				 			cell = new Cell( new Phrase(Fun.myGetString(rs,"sifpart")+"" , cour10));
			     			cell.setHorizontalAlignment( Element.ALIGN_LEFT );
			     			datatable.addCell( cell );

			     			cell = new Cell( new Phrase( Fun.Convert(Fun.myGetString(rs,"nazpart1")).trim() , cour10));
			                cell.setHorizontalAlignment( Element.ALIGN_LEFT );
			                datatable.addCell( cell );
			                
				            cell = new Cell( new Phrase( f_cijena3.format(Fun.myGetDouble(rs,"izn")) , cour10));
			                cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
						    datatable.addCell( cell );
						    
						    cell = new Cell( new Phrase( f_cijena3.format(Fun.myGetDouble(rs,"vri")) , cour10));
			                cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
						    datatable.addCell( cell );
						    
						    // Difference column: purchase amount minus estimated stock value. For
						    // the worked example above, 50 − 10 = 40.
						    double razlika = Fun.myGetDouble(rs,"izn")-Fun.myGetDouble(rs,"vri");
						    cell = new Cell( new Phrase( f_cijena3.format(razlika) , cour10));
			                cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
						    datatable.addCell( cell );
						    // A row that would not fit triggers a new page and a fresh header, and
						    // its offset goes back to 5 so it does not overlap the header.
						    if(!writer.fitsPage(datatable)){ 
						    	document.newPage();
						    	PageHead(args);
						    	datatable.setOffset(5);
						    }					
					        document.add(datatable);
					        sum_ulaz    = sum_ulaz+ Fun.myGetDouble(rs,"izn");
					        sum_zalihe = sum_zalihe + Fun.myGetDouble(rs,"vri");
							sum1_ulaz = sum1_ulaz + Fun.myGetDouble(rs,"izn");
						    sum1_zalihe = sum1_zalihe + Fun.myGetDouble(rs,"vri");
						    // Applies from the second row on.
						    w_ofset = -7;

				        }
										
					// The totals row uses the same column widths as the data rows, adds a thin top
					// rule and leaves the difference column blank.
					Table datatable = getTable();
 					datatable.setOffset(10);			 					
					datatable.setBorderWidth(0.1f);
		        	datatable.setBorder(Table.TOP);
		        	
					cell = new Cell( new Phrase( "", cour10));
		     			cell.setHorizontalAlignment( Element.ALIGN_LEFT );
		     			datatable.addCell( cell );

		     			cell = new Cell( new Phrase( "U K U P N O "  , cour10));
		                cell.setHorizontalAlignment( Element.ALIGN_LEFT );
		                datatable.addCell( cell );
		                
			            cell = new Cell( new Phrase( f_cijena3.format(sum1_ulaz) , cour10));
		                cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
					    datatable.addCell( cell );
					    
					    cell = new Cell( new Phrase( f_cijena3.format(sum1_zalihe) , cour10));
		                cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
		                datatable.addCell( cell );
		                
		                cell = new Cell( new Phrase( " "  , cour10));
		                cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
					    datatable.addCell( cell );
					    
					    document.add(datatable);
					    
					    
  			rs.close();
  			stmt.close();	  
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * Five borderless columns at 15/30/15/15/15 percent of the page width, the same widths as the
 * header table so that values line up under their headings.
 */
private Table getTable() throws BadElementException, DocumentException{	
    Table datatable = new Table(5);

	datatable.setPadding(0);
	datatable.setSpacing(1);	
    float[] headerwidths = {15,30,15,15,15}; // percentage	
	datatable.setWidths(headerwidths);
	datatable.setWidth(100); // percentage	
  	datatable.setAutoFillEmptyCells(true);	
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
  return datatable;
}	
/**
 * Single full-width column used for the title lines. It starts at the configured logo offset, but
 * PageHead overrides that offset for each title it adds.
 */
private Table getTableNaslov() throws BadElementException, DocumentException{	
    Table datatable = new Table(1);

	datatable.setPadding(1);
	datatable.setSpacing(0);
	datatable.setOffset(F_logoOfset);		
    float[] headerwidths = {100}; // 100%	
	datatable.setWidths(headerwidths);
	datatable.setWidth(100); // percentage	
  	datatable.setAutoFillEmptyCells(true);	
	datatable.setBorderWidth(0);
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	datatable.setDefaultRowspan(1);
  return datatable;
}	

/**
 * Same five column widths as the data tables, with top and bottom rules around the column
 * headings.
 */
private Table getTableZaglavlje1() throws BadElementException, DocumentException{	
    Table datatable = new Table(5);
    datatable.setPadding(0);
	datatable.setSpacing(2);	
    float[] headerwidths = {15,30,15,15,15}; // percentage	
	datatable.setWidths(headerwidths);
	datatable.setWidth(100); // percentage	
  	datatable.setAutoFillEmptyCells(true);	
	datatable.setBorderWidth(0.1f);
	datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);	
  datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
  datatable.setDefaultRowspan(1);
  return datatable;
}	

/**
 * Writes, in order, the report title, the warehouse range, the article range, the date range
 * reformatted as dd.mm.yyyy., and the column headings. Errors are printed and leave the page
 * without the remaining header parts.
 */
private  void PageHead( String[] args )
{  
	try {
		BaseFont wtimes= BaseFont.createFont(fontpath ,"Cp1250",true);             	  	
		Font cour10=new Font(wtimes,10,Font.NORMAL);            	  	
		Font cour10b=new Font(wtimes,10,Font.BOLD);
   
		// Refreshes w_nazpart from the partner table; the header lines below do not print it.
		citaj_partnera();
		Table tablenaslov = getTableNaslov();
		Cell cellnaslov = new Cell( new Phrase(Fun.Convert("Stanje zaliha VP po dobavljačima"), cour10b));
		cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER ); 
		tablenaslov.addCell( cellnaslov );
		tablenaslov.setOffset( -10 );				   	
		document.add( tablenaslov );  
		
		tablenaslov = getTableNaslov();
		cellnaslov = new Cell( new Phrase(Fun.Convert("Od skladišta "+args[15].trim()+" do "+args[16].trim()), cour10));
		cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER ); 
		tablenaslov.addCell( cellnaslov );
		tablenaslov.setOffset( 0 );				   	
		document.add( tablenaslov );  
		
		 // Sets the warehouse bounds again from the same arguments Report0 already parsed, so
		 // their values do not change.
		 w_trgod = Integer.parseInt(args[15]);
		 w_trgdo = Integer.parseInt(args[16]);

		tablenaslov = getTableNaslov();
		cellnaslov = new Cell( new Phrase(Fun.Convert("Od artikla "+args[7].trim()+" do  "+args[8].trim()), cour10));
		cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER ); 
		tablenaslov.addCell( cellnaslov );
		tablenaslov.setOffset( -10 );				   	
		document.add( tablenaslov );  
		
		String ddd  = args[13].trim();
	    String dday = ddd.substring(0,2);
	    String dmonth= ddd.substring(3,5);
	    String dyear = ddd.substring(6);
	    
	    String ddd_1  = args[14].trim();
	    String dday_1 = ddd_1.substring(0,2);
	    String dmonth_1= ddd_1.substring(3,5);
	    String dyear_1 = ddd_1.substring(6);
	    
		tablenaslov = getTableNaslov();
		cellnaslov = new Cell( new Phrase(Fun.Convert("Od datuma  "+dday+ "." +dmonth+ "." +dyear+ "."
				+ " do  " +dday_1+ "." +dmonth_1+ "." +dyear_1+ ".")
		, cour10));
		cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER ); 
		tablenaslov.addCell( cellnaslov );
		tablenaslov.setOffset( -10 );				   	
		document.add( tablenaslov);
   		        
        
        Table zagtable1 = getTable();
        Cell cellz = new Cell( new Phrase( " ", cour10b));	  
        zagtable1 = getTableZaglavlje1();
       	    	 	                
        cellz = new Cell( new Phrase( " ", cour10b));                
        cellz = new Cell( new Phrase( Fun.Convert("Šifra\n partnera") , cour10b));
        cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
        zagtable1.addCell( cellz );
        
        cellz = new Cell( new Phrase( Fun.Convert("Naziv ") , cour10b));
        cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
        zagtable1.addCell( cellz );
       
        cellz = new Cell( new Phrase( Fun.Convert("Iznos\n ( nabavna vr. )") , cour10b));
        cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
        zagtable1.addCell( cellz );
        
        cellz = new Cell( new Phrase( Fun.Convert("Zalihe\n nabavna vr.") , cour10b));
        cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
        zagtable1.addCell( cellz );
        
        cellz = new Cell( new Phrase( Fun.Convert("Razlika \n  ") , cour10b));
        cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
        zagtable1.addCell( cellz );
        
        
        zagtable1.setOffset(0);
        
        document.add(zagtable1);
        
	} catch (Exception e) {
		e.printStackTrace();
	}
}


/**
 * Draws a small signature and a "Strana N / total" footer on every page. The total is only known
 * at close, so a shared template is placed on each page and filled in once the document closes.
 */
private class MyPageEvents extends PdfPageEventHelper {
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;
    public void onOpenDocument(PdfWriter writer, Document document) {
      try {

        // Exceptions here are swallowed, leaving bf, cb or template null; the footer methods below
        // use them without checks.
        bf = BaseFont.createFont("Helvetica", "Cp1252", false);
        cb = writer.getDirectContent();
        // placeholder for the total page count, filled in on close
        template = cb.createTemplate(50, 50);
      } catch (DocumentException e) {
      } catch (IOException e) {
      }
    }
    public void onEndPage(PdfWriter writer, Document document) {        	
        cb.beginText();				    	
       	String potpis =   "Acme Softworks" ;
       	cb.setFontAndSize( bf, 4 );
       	// The signature text is drawn at 4 points, centred near the bottom-left corner of the
       	// page.
       	cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);             	 
        int pageN = writer.getPageNumber();
        String text = "Strana   " + pageN + "  /  ";			        
        cb.setFontAndSize(bf, 8);
        // The text is right-aligned so that it ends at x = 534; the template is then placed at
        // that same point, so the total appears right after the slash.
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
        cb.endText();
        cb.addTemplate(template, 534, 18);
    }
    public void onCloseDocument(PdfWriter writer, Document document) {
      template.beginText();
      template.setFontAndSize(bf, 8);
      // Writes getPageNumber() minus one, because at close the writer's counter is already one
      // past the last finished page. Every page shows this value through the shared template.
      template.showText(String.valueOf(writer.getPageNumber() - 1));
      template.endText();
    }
  }

/**
 * Looks up the name of partner w_tekuci_partner in the current company and stores it in w_nazpart,
 * using fixed fallback texts when the column read fails or no row matches. Errors are only
 * printed, and the method returns true in every case.
 */
private boolean citaj_partnera(){
	try {    	  
		    	  
		// The partner code is concatenated into the SQL text, while the company is bound as the
		// only placeholder.
		String sql = "select poduzece,        nazpart1    from tpartner  where poduzece = ? and   "
					+"sifpart =  "
		  			+w_tekuci_partner+" order by sifpart" ;
		  			
		  			PreparedStatement stmt_read = con.prepareStatement(sql);
				    stmt_read.setString(1, w_poduzece.trim());
				    ResultSet rs = stmt_read.executeQuery();
				    if (rs.next()) {	
				    	try {w_nazpart = rs.getString("nazpart1"); } catch (Exception sqle) { w_nazpart  = "Nema partnera"; }	
				    } else{
				    	w_nazpart  = "Nije našao partnera";
				    }
				    rs.close();
				    stmt_read.close();

  } catch( Exception sqle ) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage() );
	}

	return true;
}


}
