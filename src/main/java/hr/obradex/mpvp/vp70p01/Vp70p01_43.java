/*
 * Writes into a caller-supplied PDF document a report of intake per store with margin. It shows
 * one six-column row per store, taken from the caller's array after FunTable.Sort_table reorders
 * it on column 9, and ends with a totals row. The constructor does all the work. It loads settings
 * through IniXml, opens a JDBC connection and writes the page heading with PageHead. For each row
 * it then looks up the store name through citaj_trgovinu, which leaves the name in the shared
 * field w_naztrg. When a row does not fit, it starts a new page with the heading repeated. Running
 * sums feed the totals row, and the connection is closed at the end; most errors are only printed.
 */
package hr.obradex.mpvp.vp70p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.FunTable;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

	public class Vp70p01_43 {
		static Document document = null;
		static PdfWriter writer ;
		//************ RTP *****************
		public  String databaseDirectory = "";
		public  String sNameOfPdf = "";
		public  String acrobatpath ="";
		public  String pdfDirectory = "";
		public  String dbDriver = "";
		public  String dbUrl = "";
		public  String dbUser = "";
		public  String dbPassword = "";
		public  String logoFile = "";
		public  String logoX = "";
		public  String logoY = "";
		public  String logoposX = "";
		public  String logoposY = "";
		public  String logoOfset = "";
		public  String fontpath = "";
		public  String potpisfontpath = "";
		
		String resourcePath = "";
		/**
		 * Parsed from logoOfset in the constructor; getTableNaslov uses it as the initial offset
		 * of each title table.
		 */
		public float F_logoOfset;
		/**
		 * Opened in the constructor, used by citaj_trgovinu and closed at the end of the
		 * constructor; if opening fails it stays null, and each lookup then fails inside its own
		 * catch.
		 */
		public Connection con;
		public String naziv_cjenika = "Statistika_";
		//************ Ulazni parametri ***********
		
		public String w_poduzece ="0";
		public String w_nivo ="0";
		public String w_skladiste ="0";
		public String w_trgovina ="0";
		public String w_godina ="0";                                         
		public String w_status ="0";
		public String w_operater ="0";
		
		public int w_siftrgod =0;
		public int w_siftrgdo =0;
		public int w_sifpart =0; // promet po partneru 	
		
		public String ddd ="";
		public String dday ="";
		public String dmonth ="";
		public String dyear ="";
		public String w_nazmje ="";
		public String w_nazpart ="";
		public String w_naziv_kase ="";
		
		public int w_sifart =0;
		public int w_siftrg =0;
		public int w_siftrgs =0;
		public String w_nazart ="";
		/**
		 * Shared between citaj_trgovinu, which sets it, and the row loop, which prints it; after a
		 * failed lookup it still holds the previous store's name.
		 */
		public String w_naztrg ="";
		
		public double w_kolicina =0;
		public double w_vrijednost =0;
		public double w_vrabat =0;
		public double w_procije =0;
		
		public String w_datumod ="";
		public String w_datumdo ="";
				
		public int w_trgod =0; // ne treba
		public int w_trgdo =0; // ne treba
		public int w_sifartod =0;
		public int w_sifartdo =0;
		
		public int w_robod =0; // ne treba
		public int w_robdo =0;// ne treba

		/**
		 * The constructor declares its own local float w_ofset, so the table offsets there do not
		 * read this field.
		 */
		int w_ofset = 5;
		public int w_R_zelena = 28;
		public int w_G_zelena = 139;
		public int w_B_zelena = 17;
               
/*******************************************************************************/
	 
	    public Vp70p01_43(String[] args,Object[][] t_trgovine, Document document, PdfWriter writer  ){
				
			// The first seven args are read positionally outside any try, so fewer than seven
			// elements throws out of the constructor.
			w_poduzece =args[0]; 
			w_nivo =args[1]; 
			w_skladiste =args[2]; 
			w_trgovina =args[3]; 
			w_godina =args[4];
			w_status =args[5];
			w_operater =args[6];
			
			/********************** RTP *********************/
			try{
				// Loads the settings into IniXml.opcije; a failure is only printed and the reads
				// below still run.
				IniXml.IniXml();
			}catch (Exception ep) {
				ep.printStackTrace();
			}
	            
	    	// Each missing key falls back to "N/A", except resourcePath, which falls back to an
	    	// empty string.
	    	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    	pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
	    	acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
	    	dbDriver = IniXml.opcije.get("dbDriver","N/A");
	    	dbUrl = IniXml.opcije.get("dbUrl","N/A");
	    	dbUser = IniXml.opcije.get("dbUser","N/A");
	    	dbPassword = IniXml.opcije.get("dbPassword","N/A");
	    	fontpath = IniXml.opcije.get("fontpath","N/A");
	    	potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");
	    	resourcePath = IniXml.opcije.get("resourcePath","");
	    	
			/************************************************************
			 * Uspostava kontakta s bazom podataka (connection):
			 ***************************************************/
			try {
				String databaseDriverName = dbDriver;
				// Loads the driver class by its configured name before DriverManager opens the
				// connection; any failure is printed and con stays null.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			}catch (Exception sqle) { 
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());								
			} 
				
			/***********************************************
			 * Citanje podataka iz INI datoteke: logo file
			 **********************************************/
			logoFile = IniXml.opcije.get("logoFile","N/A");
			logoX = IniXml.opcije.get("logoX","N/A");
			logoY = IniXml.opcije.get("logoY","N/A");
			logoposX = IniXml.opcije.get("logoposX","N/A");
			logoposY = IniXml.opcije.get("logoposY","N/A");
			logoOfset = IniXml.opcije.get("logoOfset","N/A");
			// This parse is outside any try, so a missing logoOfset ("N/A") throws
			// NumberFormatException out of the constructor.
			F_logoOfset = Float.parseFloat(logoOfset);
			
			// The first data row gets offset 5 below the heading; the value is set to 0 after each
			// row, so later rows sit directly under the previous one.
			float w_ofset = 5;
			try{
				/* Cp1250 */				
				BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
			    Font cour10b = new Font(wtimes, 12, Font.BOLD);
			    
			    // With an English-locale default, 1234567.5 formats as "1,234,567.50".
			    DecimalFormat f_cijena = new DecimalFormat("###,###,##0.00");
			    DecimalFormat f_marza = new DecimalFormat("##0.00");
						
			    PageHead(args,document,writer);
		
			    // Columns read from each sorted row: 1 store id, 5 purchase value, 6 margin, 7
			    // retail value and 9 margin percent; the loop bound is taken from t_trgovine, so
			    // sort_tab must have the same length.
			    Object[][] sort_tab = FunTable.Sort_table(t_trgovine,9);
				double w_suma_nab  = 0;
				double w_suma_mar  = 0;
				double w_suma_mp   = 0;
				 int i =0;
		    for (int t =0; t< t_trgovine.length; t ++) 
		    { i = t ;
		      
		    	// Cells are parsed from toString(), so a null or non-numeric cell ends the whole
		    	// report in the outer catch.
		    	int w_siftrg = Integer.parseInt(sort_tab[i][1].toString());
		   		double w_ulaz = Double.parseDouble(sort_tab[i][5].toString());
		   		double w_ulaz_marza = Double.parseDouble(sort_tab[i][6].toString());
		   		double w_ulaz_mp = Double.parseDouble(sort_tab[i][7].toString());
		   		double w_posto_marza = Double.parseDouble(sort_tab[i][9].toString());
		   		
		   		// The return value is ignored; the call only refreshes w_naztrg for the cell
		   		// below.
		   		citaj_trgovinu (w_siftrg);
		   		
		   		 w_suma_nab+=w_ulaz ;
		   	     w_suma_mar+=w_ulaz_marza	;
		   	     w_suma_mp+= w_ulaz_mp ;
		   	     
	     	    // Each row is built as its own Table, so the fit check below can move a single row
	     	    // to a new page.
	     	    com.lowagie.text.Table datatable = getTable();
				datatable.setOffset(w_ofset);
				
				Cell cell = new Cell(new Phrase(w_siftrg+"" ,cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(Fun.Convert(w_naztrg.trim()) ,cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_cijena.format(w_ulaz) ,cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_cijena.format(w_ulaz_marza) ,cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_cijena.format(w_ulaz_mp) ,cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
				datatable.addCell(cell);
				 
				cell = new Cell(new Phrase(f_marza.format(w_posto_marza) ,cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
				datatable.addCell(cell);		
				
				w_ofset=0;
				// If the row does not fit, a new page is started, the heading is repeated and the
				// row gets offset 5 to clear the header.
				if(!writer.fitsPage(datatable))
				{
					document.newPage();
					PageHead(args, document, writer);
					datatable.setOffset(5);
				}
				
				document.add(datatable);
				
			    } // ending for t
		    
				/* Totaliz*/
	     	    com.lowagie.text.Table datatable = getTable();
				datatable.setOffset(w_ofset);
				// Unlike data rows, the totals row draws a top border on each cell as a separator
				// line.
				datatable.setDefaultCellBorder(Rectangle.TOP);
				Cell cell;
							
				cell = new Cell(new Phrase("" ,cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(Fun.Convert("U K U P N O : ") ,cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
				cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_cijena.format(w_suma_nab) ,cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_cijena.format(w_suma_mar) ,cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
				datatable.addCell(cell);
				
				cell = new Cell(new Phrase(f_cijena.format(w_suma_mp) ,cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
				datatable.addCell(cell);
				
				 double marza =0;
				 try
					{ 
					 	// Example: margin sum 250 over purchase sum 1000 gives 25.00. Double
					 	// division does not throw, so a zero purchase sum reaches Fun.round as
					 	// Infinity or NaN; the catch only covers exceptions that Fun.round itself
					 	// throws.
					 	marza = Fun.round((w_suma_mar/w_suma_nab)* 100,2);
					}
					catch (Exception ep) 
					{
						marza = 0 ;
					}  
				// The percent is printed with f_cijena, unlike the per-row percent, which uses
				// f_marza.
				cell = new Cell(new Phrase(f_cijena.format(marza) ,cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
				datatable.addCell(cell);
				
				w_ofset=0;
				if(!writer.fitsPage(datatable))
				{
					document.newPage();
					PageHead(args, document, writer);
					datatable.setOffset(5);
				}
				
				document.add(datatable);
		    
				datatable = getTable();
				
				// A single blank cell spanning all six columns adds an empty line after the
				// totals.
				cell = new Cell(new Phrase(" " ,cour10b));
				cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				cell.setVerticalAlignment(Cell.ALIGN_MIDDLE);
				cell.setColspan(6);
				datatable.addCell(cell);
				
				if(!writer.fitsPage(datatable))
				{
					document.newPage();
					PageHead(args, document, writer);
					datatable.setOffset(5);
				}
				
				document.add(datatable);
				
				/* end Totaliz*/	
				
			    try
				{
		  	  	  // A null con (failed connect) throws here and is only printed.
		  	  	  con.close();
			    }
		 	  		   catch (Exception sqle) 
				{  sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				
			}catch (Exception e) {
				// Any font, parse or table error stops the rest of the report; the connection is
				// then left open.
				e.printStackTrace();
				}
			
	    }
	
      /*****************************************************************/
		 
	    private com.lowagie.text.Table getTable() throws BadElementException, DocumentException {
	    	// Relative widths 10/35/15/15/15/10 over 100% of the page width; the six columns match
	    	// the six cells that each row and header adds.
	    	com.lowagie.text.Table datatable = new com.lowagie.text.Table(6);
	    	datatable.setPadding(0);
	    	float[] headerwidths = {10,35,15,15,15,10};
	    	datatable.setWidths(headerwidths);
	    	datatable.setWidth(100);
	    	datatable.setAutoFillEmptyCells(true);
	    	datatable.setBorderWidth(0);	    	
	    	datatable.setDefaultCellBorder(Table.NO_BORDER);
	    	datatable.setDefaultRowspan(1);	     
	    	return datatable;
	    }
	    
	    private com.lowagie.text.Table getTableNaslov() throws BadElementException, DocumentException {
	    	// Single full-width column whose offset F_logoOfset leaves vertical room for the logo
	    	// image.
	    	com.lowagie.text.Table datatable = new com.lowagie.text.Table(1);
	    	datatable.setPadding(1);
	    	datatable.setSpacing(0);
	    	datatable.setOffset(F_logoOfset);          // za sliku loga
	    	float[] headerwidths = {100};
	    	datatable.setWidths(headerwidths);
	    	datatable.setWidth(100);
	    	datatable.setAutoFillEmptyCells(true);
	    	datatable.setBorderWidth(0);	    	
	    	datatable.setDefaultCellBorder(Table.NO_BORDER);
	    	datatable.setDefaultRowspan(1);	     
	    	return datatable;
	    }
	    
        /**************************************/
	    
	    private void PageHead(String[] args,Document document, PdfWriter writer){
		    // Adds the report title, an empty title table, and then the column header row; it is
		    // called once at the start and again after each page break, and errors are only
		    // printed.
		    try{
		    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		    Font cour10b = new Font(wtimes, 10, Font.BOLD);
		    Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
		    
		    /*------------------------------*/
    	    com.lowagie.text.Table tablenaslov = getTableNaslov();
    	    
		    Cell cellnaslov = new Cell(new Phrase(Fun.Convert(" U L A Z   P O    T R G O V I N A M A    S A    M A R \u017d O M (Sort po % mar\u017ee )") ,cour_naslov_b));
    		cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);
    		tablenaslov.addCell(cellnaslov);
   			// Overrides the logo offset set in getTableNaslov, pulling the title 10 units upward.
   			tablenaslov.setOffset(-10);
	   		document.add(tablenaslov);
	   		
	   		/******************************************/
	   		com.lowagie.text.Table zagtable1 = getTable();
    	  
    	    zagtable1  = getTable();
    	    zagtable1.setOffset(0);
    	    
    	    tablenaslov = getTableNaslov();
       	    tablenaslov.setOffset(-10);
	   		document.add(tablenaslov);
	   		/***********************************************************/
	   		
	   		zagtable1  = getTable();
    	    Cell cellz = new Cell(new Phrase(" " ,cour10b));
    	    
    	    // Header cells get top and bottom borders and padding 5, so the column labels are
    	    // boxed between two lines.
    	    zagtable1.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
    	    zagtable1.setPadding(5);
    	    
    	    cellz = new Cell(new Phrase(Fun.Convert("Trgovina") ,cour10b));
    	    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
       	    cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
       	    zagtable1.addCell(cellz);
     	   
       	    cellz = new Cell(new Phrase(Fun.Convert("Naziv trgovine"),cour10b));
       	    cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
       	    cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
       	    zagtable1.addCell(cellz);
       	    
       	    cellz = new Cell(new Phrase(Fun.Convert("Nabava"),cour10b));
       	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       	    cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
       	    zagtable1.addCell(cellz);
       	    
       	    cellz = new Cell(new Phrase(Fun.Convert("Mar\u017ea") ,cour10b));
       	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       	    cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE);
       	    zagtable1.addCell(cellz);
       	    
       	    cellz = new Cell(new Phrase(Fun.Convert("MP vrije."),cour10b));
       	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       	    cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
       	    zagtable1.addCell(cellz);
       	    
       	    cellz = new Cell(new Phrase(Fun.Convert("% Mar\u017ee"),cour10b));
       	    cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       	    cellz.setVerticalAlignment(Cell.ALIGN_MIDDLE); 
       	    zagtable1.addCell(cellz); 
       	    
       	    // The negative offset pulls the header row up toward the title tables above it.
       	    zagtable1.setOffset(-10);
       	    document.add(zagtable1);       	    
       	    
         }catch (Exception e) {e.printStackTrace();}
       
	  }
	    /***********************************************************/
		   private boolean citaj_trgovinu (int w_siftrg){
		    // Joins the store to its partner on sifpart, filtering both tables by the company from
		    // w_poduzece, and reads the partner name.
		    try {
				
				String sql = "select t1.poduzece, " +
				       "       t1.siftrg  , "+
				       "       t1.sifpart , "+
				       "       t2.nazpart1 "+
				       "   from ttrgovin t1 ,tpartner t2 "+
				        	" where t1.poduzece = ? "+
				        	" and   t2.poduzece = ? "+
				        	" and   t1.siftrg   = ? "+
				        	" and   t1.sifpart = t2.sifpart "+
				 	   " order by 1,2";
				 	PreparedStatement stmt_read = con.prepareStatement(sql);
				 	stmt_read.setString(1, w_poduzece.trim());
				 	stmt_read.setString(2, w_poduzece.trim());
				 	stmt_read.setInt(3, w_siftrg);
				    ResultSet rs = stmt_read.executeQuery();
				    if (rs.next()!=false){
				    	try{
						  // Names longer than 35 characters are cut to 35; for shorter names
						  // substring throws, and the catch keeps the full name (for example, a
						  // 20-character name stays whole).
						  w_naztrg = rs.getString(4).substring(0,35);//nazpart1 
				    	}catch (Exception sqle) {w_naztrg=rs.getString(4);}
				    }else {w_naztrg="Trgovina misteriozno nestala!";}
				    rs.close(); stmt_read.close(); 
		    	}catch (Exception sqle) { 
		    		sqle.printStackTrace();
		    		System.out.println(sqle.getMessage());
		    	} 
			  
                // Returns true even when the query fails; only w_naztrg reflects the outcome.
                return true;
	      }
	    /**************************/
	}
