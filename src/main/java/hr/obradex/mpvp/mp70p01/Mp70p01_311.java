/*
 * Builds a PDF report of sales per store, with a breakdown by goods group under each store,
 * showing purchase value, markup, PDV, PET and turnover. The constructor does all the work. It
 * parses the argument array, reads settings through IniXml and opens the JDBC connection. Then,
 * for each row of the passed store table, it prints a shaded store line followed by the group
 * lines from StampajRobneGrupe, and ends with a totals line. Whenever a row does not fit the
 * current page, PageHead repeats the title and column headings on a new page. citaj_trgovinu and
 * StampajRobneGrupe rely on the connection con and on the filter fields the constructor sets, so
 * they only work after it has parsed args and connected.
 */
package hr.obradex.mpvp.mp70p01;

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
import hr.obradex.util.IniXml;

import java.awt.Color;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Report filters, settings and the open connection live in instance fields that the constructor
 * fills before any helper reads them. The constructor's document and writer parameters hide the
 * static fields of the same names.
 */
public class Mp70p01_311 { static Document document = null; static PdfWriter writer;

 public String         databaseDirectory      = "";  
 public String         sNameOfPdf             = "";
 public String        acrobatpath           = "";
 public String         pdfDirectory           = "";
 public String         dbDriver               = "";
 public String         dbUrl                  = "";
 public String         dbUser                 = "";
 public String         dbPassword             = "";
 public String         logoFile               = "";
 public String         logoX                  = "";
 public String         logoY                  = "";
 public String         logoposX                  = "";
 public String         logoposY                  = "";
 public String         logoOfset                  = "";
 public String         fontpath               = "";
 public String         potpisfontpath              = "";
 String resourcePath = "";


 /**
  * Parsed from the logoOfset setting and used as the default offset of the title tables. The parse
  * runs outside any try block, so a value that is not a number stops the constructor with
  * NumberFormatException.
  */
 public float F_logoOfset;

 /**
  * Opened in the constructor and closed near its end. citaj_trgovinu and StampajRobneGrupe prepare
  * their statements on it, so they only work between those two points.
  */
 public Connection con;

  public String naziv_cjenika="Statistika_";
  
  //citanje parametara pomocu Args metode
  public String w_poduzece="0";
  public String w_nivo="0";
  public String w_skladiste="0";
  public String w_trgovina="0";
  public String w_godina="0";
  public String w_status="0";
  public String w_operater="0";
  public int    w_siftrgod=0; 
  public int    w_siftrgdo=0; 
  public int    w_sifpart=0; 
  /**
   * Start date text from args[13]. The constructor splits it by fixed positions, so it must hold a
   * two-digit day at index 0-1, a two-digit month at 3-4 and the year from index 6 on, as in a
   * DD.MM.YYYY layout.
   */
  public String ddd="";
  public String dday="";
  public String dmonth="";
  public String dyear="";

  /**
   * End date, split the same way from args[14]. Together with the start date it bounds the datz
   * range in StampajRobneGrupe.
   */
  String ddd_1="";
  String dday_1="";
  String dmonth_1="";
  String dyear_1="";
  
  public String w_nazmje="";
  public String w_nazpart="";
  public String w_naziv_kase="";
  public    int w_sifart=0;
  public    int w_siftrg=0;
  public    int w_siftrgs=0;
  public String w_nazart="";
  public String w_naztrg="";
  public double w_kolicina=0.0;  
  public double w_vrijednost=0.0;
  public double w_vrabat=0.0;
  public double w_procije=0.0;  

  public String w_datumod="";
  public String w_datumdo="";
  
  
  public int w_trgod=0;
  public int w_trgdo=0;
  public int w_sifartod=0;
  public int w_sifartdo=0;
  public int w_robod   =0;
  public int w_robdo   =0;
  /**
   * Article code range from args[7] and args[8], concatenated into the group query as a between
   * filter. w_porezod/w_porezdo bound the tax code and w_rogrod/w_rogrdo the goods group in the
   * same way.
   */
  public int w_artod   =0;
  public int w_artdo   =0;
  public int w_porezod =0;
  public int w_porezdo =0;

  public int w_rogrod =0;
  public int w_rogrdo =0;

  
  /**
   * Top offset for group rows printed by StampajRobneGrupe. It is 5 for the first group row of the
   * whole report, and that method then sets it to 0. The constructor's local float of the same
   * name is a separate offset for store and total rows.
   */
  int    w_ofset=5;
  
  public int w_R_zelena=28; 
  public int w_G_zelena=139;
  public int w_B_zelena=17;

  /**
   * Colour components of the pale background given to store rows. Group and total rows get no
   * background, which visually separates each store from its groups.
   */
  public int w_R_oker=246; 
  public int w_G_oker=245;
  public int w_B_oker=227; // pastell
   
  
 
  /**
   * Expects at least 17 arguments. Indices 0-6 are kept as strings, 7-12 and 15-16 must parse as
   * integers, and 13-14 are dates. Each t_trgovine row must carry the store code at index 1 and
   * numeric amounts at 3, 4, 8, 13 and 17. Parse failures here are not caught, so a bad argument
   * ends construction before the connection is opened.
   */
  public Mp70p01_311(String[] args, Object[][] t_trgovine, Document document, PdfWriter writer) {
	  
	  w_poduzece=args[0]; //0
	  w_nivo=args[1]; //1
	  w_skladiste=args[2]; //2
	  w_trgovina=args[3];  //3
	  w_godina=args[4]; //4
	  w_status=args[5]; //5
	  w_operater=args[6]; //6
	  w_artod=Integer.parseInt(args[7]); //7
	  w_artdo=Integer.parseInt(args[8]); //8
	  w_porezod=Integer.parseInt(args[9]); //9 
	  w_porezdo=Integer.parseInt(args[10]); //10
	  w_rogrod=Integer.parseInt(args[11]); //11
	  w_rogrdo=Integer.parseInt(args[12]); //12

	  w_trgod=Integer.parseInt(args[15]);
	  w_trgdo=Integer.parseInt(args[16]);

	  ddd=args[13].trim(); //13
	  dday=ddd.substring(0,2);
	  dmonth=ddd.substring(3,5);
	  dyear=ddd.substring(6);

	  ddd_1=args[14].trim(); //14
	  dday_1=ddd_1.substring(0,2);
	  dmonth_1=ddd_1.substring(3,5);
	  dyear_1=ddd_1.substring(6);

	  
	
	  // konekcija na Bazu
	  try {
	    	// Loads the settings read below from IniXml.opcije. A failure is only printed, and
	    	// execution continues to the lookups.
	    	IniXml.IniXml();
	   } catch (Exception ep) {ep.printStackTrace();};

	   databaseDirectory    = IniXml.opcije.get("databaseDirectory"   ,"N/A"); 

	   pdfDirectory    = IniXml.opcije.get("pdfDirectory"   ,"N/A");
	   acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"N/A");
	   dbDriver        = IniXml.opcije.get("dbDriver"       ,"N/A");
	   dbUrl           = IniXml.opcije.get("dbUrl"          ,"N/A");
	   dbUser          = IniXml.opcije.get("dbUser"         ,"N/A");
	   dbPassword      = IniXml.opcije.get("dbPassword"     ,"N/A");
	   fontpath        = IniXml.opcije.get("fontpath"       ,"N/A");
	   potpisfontpath  = IniXml.opcije.get("potpisfontpath" ,"N/A");
	   resourcePath    = IniXml.opcije.get("resourcePath"   ,"");

	   // otvori konekciju na database 
	   try
	    {   
	    	String databaseDriverName = dbDriver;

	    	// Loads the driver class by its configured name before DriverManager is asked for a
	    	// connection. If either step fails, the error is printed and con stays null, so later
	    	// queries fail inside their own catch blocks.
	    	Class.forName(databaseDriverName).newInstance ();
			con = DriverManager.getConnection (dbUrl, dbUser, dbPassword);	 
	  
	    }
	   catch (Exception sqle)
	     { sqle.printStackTrace(); System.out.println(sqle.getMessage());}

     logoFile    = IniXml.opcije.get("logoFile"   ,"N/A");
     logoX       = IniXml.opcije.get("logoX"      ,"N/A");
     logoY       = IniXml.opcije.get("logoY"      ,"N/A");
     logoposX    = IniXml.opcije.get("logoposX"      ,"N/A");
     logoposY    = IniXml.opcije.get("logoposY"      ,"N/A");
     logoOfset   = IniXml.opcije.get("logoOfset"      ,"N/A");
    
     F_logoOfset=Float.parseFloat(logoOfset);
     
     // Local offset for store and total rows, shadowing the int field. The first store row sits 5
     // below the heading, and every later row sits directly under the previous one.
     float w_ofset=5;
        try {
    	
        	// Cp1250 encoding with embedding lets the configured font print Central European
        	// letters, such as those in the headings.
        	BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);  
        	Font   cour10b   =   new   Font (wtimes, 12, Font.BOLD); 
       		DecimalFormat  f_cijena = new DecimalFormat("###,###,##0.00");
    		DecimalFormat  f_marza = new DecimalFormat("##0.00");
    		Color boja=new Color(w_R_oker, w_G_oker, w_B_oker);
        	
            // The first page heading is added before any rows. Later headings come only from page
            // breaks.
            PageHead(args,document,writer);
  			Object[][] sort_tab= t_trgovine;
  			
  			double w_suma=0.0;
  			double w_suma_m=0.0;
  			double s_ukupan_z_promet=0.0;
  			double s_ukupan_z_marza=0.0;
  			double s_pet=0.0;
  			double s_porez=0.0;
  			double s_ukupan_nabvrije=0.0;		
  		    int i=0;	
  		    for (  i=0; i<t_trgovine.length; i=i+1) {

  		    	// Each store row supplies precomputed amounts. Index 3 is turnover with PDV, 4 the
  		    	// markup amount, 8 the markup percent printed as given, 13 PDV and 17 PET.
  		    	int w_siftrg=Integer.parseInt(sort_tab[i][1].toString());
  		    	double w_ukupan_z_promet=0.0;
  		    	double w_ukupan_z_marza=0.0;
  		    	double w_ukupan_nabvrije=0.0;
  		    	double w_posto_marza=0.0;
  		    	double w_pet=0.0;
  		    	double w_porez=0.0;
  		    	
  		    	w_ukupan_z_promet=Double.parseDouble(sort_tab[i][3].toString());
                w_ukupan_z_marza=Double.parseDouble(sort_tab[i][4].toString());
                w_posto_marza=Double.parseDouble(sort_tab[i][8].toString());
                w_pet=Double.parseDouble(sort_tab[i][17].toString());
                w_porez=Double.parseDouble(sort_tab[i][13].toString());
  		    	// Purchase value is what remains of turnover after removing PET, PDV and markup,
  		    	// and the base is turnover without PET and PDV. For example, turnover 1250, PET
  		    	// 10, PDV 240 and markup 200 give base 1000, purchase value 800, and markup on
  		    	// base 200/1000*100 = 20.00.
  		    	w_ukupan_nabvrije=w_ukupan_z_promet-w_pet-w_porez-w_ukupan_z_marza;
  				double w_osnovica=w_ukupan_z_promet-w_pet-w_porez;
  				double w_osn_marza=0.0;
  				// Markup as a percent of the base, rounded to two decimals by Fun.round. If that
  				// call throws, the catch leaves the value at 0.0.
  				try {  
    				w_osn_marza=Fun.round(((w_ukupan_z_marza/w_osnovica)*100),2);
  				} catch (Exception e) {} 
  				 
  		    	// Sets the field w_naztrg, which the name cell below reads, so this call must come
  		    	// before the row is built.
  		    	citaj_trgovinu(w_siftrg);

  		    	w_suma=w_suma+w_ukupan_z_promet;
  		    	w_suma_m=w_suma_m+w_ukupan_z_marza;

  		    	// Running totals for the final line. Purchase value is summed per store rather
  		    	// than recomputed; the result is the same because it is a plain difference of the
  		    	// other amounts.
  		    	s_ukupan_z_promet=s_ukupan_z_promet+w_ukupan_z_promet;
  		    	s_ukupan_z_marza=s_ukupan_z_marza+w_ukupan_z_marza;
  		    	s_pet=s_pet+w_pet;
  		    	s_porez=s_porez+w_porez;
  		    	s_ukupan_nabvrije=s_ukupan_nabvrije+w_ukupan_nabvrije;
  		    	
                // Each row is its own 9-column table, so fitsPage can test it alone and a page
                // break never splits a row.
                Table datatable = getTable();
                datatable.setOffset(w_ofset);
                Cell cell = new Cell(new Phrase(w_siftrg+"",cour10b));
     			cell.setHorizontalAlignment (Cell.ALIGN_LEFT);
     			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
     			cell.setBackgroundColor(boja);
     			datatable.addCell(cell);

      			cell = new Cell (new Phrase(Fun.Convert(w_naztrg.trim()),cour10b));
     			cell.setHorizontalAlignment (Cell.ALIGN_LEFT);
     			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
     			cell.setBackgroundColor(boja);
     			datatable.addCell(cell);
      			
      			cell = new Cell (new Phrase(f_cijena.format(w_ukupan_nabvrije),cour10b));
     			cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
     			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
     			cell.setBackgroundColor(boja);
     			datatable.addCell(cell);

     			cell = new Cell (new Phrase(f_marza.format(w_posto_marza),cour10b));
     			cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
     			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
     			cell.setBackgroundColor(boja);
     			datatable.addCell(cell);

     			cell = new Cell (new Phrase(f_cijena.format(w_ukupan_z_marza),cour10b));
     			cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
     			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
     			cell.setBackgroundColor(boja);
     			datatable.addCell(cell);

     			cell = new Cell (new Phrase(f_marza.format(w_osn_marza),cour10b));
     			cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
     			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
     			cell.setBackgroundColor(boja);
     			datatable.addCell(cell);

     			cell = new Cell (new Phrase(f_cijena.format(w_porez),cour10b));
     			cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
     			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
     			cell.setBackgroundColor(boja);
     			datatable.addCell(cell);

     			cell = new Cell (new Phrase(f_cijena.format(w_pet),cour10b));
     			cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
     			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
     			cell.setBackgroundColor(boja);
     			datatable.addCell(cell);
     			
     			cell = new Cell (new Phrase(f_cijena.format(w_ukupan_z_promet),cour10b));
     			cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
     			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
     			cell.setBackgroundColor(boja);
     			datatable.addCell(cell);
     			
    			w_ofset=0;
  		      // If the row would overflow, a new page gets a fresh heading, and the row is placed
  		      // 5 below it to match the spacing of the first row.
  		      if (!writer.fitsPage(datatable)) { 
  		    	document.newPage();
          	    PageHead(args,document,writer); 
          	    datatable.setOffset(5);

  		    	  }	  
  		     // Added before the group breakdown so that the store's group lines from
  		     // StampajRobneGrupe follow directly under this store line.
  		     document.add(datatable);

  		     // robne grupu jedne trgovine
       	     StampajRobneGrupe(w_siftrg,args,document,writer);
      	  }   
 			
 			
 			
  		    Table datatable = getTable();
            datatable.setOffset(w_ofset);
            // The totals line gets a top rule over every cell, separating it from the last group
            // row.
            datatable.setDefaultCellBorder(Rectangle.TOP); 
            // The first column stays blank because the total has no store code.
            Cell cell = new Cell(new Phrase("",cour10b));
			cell.setHorizontalAlignment (Cell.ALIGN_LEFT);
			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
			datatable.addCell(cell);

 			cell = new Cell (new Phrase(Fun.Convert("U K U P N O : "),cour10b));
			cell.setHorizontalAlignment (Cell.ALIGN_LEFT);
			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
			datatable.addCell(cell);
			
 			cell = new Cell (new Phrase(f_cijena.format(s_ukupan_nabvrije),cour10b));
			cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
			datatable.addCell(cell);

			double marza=0.0;
			try {   
				// Total markup percent is taken on the summed purchase value, the same formula
				// StampajRobneGrupe uses per group, whereas store rows print the percent supplied
				// at index 8. With the example amounts, 200/800*100 gives 25.00.
				marza=Fun.round((s_ukupan_z_marza/s_ukupan_nabvrije)*100,2);
			} catch (Exception e) {}
			
			cell = new Cell (new Phrase(f_marza.format(marza),cour10b));
			cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
			datatable.addCell(cell);

			cell = new Cell (new Phrase(f_cijena.format(s_ukupan_z_marza),cour10b));
			cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
			datatable.addCell(cell);

			// Base and markup on base are recomputed from the sums rather than averaged over store
			// rows, so larger stores weigh more in the result.
			double w_osnovica=s_ukupan_z_promet-s_pet-s_porez;
			double w_osn_marza=0.0;
			try {
				w_osn_marza=Fun.round((s_ukupan_z_marza/w_osnovica)*100,2);
			} catch (Exception e) {}
			
			cell = new Cell (new Phrase(f_marza.format(w_osn_marza),cour10b));
			cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
			datatable.addCell(cell);
			
			cell = new Cell (new Phrase(f_cijena.format(s_porez),cour10b));
			cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
			datatable.addCell(cell);

			cell = new Cell (new Phrase(f_cijena.format(s_pet),cour10b));
			cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
			datatable.addCell(cell);
 			
 			cell = new Cell (new Phrase(f_cijena.format(s_ukupan_z_promet),cour10b));
 			cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
 			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
 			datatable.addCell(cell);
 			
			w_ofset=0;
      if (!writer.fitsPage(datatable)) { 
    	document.newPage();
       	PageHead(args,document,writer); 
       	datatable.setOffset(5);

        }	  
 		 document.add(datatable);
 		 
		     // A trailing blank row spanning 6 columns. Auto-fill completes the remaining 3 cells,
		     // leaving some space after the totals.
		     datatable = getTable();
           	  
			     cell = new Cell (new Phrase(" ",cour10b));
				 cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			     cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
			     cell.setColspan(6);
			    datatable.addCell(cell);
			    
    	      if (!writer.fitsPage(datatable)) { 
    	        	document.newPage();
               	    PageHead(args,document,writer); 
               	    datatable.setOffset(5);
	
    	          }	  
    	         document.add(datatable);

          
         // The connection closes only after all queries have finished, including those
         // StampajRobneGrupe ran inside the loop.
         try {  
	   	 // close database connections
		   con.close();
	    }
	   catch (Exception sqle)
	    { sqle.printStackTrace(); System.out.println(sqle.getMessage());}
        
       
		} catch (Exception e) {  
		    // Any failure while building the PDF is printed, and the rows not yet added are left
		    // out of the document.
		    e.printStackTrace();
		  } 

	  
 }
 
 /**
  * Every data and heading row uses this layout, so all lines share the same 9 columns. Widths are
  * relative and sum to 119, so the name column gets about 35/119 of the full width.
  */
 private Table getTable() throws BadElementException, DocumentException{

	    Table datatable = new Table(9);
	    datatable.setPadding(0);
	    
        float[] headerwidths=  {10,35,12,7,12,7,12,12,12};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER); 
	    datatable.setDefaultRowspan(1); 
	  
	  return datatable;
	}

 /**
  * Single-column table for the report title. Its offset comes from the logoOfset setting, though
  * PageHead sets it to -10 before adding it.
  */
 private Table getTableNaslov() throws BadElementException, DocumentException
 {

	    Table datatable = new Table(1);
	    datatable.setPadding(1);
	    datatable.setSpacing(0);
	    datatable.setOffset(F_logoOfset);
	    
      float[] headerwidths=  {100};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER); 
	    datatable.setDefaultRowspan(1); 
	  
	  return datatable;
 }
 
	/**
	 * Writes the title, then a second title table without cells, then the column-heading row. The
	 * heading order must match the cell order of the store, group and total rows, which fill the
	 * same 9 columns.
	 */
	private void PageHead(String[] args, Document document,PdfWriter writer){
		
		
		try
		{
	     	
	     	BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);  
	     	Font   cour10b   =   new   Font (wtimes, 10, Font.BOLD); 	
	     	Font   cour_naslov_b   =   new   Font (wtimes, 14, Font.BOLD); 
            
 		    Table tablenaslov = getTableNaslov();
            Cell cellnaslov = new Cell(new Phrase(
            		Fun.Convert(" PROMET PO TRGOVINAMA I PO ROBNIM GRUPAMA SA MAR\u017dOM  ( To\u010dna mar\u017ea na dan prodaje !) (Sort po trgovini)")
            			,cour_naslov_b));
            cellnaslov.setHorizontalAlignment (Cell.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);
            // A negative offset pulls the title 10 units up, toward the previous element or the
            // top margin.
            tablenaslov.setOffset(-10);
            document.add(tablenaslov);

            Table zagtable1 = getTable();
            
	        zagtable1 = getTable();
 	        zagtable1.setOffset(0);
            
 	        tablenaslov = getTableNaslov();
         	tablenaslov.setOffset(-10);
 	        
	        document.add(tablenaslov);
	        
	        
	        
	         zagtable1 = getTable();
        
	          Cell cellz = new Cell(new Phrase(" ", cour10b));
	         // Headings get top and bottom rules and 5 units of padding, unlike the data rows,
	         // which have neither.
	         zagtable1.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM); 
	         zagtable1.setPadding(5);
		          
	           cellz = new Cell(new Phrase(Fun.Convert("Trgovina"),cour10b));
			   cellz.setHorizontalAlignment (Cell.ALIGN_LEFT);
			   cellz.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
			   zagtable1.addCell(cellz);

	           cellz = new Cell(new Phrase(Fun.Convert("Naziv trgovine"),cour10b));
			   cellz.setHorizontalAlignment (Cell.ALIGN_LEFT);
			   cellz.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
			   zagtable1.addCell(cellz);

	           // This column is labelled without PDV, matching the subtraction each row performs
	           // to get purchase value.
	           cellz = new Cell(new Phrase(Fun.Convert("Nabavna\n(- PDV)"),cour10b));
			   cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			   cellz.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
			   zagtable1.addCell(cellz);
	
	           cellz = new Cell(new Phrase(Fun.Convert("Mar\u017ea\n%"),cour10b));
			   cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			   cellz.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
			   zagtable1.addCell(cellz);

	           cellz = new Cell(new Phrase(Fun.Convert("Mar\u017ea\n(+ rabat)"),cour10b));
			   cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			   cellz.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
			   zagtable1.addCell(cellz);

	           cellz = new Cell(new Phrase(Fun.Convert("Mar\u017ea\nosn."),cour10b));
			   cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			   cellz.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
			   zagtable1.addCell(cellz);

			   cellz = new Cell(new Phrase(Fun.Convert("PDV"),cour10b));
			   cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			   cellz.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
			   zagtable1.addCell(cellz);
			   
			   cellz = new Cell(new Phrase(Fun.Convert("PET"),cour10b));
			   cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			   cellz.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
			   zagtable1.addCell(cellz);

			   cellz = new Cell(new Phrase(Fun.Convert("Promet\n(+ PDV)"),cour10b));
			   cellz.setHorizontalAlignment (Cell.ALIGN_RIGHT);
			   cellz.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
			   zagtable1.addCell(cellz);

			   zagtable1.setOffset(-10);
	
	        document.add(zagtable1);
	        
	
			}  catch(Exception e)
			  {
			    e.printStackTrace();
			  }
	 
		}


 /**
  * Looks up the partner name of store w_siftrg and leaves it in w_naztrg for the caller. The
  * method returns true even on error, and a failed query leaves w_naztrg as it was for the
  * previous store.
  */
 private boolean citaj_trgovinu(int w_siftrg) {
	   
	// citaj podatke iz baze za ispis
	try
	    {
   		// Both placeholders get the company code, so the store and its partner must belong to the
   		// same company. The store code is an int and is appended directly.
   		String sql="select t1.poduzece, "+
                   "       t1.siftrg  , "+
                   "       t1.sifpart , "+
                   "       t2.nazpart1 " +  
                   "   from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? "+
                   " and   t2.poduzece = ? "+
                   " and   t1.siftrg   = "+w_siftrg+
                   " and   t1.sifpart = t2.sifpart "+	               
                   " order by 1,2" ;
	       	
   		PreparedStatement stmt_read  = con.prepareStatement (sql);
   		stmt_read.setString(1, w_poduzece.trim());
   		stmt_read.setString(2, w_poduzece.trim());
        
        ResultSet  rs         = stmt_read.executeQuery();
        // Only the first matching row is read. A name longer than 35 characters is cut to 35. A
        // shorter name makes substring throw, and the catch keeps it whole. A null name becomes
        // empty.
        if   (rs.next())
        {  
        	// naziv skracen na 35 znakova, kraci naziv ostaje cijeli
        	try { w_naztrg=rs.getString(4).substring(0,35);  } catch (Exception sqle) { w_naztrg=rs.getString(4); if (w_naztrg == null) w_naztrg = "";}
        }
        else w_naztrg="Trgovina misteriozno nestala!";
        rs.close();
        // close statement
        stmt_read.close();
     }
   catch (Exception sqle)
     { sqle.printStackTrace(); System.out.println(sqle.getMessage());
     }    
	return true; 
 }	
 
 
 /**
  * Prints one row per goods group of the given store, in group-code order, using the filters and
  * date range parsed by the constructor. It returns true in every case, and errors are only
  * printed.
  */
 private boolean StampajRobneGrupe(int trgovina,  String[] args, Document document,PdfWriter writer) {
   
  // citaj podatke iz baze za ispis
  try
      {
		 // The inner query sums sales lines per article for this store, year and date range. PDV
		 // and markup are per unit and are multiplied by quantity, while value and PET are summed
		 // as stored. The outer query attaches article and group data, filters by tax code and
		 // group range, excludes articles with ambalaza N, and sums per group.
		 String sql=
	            " select      "+
	            "      t2.siftrg,  "+
	            "        t3.sifrogr,  "+
	            "       t4.nazrogr,  "+
	            "       sum(t2.vrijednost) as vrijednost,   "+
	            "     sum(t2.pet) as pet , "+
	            "    sum(t2.pdv) as pdv , "+
	            "    sum(t2.marza) as marza "+
	            "  from ( "+
	            "  select   "+
	            "    t1.poduzece, "+
	            "        t1.siftrg, "+
	            "      t1.sifart,  "+
	            "           sum(t1.vrijednost) as vrijednost,   "+
	            "        sum(t1.pet) as pet , "+
	            "       sum(t1.pdv*t1.kolicina) as pdv , "+
	            "         sum(t1.marza*t1.kolicina) as marza "+
	            "       from tpluret t1 "+
	            "       where         "+
	            "     t1.poduzece = ? "+      
                 " and  t1.siftrg = "+trgovina+     
                 " and  t1.godina = ? "+         
	            " and  t1.sifart  between " +w_artod+" and "+w_artdo+
	            " and  t1.datz  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+
	                                "  and '"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"' "+
               "  group by 1,2,3 "+
           ") t2 left join tartikli t3 on "+
           "        t3.poduzece = t2.poduzece and  "+
           "        t3.sifart = t2.sifart  "+
        	"   left join trobgrup t4 on "+
            "        t3.poduzece = t4.poduzece and "+
            "        t3.sifrogr = t4.sifrogr "+
            " where "+ 
            "      t3.sifpor  between "   +w_porezod     +" and "+w_porezdo+
            "  and t3.sifrogr between "   +w_rogrod       +" and "+w_rogrdo+
            "  and t3.ambalaza != 'N' "+
            " group by t2.siftrg,  t3.sifrogr ,  t4.nazrogr "+
            " order by t2.siftrg asc, t3.sifrogr asc   " ;

         
           // The SQL text is already built here. A date that Date.valueOf rejects throws while it
           // is being built, and the method then prints the error without adding any group rows.
           Fun.MyDebug("_311="+sql);


       PreparedStatement stmt  = con.prepareStatement (sql);
       stmt.setString(1, w_poduzece.trim());
       // The second placeholder is the year filter taken from args[4].
       stmt.setString(2, w_godina.trim());
       
       ResultSet  rs         = stmt.executeQuery();
       BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);  
	   Font   cour10b   =   new   Font (wtimes, 12, Font.BOLD); 
      	DecimalFormat  f_cijena = new DecimalFormat("###,###,##0.00");
    	DecimalFormat  f_marza = new DecimalFormat("##0.00");
       
       while   (rs.next())
       {  
       	   double w_sumaz=Fun.myGetDouble(rs,"vrijednost");
       	   double por=Fun.myGetDouble(rs,"pdv");
       	   double marza=Fun.myGetDouble(rs,"marza");
       	   double pet=Fun.myGetDouble(rs,"pet");
       	   double posto_marza=0.0;
		   try {  
			    // Markup percent here is taken on purchase value. For example, value 1250, PDV
			    // 240, PET 10 and markup 200 give 200/800*100 = 25.00. If Fun.round throws, the
			    // catch zeroes marza, which also changes the purchase value, base and markup
			    // columns computed below.
			    posto_marza=Fun.round(marza/(w_sumaz-por-pet-marza)*100,2); 

		   }   catch (Exception ep) {
		         Fun.MyDebug(" exeption marza=0-trgovina="+trgovina);
		         marza=0.0;
			   } 

		   // Same derivation as for store rows in the constructor, applied to the group sums.
		   double w_ukupan_nabvrije=w_sumaz-pet-por-marza;
		   double w_osnovica=w_sumaz-pet-por;
			double w_osn_marza=0.0;
			try {  
   			  w_osn_marza=Fun.round(((marza/w_osnovica)*100),2);
			} catch (Exception e) {} 
           
           double  w_ukupan_z_promet=w_sumaz;
           double  w_ukupan_z_marza=marza;
           double  w_posto_marza=posto_marza;
           double  w_pet=pet;
           double  w_porez=por;

    	   
           Table datatable = getTable();
           datatable.setOffset(w_ofset);
           // The group code is right aligned, and group rows have no background colour, which sets
           // them apart from the shaded store line above.
           Cell cell = new Cell(new Phrase(Fun.myGetInt(rs,"sifrogr")+" ",cour10b));
  			
 			cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
 			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
 			datatable.addCell(cell);

 			cell = new Cell (new Phrase(Fun.myGetString(rs,"nazrogr").trim(),cour10b));
 			cell.setHorizontalAlignment (Cell.ALIGN_LEFT);
 			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
 			datatable.addCell(cell);

 			
 			// ukupna nabavna cijena bez marze pdv i pet-a
 			cell = new Cell (new Phrase(f_cijena.format(w_ukupan_nabvrije),cour10b));
 			cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
 			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
 			datatable.addCell(cell);

 			// tocna marza na dan prodaje
 			cell = new Cell (new Phrase(f_marza.format(w_posto_marza),cour10b));
 			cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
 			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
 			datatable.addCell(cell);

 			// finalna marza sa uracunatim rabatima
 			cell = new Cell (new Phrase(f_cijena.format(w_ukupan_z_marza),cour10b));
 			cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
 			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
 			datatable.addCell(cell);

 			// % marza na osnovicu
 			cell = new Cell (new Phrase(f_marza.format(w_osn_marza),cour10b));
 			cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
 			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
 			datatable.addCell(cell);

 			// PDV
 			cell = new Cell (new Phrase(f_cijena.format(w_porez),cour10b));
 			cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
 			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
 			datatable.addCell(cell);

 			// PET
 			cell = new Cell (new Phrase(f_cijena.format(w_pet),cour10b));
 			cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
 			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
 			datatable.addCell(cell);

 			// ukupno + podaci o prometu
 			cell = new Cell (new Phrase(f_cijena.format(w_ukupan_z_promet),cour10b));
 			cell.setHorizontalAlignment (Cell.ALIGN_RIGHT);
 			cell.setVerticalAlignment (Cell.ALIGN_MIDDLE); 
 			datatable.addCell(cell);

			// Sets the field, so after the first group row of the report no group row gets an
			// extra gap. A page break still gives 5.
			w_ofset=0;
		      if (!writer.fitsPage(datatable)) { 
		    	document.newPage();
        	    PageHead(args,document,writer); 
        	    datatable.setOffset(5);

		    	  }	  
		     document.add(datatable);
           
       	  }
       

       rs.close();
       // close statement
       stmt.close();
   }
  catch (Exception sqle)
    { sqle.printStackTrace(); System.out.println(sqle.getMessage());
    }    
   
  
   
 return true; 
 }	
     
}
