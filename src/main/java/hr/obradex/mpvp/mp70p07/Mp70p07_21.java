/*
 * Builds an A4 PDF report that lists, for each supplier, the VAT-inclusive purchase value of stock
 * receipts in a date range, the stock value those receipts account for, and the value of that
 * supplier's unmarked receipts. main is an instance method, so a caller constructs the object and
 * then calls it. main reads the positional arguments and the IniXml settings, creates the PDF file
 * and its page-footer handler, and calls Report0. Report0 opens the database connection, runs one
 * combined query and writes one row per supplier, calling get_neoznacene for each row. Report0
 * calls PageHead before the first row and after every page break. The date parts, store range,
 * connection, document and writer are held in fields, so the helpers only work after main and
 * Report0 have set them.
 */
package hr.obradex.mpvp.mp70p07;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

// Stanje zaliha po dobavljacima sa neoznacenim primkama

public class Mp70p07_21 {

	/**
	 * Static, so it is shared by every instance. main creates it, and Report0 and PageHead add
	 * tables to it between open and close.
	 */
	static Document document = null;
	/**
	 * Report0 uses it to ask whether a row still fits on the current page, and the page-event
	 * handler reads page numbers from it.
	 */
	static PdfWriter writer;
	
	//configuration parametri
	public String databaseDirectory = ""; 
	/**
	 * First built from pdfDirectory, the prefix and the start article code, then replaced by the
	 * canonical path of a temp file if one can be created.
	 */
	public String sNameOfPdf = "";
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
	public String fontpath = "";
	public String potpisfontpath = "";
	/**
	 * Parsed from logoOfset and used as the default offset of every title table that
	 * getTableNaslov builds.
	 */
	public float F_logoOfset;

	/**
	 * Opened in Report0 and shared with every query helper; main closes it only after the document
	 * is closed.
	 */
	public Connection con;
    
	/**
	 * Prefix for the generated PDF file name.
	 */
	public String naziv_cjenika = "Kum_dob_zal_";	

	// --------- ostalo -----------    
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
	public String w_ddd = "";
	public String w_dday = ""; 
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
	public double pom_calc = 0;
	/**
	 * Partner code that citaj_partnera filters on when it looks up a name for w_nazpart.
	 */
	public int w_tekuci_partner = 0;
	public String w_nazpart = "";
	/**
	 * Report0 resets sum_ulaz and sum_zalihe to zero on each run. sum1_ulaz and sum1_zalihe are
	 * set only here, so the totals row shows everything this instance has written.
	 */
	public double sum_ulaz = 0.0;
	public double sum_zalihe = 0.0;
	public double sum1_ulaz = 0.0;
	public double sum1_zalihe = 0.0;
	
	/**
	 * Date parts of the from and to dates. Report0 fills them, and get_neoznacene and citaj_marzu
	 * build their date filters from them, so those helpers must run after Report0 has parsed the
	 * dates.
	 */
	String ddd="";
	String dday="";
	String dmonth="";
	String dyear="";
	String ddd_1="";
	String dday_1="";
	String dmonth_1="";
	String dyear_1="";		
	/**
	 * Report0 sets it to the supplier code of the first result row.
	 */
	public int w_partner = 0;
			   	  
    /**
     * Expected arguments are: 0 to 12 for company, level, warehouse, store, year, status,
     * operator, article from/to, tax from/to and group from/to; 13 and 14 for dates as dd.mm.yyyy;
     * 15 and 16 for the store range; 17 and 18 for w_brojst; 19 for the supplier; 20 for the sort
     * flag. Indices up to 18 are read before any try block, so fewer than 19 arguments end main
     * with an exception.
     */
    public void main(
    	String[] args
    	) {
    		    		    	
        w_poduzece = args[0];		        
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];			        
        w_pluod = args[7];		        
        w_pludo = args[8];		        
        w_porezod = Integer.parseInt(args[9]);		        
        w_porezdo = Integer.parseInt(args[10]);		        
        w_rogrod = Integer.parseInt(args[11]);		        
        w_rogrdo = Integer.parseInt(args[12]);		        
        w_brojst = Integer.parseInt(args[17]);
        w_brojstdo = Integer.parseInt(args[18]);
        
        
        // Loads the settings into IniXml.opcije. A failure is only printed, and each lookup below
        // then falls back to "N/A".
        try {
            IniXml.IniXml();     							    			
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
			    
	    // With pdfDirectory "/out/" and args[7] "100", this gives "/out/Kum_dob_zal_-100.pdf". The
	    // name is kept only if temp-file creation below fails.
	    sNameOfPdf = pdfDirectory + naziv_cjenika+"-"+args[7].trim()+".pdf";
	    
	    File pdffile3 = new File(pdfDirectory);
	    File pdffile1 = new File(naziv_cjenika);	    
		try {					
			// createTempFile adds a unique part after the prefix inside pdfDirectory, so repeated
			// runs write separate files.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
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
	    // Runs outside any try, so a missing or non-numeric logoOfset (for example the "N/A"
	    // default) throws NumberFormatException and main ends before any PDF is created.
	    F_logoOfset = Float.parseFloat(logoOfset);
	    
    	try {				

			// A4 with 26-point left and right margins and 25-point top and bottom margins.
			document = new Document(PageSize.A4,26,26,25,25);
		    writer = PdfWriter.getInstance(document,
	        new FileOutputStream(sNameOfPdf)); // erases the file
		    
		    // Registered before document.open(), so onOpenDocument runs and creates the page-count
		    // template that every onEndPage places.
		    MyPageEvents events = new MyPageEvents();
			writer.setPageEvent(events);

			document.addAuthor("Acme Soft d.o.o.");
			document.addCreator("Mp/Vp.java ver. 1.04");
			document.addSubject(Fun.Convert("Stanje zaliha po dobavljacima sa neoznačenim primkama "));							
			
	        document.open();   
	
           	// Report0 both opens con and fills the document, so it must run between open and
           	// close.
           	Report0(args);
           
	        // Closing the document fires onCloseDocument, which writes the total page count into
	        // the shared template.
	        document.close(); 	     	   
	        
	        try {
				// If Report0 could not connect, con is null. The resulting exception is caught
				// here, so the file is still handed on below.
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			String [] ppp = {sNameOfPdf };					
			// Runs only after the document is closed, so Fun.run receives a complete file.
			Fun.run(ppp); 
    		
        } catch(Exception e) {
            e.printStackTrace();          
        }		
    	
   } // main  
    
    /**
     * Parses the arguments again, opens the connection, builds and runs the supplier query, and
     * writes one table per supplier followed by a totals row. Any exception ends the method
     * through the outer catch, and main still closes the document with the rows written so far.
     */
    private void Report0(String myargs[]) {
    	try {

	    	boolean boProlaz= true;				 			
	    	
	        w_poduzece = myargs[0];		
	        w_nivo = myargs[1];
	        w_skladiste = myargs[2];
	        w_trgovina = myargs[3]; 
	        w_godina = myargs[4];
	        w_status = myargs[5];
	        w_operater = myargs[6];			        
	        w_pluod = myargs[7];		        
	        w_pludo = myargs[8];		        
	        w_porezod = Integer.parseInt(myargs[9]);		        
	        w_porezdo = Integer.parseInt(myargs[10]);		        
	        w_rogrod = Integer.parseInt(myargs[11]);		        
	        w_rogrdo = Integer.parseInt(myargs[12]);	
	        // Rows are sorted by supplier code by default. When args[20] is 1 they are sorted by
	        // supplier name instead.
	        String w_orderby = " order by t9.sifpart ";
	        if (Integer.parseInt(myargs[20])==1) {
	        	w_orderby = " order by t9.nazpart1 " ;
	        }
	        
	        
				// Assumes a fixed dd.mm.yyyy layout: substring(0,2) is the day, substring(3,5) the
				// month and substring(6) the year. A shorter string throws and ends the report.
				// Date.valueOf later rebuilds the date as yyyy-mm-dd.
				ddd= myargs[13].trim(); //date		      		        
			    dday=ddd.substring(0,2);
			    dmonth=ddd.substring(3,5);
			    dyear=ddd.substring(6);
				 
				ddd_1= myargs[14].trim(); //date		      		        
			    dday_1=ddd_1.substring(0,2);
			    dmonth_1=ddd_1.substring(3,5);
			    dyear_1=ddd_1.substring(6);
			    
			    
			    w_trgod = Integer.parseInt(myargs[15]);
			    w_trgdo = Integer.parseInt(myargs[16]);
			    w_sifpart = Integer.parseInt(myargs[19]);		         		        
				    							    		    	
				// A failed connection is only printed. con stays null, so the first use of it
				// below throws and Report0 stops.
				try {								
					String databaseDriverName = dbDriver;
			      	Class.forName(databaseDriverName).newInstance();
			        con  = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}	        						
											  	  		    	  		       
					// Uses the Cp1250 encoding with the font embedded, so Central European letters
					// in names render correctly.
					BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
					Font times8 = new Font(wtimes, 8, Font.NORMAL);
					Font times4b = new Font(wtimes, 4, Font.BOLD);
					Font cour10 = new Font(wtimes, 10, Font.NORMAL);
					Font cour10b = new Font(wtimes, 12, Font.BOLD);

					// Inner query t5 gives one row per store, supplier and article. iznos is
					// quantity times unit purchase value times (1 + VAT%/100), and koef is this
					// receipt quantity divided by the stock table's received quantity kolula. The
					// outer query sums per supplier: izn, and vri = (iznos/kolicina) * koef *
					// kolzal. For example, 10 units at 5 with 25% VAT give iznos 62.5; with kolula
					// 40, koef is 0.25; with kolzal 8, vri = 6.25 * 0.25 * 8 = 12.5.
					String sql = " "+
		 "  select t5.sifpart, t5.nazpart1, sum(t5.iznos) as izn ,  sum( "+
		 "   case when (t5.kolicina=0) then 0 "+
		 "        else ((t5.iznos/t5.kolicina) * t5.koef * t5.kolzalz ) end)  as vri "+
		 " from "+ 
		 "( "+
		 "select  "+
		 "t1.siftrg, "+
		 "t1.sifpart,  "+
		 "t1.sifart,  "+
		 "t2.nazpart1,  "+
		 "sum(coalesce(t1.kolicina,0) ) as kolicina ,  "+
		 "sum( coalesce(t1.kolicina,0) * coalesce(t1.jnabvrije,0)* (1 + (coalesce(t1.stopapor,0) / 100))   ) as iznos , "+
		 "sum( coalesce(t1.kolicina,0) * coalesce(t1.jmpvrije,0) ) as mpvrije , "+
		 "coalesce(t3.kolzal,0) as kolzalz  ,  "+ 
		 "coalesce(t3.vrizal,0) as vrizalz,  "+ 
		 "coalesce(t3.kolula,0) as kolulaz , "+ 
		 "coalesce(t3.vriula,0) as vriulaz ,  "+
		 " "+ 
		 " ( case when (coalesce(t3.kolula,0)=0) then 0 "+
		 "        else ( sum(coalesce(t1.kolicina,0) ) / coalesce(t3.kolula,0) ) end) as koef  "+
		 " "+
		 "from  tprista_mp t1 "+
		 "   "+
		 "       left join tpartner t2   on  "+  
		 "                 t2.poduzece = t1.poduzece and "+
		 "                 t2.sifpart  = t1.sifpart    "+    
		 "       left join tzalihe_mp t3   on   "+
		 "                 t3.poduzece = t1.poduzece and "+
		 "                 t3.godzal   = t1.godpri   and "+
		 "                 t3.siftrg   = t1.siftrg   and "+
		 "                 t3.sifart   = t1.sifart       "+
		 " where t1.poduzece = ? and  t1.godpri = ?" ;
		// filter za partnera
		int w_od_sifpart = (Integer.parseInt(Fun.GetCheck(
				con,w_poduzece,"Mp70p01","OD_PARTNERA").trim()  ));
		// A nonzero supplier argument selects that supplier only. Zero selects codes from the
		// OD_PARTNERA check value up to 999999. A check value that is not numeric throws while
		// parsing and ends the report.
		if (w_sifpart != 0) { 			 
			sql = sql + " and t1.sifpart = "+ w_sifpart; 
		} else {
			sql = sql + " and  t1.sifpart   between  "+ w_od_sifpart +" and 999999 " ;
		}
										 		
		// Store range and dates are written into the text, while the article range is bound as
		// parameters. In SQL, a missing stock row gives a NULL kolula and NULL <> 0 is not true,
		// so this branch keeps only articles that have a stock row with a nonzero received
		// quantity.
		sql = sql + " and  t1.siftrg   between  "+ w_trgod +" and "+ w_trgdo +" "+
		"  and  t1.sifart   between  ? and ? "+
		"  and  t3.kolula <> 0 "+
		" and  t1.datpri  between '" + Date.valueOf(dyear+"-"+dmonth+"-"+dday)+ "'"+
		" and '" + Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+ "'";				 
		
		// The second branch after UNION covers articles whose stock row has kolula = 0. It uses
		// the inventory quantity kolinv in place of kolula: izn = unit cost * kolinv and vri =
		// unit cost * kolzal. Its date filter has only an upper bound, and the stock year is bound
		// separately. A plain UNION keeps only one copy of rows that are identical in all four
		// columns.
		sql = sql + " group by t1.siftrg,t1.sifpart , t2.nazpart1 ,t1.sifart, t3.vrizal"+
					", t3.kolzal, t3.vriula, t3.kolula "+
		" order by t1.siftrg,t1.sifpart "+
		" ) t5 "+
		" group by t5.sifpart , t5.nazpart1 "+
		
		 //*****************   unija   **********************************
		 " UNION"+ //********* dio koji zbraja ono sto nema vrijednosti za zalihe
		 //*************************************************************

			" select "+                                               
			" t15.sifpart, "+                                            
			" t15.nazpart1,"+                                             
			" sum( case when (t15.kolicina=0) then 0  else  (t15.iznos/t15.kolicina) * t15.kolulaz  end) as izn , "+ 
			" sum( case when (t15.kolicina=0) then 0  else (t15.iznos/t15.kolicina) * t15.kolzalz   end)  as vri  "+ 
			" from "+
			"("+ 
			" select "+  
			" t11.siftrg,"+
			" t11.sifpart, "+   
			" t11.sifart, "+  
			" t12.nazpart1, "+  
			" sum(coalesce(t11.kolicina,0) ) as kolicina , "+ 
			" sum( coalesce(t11.kolicina,0) * coalesce(t11.jnabvrije,0) *(1 + (coalesce(t11.stopapor,0) / 100))  ) as iznos ," + 
			" sum( coalesce(t11.kolicina,0) * coalesce(t11.jmpvrije,0) ) as mpvrije ,"+
			" coalesce(t13.kolzal,0) as kolzalz  , "+
			" coalesce(t13.vrizal,0) as vrizalz, "+
			" coalesce(t13.kolinv,0) as kolulaz , "+
			" coalesce(t13.vriinv,0) as vriulaz , "+
			"  ( case when (coalesce(t13.kolinv,0)=0) then 0 "+
			"    else " +
			"    ( sum(coalesce(t11.kolicina,0) ) / coalesce(t13.kolinv,0) ) end) as koef "+
			" from  tprista_mp t11  "+ 
			"       left join tpartner t12   on   "+       
			"                 t12.poduzece = t11.poduzece and "+
			"                 t12.sifpart  = t11.sifpart      "+
			"       left join tzalihe_mp t13   on   "+
			"                 t13.poduzece = t11.poduzece and "+
			"                 t13.godzal   = ?   and "+
			"                 t13.siftrg   = t11.siftrg   and "+
			"                 t13.sifart   = t11.sifart       "+       
			" where t11.poduzece = ?" ;
			// filter za partnera
			if (w_sifpart != 0) { 			 
				// Same supplier filter as the first branch, so both branches cover the same
				// suppliers.
				sql = sql + " and t11.sifpart = "+ w_sifpart; 
			} else {
				sql = sql + " and  t11.sifpart   between  "+ w_od_sifpart +" and 999999 " ;
			}
			
		sql = sql +		 
		" and  t11.siftrg   between  "+ w_trgod +" and "+ w_trgdo +" "+
		"  and  t11.sifart   between  ? and ? "+
		"  and  t13.kolula = 0 "+  
		"  and  t11.datpri <= ? "+
		"  group by t11.siftrg,t11.sifpart , t12.nazpart1 ,t11.sifart, t13.vrizal, t13.kolzal, t13.vriinv, t13.kolinv"+                        
		" ) t15 "+                                                                                         
		" group by t15.sifpart , t15.nazpart1 ";
   
		 
		

		// Wraps the union as t9 and sums again per supplier, so a supplier found in both branches
		// yields a single report row. The chosen ORDER BY is appended last.
		sql = " "+
		" select  t9.sifpart,  t9.nazpart1, sum(t9.izn) as izn ,  sum( t9.vri)  as vri  "+ 
		"   from ( "+		
		sql+
		" )  t9 "+
		"   group by t9.sifpart , t9.nazpart1 "+
		
		w_orderby ;
		
	// *********************************************
					Fun.MyDebug("Mp70p07="+sql);
					// The nine placeholders are bound in the order they appear in the final SQL
					// text: first the stock-receipt branch (company, year, article from/to), then
					// the UNION branch (stock year, company, article from/to, end date). Adding
					// or moving any "?" in either branch shifts every later index.
					PreparedStatement stmt = con.prepareStatement(sql);
					stmt.setString(1, w_poduzece.trim());
					stmt.setString(2, w_godina.trim());
					stmt.setString(3, w_pluod.trim());
					stmt.setString(4, w_pludo.trim());
					stmt.setString(5, w_godina.trim());
					stmt.setString(6, w_poduzece.trim());
					stmt.setString(7, w_pluod.trim());
					stmt.setString(8, w_pludo.trim());
					stmt.setDate(9, Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
					ResultSet rs = stmt.executeQuery();
					
					DecimalFormat f_cijena2 = new DecimalFormat("###,##0.00");
					// Three decimals with thousands grouping, using the default locale's symbols.
					// For example, 12345.6 is formatted as 12,345.600 in an English locale.
					DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");				
																	 			 			 	
					// i works as a first-row flag. If the query returns no rows, PageHead never
					// runs and the page shows only the totals row.
					i = 0;
					Cell cell;		
					
					//*********               Citanje dokumenta    ****************************************								
					float w_ofset = 5.0f;
					
					w_partner = 0;
					sum_ulaz = 0;
					sum_zalihe = 0;
					
					while (rs.next()) {					
						if (i==0) {													
							// PageHead looks up w_nazpart through citaj_partnera. The next lines
							// then overwrite w_nazpart with the first row's supplier name.
							PageHead(myargs);						
							i++;
							w_partner = Fun.myGetInt(rs,"sifpart");
							w_nazpart = Fun.myGetString(rs,"nazpart1");
 						}							
						// Each supplier gets its own small table, so each row can be checked
						// against the space left on the page.
						Table datatable = getTable();
												
					    datatable.setOffset(w_ofset);	
					    
					    cell = new Cell( new Phrase(""+Fun.myGetString(rs,"sifpart"),cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						datatable.addCell(cell);
						
						cell = new Cell( new Phrase(Fun.Convert( 
								Fun.myGetString(rs,"nazpart1")).trim(),cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
						datatable.addCell(cell);																							
										
						cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"izn")),cour10));						
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);						
						datatable.addCell(cell);
						
						cell = new Cell(new Phrase(f_cijena3.format(Fun.myGetDouble(rs,"vri")),cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);						
						datatable.addCell(cell);

					    // Runs one extra query per supplier row, using the store range and dates
					    // that Report0 set in fields.
					    double razlika=get_neoznacene(Fun.myGetInt(rs,"sifpart")); 
					    
						cell = new Cell(new Phrase(f_cijena3.format(razlika),cour10));
						cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);						
						datatable.addCell(cell);																							
						
						// When the row would not fit, a new page is started and the header is
						// written again. The offset goes back to 5 because -7 would push the row
						// into the header.
						if(!writer.fitsPage(datatable)) {
							
							document.newPage();
							PageHead(myargs);
							 datatable.setOffset(5.0f);	
							
						  }						
						  document.add(datatable);						
												
						  // Both pairs of totals grow with each row. The totals row below prints
						  // the sum1 pair.
						  sum_ulaz = sum_ulaz + Fun.myGetDouble(rs,"izn");
						  sum_zalihe = sum_zalihe + Fun.myGetDouble(rs,"vri");							  
						  sum1_ulaz = sum1_ulaz + Fun.myGetDouble(rs,"izn");
						  sum1_zalihe = sum1_zalihe + Fun.myGetDouble(rs,"vri");							  
						  
						  // Rows after the first use a negative offset to pull them closer to the
						  // previous row.
						  w_ofset = -7.0f;						  	
						  
					 } // while all
					
					// Totals row with a thin top rule. The fifth column is left blank, so unmarked
					// amounts are not totalled.
					Table datatable = getTable();
					datatable.setOffset(10.0f);					
		            datatable.setBorderWidth(0.1f);
		            datatable.setBorder(Rectangle.TOP);
		            
					cell = new Cell( new Phrase("",cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
					datatable.addCell(cell);
					
					cell = new Cell( new Phrase("U K U P N O ",cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_LEFT);

					datatable.addCell(cell);						
				
					cell = new Cell(new Phrase(f_cijena3.format(sum1_ulaz),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					datatable.addCell(cell);
					
					cell = new Cell(new Phrase(f_cijena3.format(sum1_zalihe),cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);													
					datatable.addCell(cell);	

					cell = new Cell(new Phrase(" ",cour10));
					cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);													
					datatable.addCell(cell);	
															 				    
				    document.add(datatable);								    

					rs.close();			
					stmt.close();								  			    
					return;
				
    	   } catch (Exception e)
    	   { 
    		   // Any exception is only printed. Rows already added stay in the document, and main
    		   // goes on to close it.
    		   e.printStackTrace();
    	   }
    }
        
    /**
     * One full-width column with only a bottom border, so an empty cell draws a horizontal rule.
     */
    private Table getTableCrta()
	throws BadElementException, DocumentException {
		
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		float[] headerwidths = { 
				100,                        
		};		 
		datatable.setWidths(headerwidths);		
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorder(Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.BOTTOM);
		datatable.setBorderWidth(0f);
		datatable.setDefaultRowspan(1);
		return datatable;		
	    } 
	
    /**
     * Five relative widths that add up to 90. Code and each amount column get 15/90 ≈ 16.7% of the
     * width and the name gets 30/90 ≈ 33.3%. getTableZaglavlje1 uses the same widths, which keeps
     * the rows under the header cells.
     */
    private Table getTable()
	throws BadElementException, DocumentException {
		
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(1);
		float[] headerwidths = { 
				15,30,15,15,15      
		};		 
		datatable.setWidths(headerwidths);		
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;		
	    } 
           
    /**
     * One centred column for a title line. Every caller in PageHead replaces the F_logoOfset
     * offset with its own value.
     */
    private Table getTableNaslov()
	throws BadElementException, DocumentException {
		
		Table datatable = new Table(1);
		datatable.setPadding(1);
		datatable.setSpacing(0);
		datatable.setOffset(F_logoOfset);

		float[] headerwidths = {     
			100
		};
		datatable.setWidths(headerwidths);		
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0f);
		datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		datatable.setDefaultRowspan(1);
		return datatable;		
    } 
                
                
    /**
     * Same column widths as getTable, with thin top and bottom borders and wider cell spacing for
     * the column header row.
     */
    private Table getTableZaglavlje1()
	throws BadElementException, DocumentException {		
		Table datatable = new Table(5);
		datatable.setPadding(0);
		datatable.setSpacing(2);
		float[] headerwidths = { 
			15,30,15,15,15              
		};
		datatable.setWidths(headerwidths);		
		datatable.setWidth(100);
		datatable.setAutoFillEmptyCells(true);
		datatable.setBorderWidth(0.1f);
		datatable.setBorder(Rectangle.TOP|Rectangle.BOTTOM);
		datatable.setDefaultCellBorder(Rectangle.TOP|Rectangle.BOTTOM);
		datatable.setDefaultRowspan(1);
		return datatable;		
    } 
                          
    /**
     * Writes five centred title lines (title, subtitle, store range, article range, date range)
     * and then the column header row. It is called before the first data row and again after each
     * page break.
     */
    private void PageHead( String []  myargs)
    {
       try {       			    	    		    	      		       			    		    			       			   
			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			Font times4b = new Font(wtimes, 4, Font.BOLD);
			Font cour10 = new Font(wtimes, 10, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10, Font.BOLD);			
			Font cour20b = new Font(wtimes, 20, Font.BOLD);

			
			//podatci o partneru
			citaj_partnera();			

			
		    // header begins on each page
	   	    Table tablenaslov = getTableNaslov();
		    Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Stanje zaliha po dobavljačima (zalihe na današnji dan)"),cour10b));
		    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);			        		    		    
			tablenaslov.addCell(cellnaslov);
			// The first title line keeps its normal gap. Each following line uses an offset of -10
			// to pull it up under the one before.
			tablenaslov.setOffset(0); 
			document.add(tablenaslov);
			
			
			 //sljedeci naslov						
			tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase(Fun.Convert( "sa neoznačenim primkama i PDV-om na nabavnu vrijednost"),cour10b));            
            
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);
            
						    		    		   
            
            //sljedeci naslov						
			tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase(Fun.Convert(
            		"Od trgovine "+ myargs[15].trim()+" do "+ myargs[16].trim()),cour10));            
            
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);
            
            // Parses the same store-range arguments that Report0 already stored, so the values
            // stay the same.
            w_trgod = Integer.parseInt(myargs[15]);
            w_trgdo = Integer.parseInt(myargs[16]);


            //sljedeci naslov						
			tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase(Fun.Convert(
            		"Od artikla "+ myargs[7].trim()+" do  "+ myargs[8].trim()),cour10));            
            
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);
            
            
//            *****************************************************

			String ddd=myargs[13].trim(); //date		      		        
		    // Local copies that hide the date fields. The parsing matches Report0, so the header
		    // shows the dates the query used.
		    String dday=ddd.substring(0,2);
		    String dmonth=ddd.substring(3,5);
		    String dyear=ddd.substring(6);
			 
			String ddd_1=myargs[14].trim(); //date		      		        
		    String dday_1=ddd_1.substring(0,2);
		    String dmonth_1=ddd_1.substring(3,5);
		    String dyear_1=ddd_1.substring(6);

            
			//sljedeci naslov						
			tablenaslov = getTableNaslov();
            cellnaslov = new Cell(new Phrase(Fun.Convert(
            		"Od datuma  "+dday+"."+dmonth+"."+dyear+"."+
            		" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."),cour10));            
            
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);            


				// header#1_zaglavlje						
				Table zagtable1 = getTable();

				Cell cellz = new Cell( new Phrase(" ",cour10b));				
			
			
				//ZAGLAVLJE
					zagtable1 = getTableZaglavlje1();
					
					cellz = new Cell( new Phrase(" ",cour10b));
					// The newline splits the label over two lines inside the header cell.
					cellz = new Cell( new Phrase(Fun.Convert( "Šifra\n partnera"),cour10b));
					cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
					zagtable1.addCell(cellz);
		
					cellz = new Cell( new Phrase(Fun.Convert("Naziv "),cour10b));
					cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
					zagtable1.addCell(cellz);							
			
					cellz = new Cell(new Phrase(Fun.Convert("Iznos(+PDV)\n ( nabavna vr. )"),cour10b));
					cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					zagtable1.addCell(cellz);
					
					cellz = new Cell(new Phrase(Fun.Convert("Zalihe(+PDV)\n nabavna vr."),cour10b));
					cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					zagtable1.addCell(cellz);
					
					cellz = new Cell(new Phrase(Fun.Convert("Neoznačene\npr.(+PDV)"),cour10b));
					cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
					zagtable1.addCell(cellz);					
					
					// No extra gap between the title block and the column header row.
					zagtable1.setOffset(0);	
					document.add(zagtable1);		
		
              
        } catch(Exception e) {
            e.printStackTrace();          
        }
              
    }
    
    /**
     * Draws the footer on each page: a small signature text at the left and "Strana N / " at the
     * right, followed by a template that is filled with the total page count only when the
     * document closes.
     */
    private class MyPageEvents extends PdfPageEventHelper {
		/** The direct content of the writer. */
		PdfContentByte cb;
		
		/** The template with the total number of pages. */
		PdfTemplate template;		
		BaseFont bf = null;
	
		/**
		 * @see com.lowagie.text.pdf.PdfPageEventHelper#onOpenDocument(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
		 */
		
		public void onOpenDocument(PdfWriter writer, Document document) {
			try {
				// Standard Helvetica, not embedded. If creation fails, the exceptions are ignored
				// and bf, cb and template stay null.
				bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				cb = writer.getDirectContent();
				template = cb.createTemplate(50, 50);
			} catch (DocumentException de) {
			} catch (IOException ioe) {
			}
		}	
				    
		public void onEndPage(PdfWriter writer, Document document) {        						
		          cb.beginText();		          
		          String potpis = "Acme Soft Information Systems";		          
		          cb.setFontAndSize(bf, 4);
		          // Coordinates are in points from the bottom-left corner of the page.
		          cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);
		          
		          int pageN = writer.getPageNumber();		
				  String text = "Strana   " + pageN + "  /  ";		  
				  cb.setFontAndSize(bf, 8);
		          // The text is right-aligned at x = 534, and the template is added at 318 + 216 =
		          // 534, so the total count starts where "Strana N / " ends.
		          cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18 , 0);
		          cb.endText();
		          cb.addTemplate(template, 318+216, 18);		          	          
		         		          		          		          		          	
		        }
				        
	        
				/**
		 * @see com.lowagie.text.pdf.PdfPageEventHelper#onCloseDocument(com.lowagie.text.pdf.PdfWriter, com.lowagie.text.Document)
		 */
				public void onCloseDocument(PdfWriter writer, Document document) {
					// Called from document.close(). By then getPageNumber is one past the last
					// page, hence the -1. For example, a 3-page report reports 4 here and the
					// template shows 3.
					template.beginText();
					template.setFontAndSize(bf, 8);
					template.showText(
						String.valueOf(writer.getPageNumber() - 1));
					template.endText();				          
				}
	}
    
    /**
     * Looks up the name of partner w_tekuci_partner for the company and stores it in w_nazpart. If
     * no row is found, a not-found text is stored; if reading the column fails, a different text
     * is stored. Query errors are printed. It returns true on every path.
     */
    private boolean citaj_partnera() {
						    							
			try {
			
								
					String sql = 
					"select " +					
					"poduzece, "+
					"nazpart1 "+
					"from tpartner "+
					" where poduzece = ?"+
					" and   sifpart =  "+w_tekuci_partner+
					" order by sifpart";

		         	PreparedStatement stmt_read = con.prepareStatement(sql);
		         	stmt_read.setString(1, w_poduzece.trim());
					ResultSet rs = stmt_read.executeQuery();
					
					if (rs.next()) {
						try {
							w_nazpart = rs.getString("nazpart1");						
						} catch (Exception sqle) {		          		
		               		w_nazpart = "Nema partnera";						
		        	    }		    			    					    		
			       	} else  {
			       		w_nazpart = "Nije našao partnera";
			       	}    							

		           rs.close();
				   stmt_read.close();					
			
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());			
	          }
			
	    return true;
		
   
    }
    
    
    /**
     * Reads the name of store w_trgovina through its partner record into w_naztrg, cut to 35
     * characters. A name shorter than 35 makes substring throw, and the catch then stores the full
     * name; for example, a 20-character name is kept whole and a 50-character name keeps its first
     * 35. If no row is found, a fixed text is stored.
     */
    private boolean citaj_trgovinu() {
						
		try {
		
							
				String sql = 
				" select "+ 
				"t1.poduzece, "+
				"t1.siftrg  , "+
				"t1.sifpart , "+
				"t2.nazpart1 "+
				"from ttrgovin t1 ,tpartner t2 "+
				" where t1.poduzece = ?"+
				" and   t1.siftrg   = ?"+
				" and   t1.poduzece = t2.poduzece"+
				" and   t1.sifpart = t2.sifpart " +
				" order by 1,2";  
										
	         	PreparedStatement stmt_read = con.prepareStatement(sql);
	         	stmt_read.setString(1, w_poduzece.trim());
	         	stmt_read.setString(2, w_trgovina.trim());
				ResultSet rs = stmt_read.executeQuery();
				
				if (rs.next()) {
					try {
						w_naztrg = rs.getString(4).substring(0,35);
					} catch (Exception sqle) {		          		
	               		w_naztrg = rs.getString(4);								
	        	    }		    			    					    		
		       	} else  {
		       		w_naztrg = "Trgovina misteriozno nestala!";
		       	}    							
	           rs.close();
			   stmt_read.close();					
		
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			
          }
		
    return true;
    } 
    
    /**
     * Returns the average margin per unit for one article: the sum of quantity * jmpmarza, plus
     * quantity * jrabat for formula 1, divided by the total quantity and rounded to 2 places. For
     * example, 10 units at margin 2 and 5 units at margin 4 give 40/15 = 2.67. A zero total
     * quantity makes the double division give NaN or infinity rather than throw. Any exception is
     * ignored and 0 is returned.
     */
    private double citaj_marzu( long p_sifart) {
    	
    	// vraca za artikl definiranu marzu	
    		double w_result = 0;
	
    		try {

		      			String sql = " "+
		      			" select "+
		      			"   sum(case when (t1.formula=1) " +
		      			"           then ((t1.kolicina * t1.jmpmarza ) +(t1.kolicina * t1.jrabat )  ) "+
		      			" else ((t1.kolicina * t1.jmpmarza )) end)  as vri_mar , "+
		      			"   sum(t1.kolicina)as  kolicina "+
		      			" from tprista_mp t1 "+	
		      			"   where t1.poduzece    = ?"+
		      	 		" and   t1.siftrg      between  "+ w_trgod +" and "+ w_trgdo +" "+ 
		      			" and   t1.godpri      = ?"+
		      			" and   t1.sifart =  "+p_sifart +     			 
		      			" and   t1.formula <> 8"+
		      			" and   t1.mpcije > 0 "+
		      			" and   t1.jnabvrije > 0 "+
		      			" and   t1.formula     < 9 " +
		      			" and  t1.datpri  between '" + Date.valueOf(dyear+"-"+dmonth+"-"+dday)+ "'"+
		      			" and '" + Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+ "'";     	    		 
		      		
		      
		     			Fun.MyDebug(sql);
		     							
		        		PreparedStatement stmt = con.prepareStatement(sql);
		        		stmt.setString(1, w_poduzece.trim());
		        		stmt.setString(2, w_godina.trim());
		    			ResultSet rs = stmt.executeQuery();

				if (rs.next()) {   
					double w_marza = Fun.myGetDouble(rs, "vri_mar");
					double w_kolcina = Fun.myGetDouble(rs, "kolicina");
					w_result = Fun.round(w_marza/w_kolcina,2);
				} 			

				rs.close();			
				stmt.close();		      			
				
			} catch (Exception e) {			
				
			}
		
		return  w_result;	
			
	}		 
	    

/**
 * Iznos neoznacenih primki (s PDV-om na nabavnu vrijednost) za partnera.
 * @return double
 */
private double get_neoznacene (int p_sifpart) {
	
		// Receipt lines are joined to their receipt headers on company, store, year and receipt
		// number. Only headers with ctrl_status 0 for the given supplier count, and the value uses
		// the same VAT formula as the main query. It stays 0 when the query fails, because
		// exceptions are ignored.
		double w_result = 0;

		try {

	      			String sql = " "+
	      			
	      			" select  "+			
	      			" sum( coalesce(t1.kolicina,0) * coalesce(t1.jnabvrije,0)* (1 + (coalesce(t1.stopapor,0) / 100))   ) as iznos "+
		      			" from tprista_mp t1, tprigla_mp t2 "+	
		      			"   where t1.poduzece    = ?"+
		      	 		" and   t1.siftrg      between  "+ w_trgod +" and "+ w_trgdo +" "+ 
		      			" and   t1.godpri      = ?"+
		      			" and   t1.formula <> 8"+
		      			" and   t1.mpcije > 0 "+
		      			" and   t1.jnabvrije > 0 "+
		      			" and   t1.formula     < 9 " +
		      			" and  t1.datpri  between '" + Date.valueOf(dyear+"-"+dmonth+"-"+dday)+ "'"+
		      			" and '" + Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+ "'"+
		      			"   and t1.poduzece    = t2.poduzece  "+		      			
			      			" and t1.siftrg      = t2.siftrg    "+
			      			" and t1.godpri      = t2.godpri    "+
			      			" and t1.bropri      = t2.bropri    "+
			      			" and   t2.ctrl_status = 0    "+
				      			" and   t2.sifpart     =  "+p_sifpart ;    	    		 
	      		
	      
	     			Fun.MyDebug("neoznačeni"+sql);
	     							
	        		PreparedStatement stmt = con.prepareStatement(sql);
	        		stmt.setString(1, w_poduzece.trim());
	        		stmt.setString(2, w_godina.trim());
	    			ResultSet rs = stmt.executeQuery();

			if (rs.next()) {   
				
						w_result = Fun.round(Fun.myGetDouble(rs, "iznos"),2);				
			} 
			

			rs.close();			
			stmt.close();		      			
			
		} catch (Exception e) {			
			
		}
	
		return  w_result;		
}
}
