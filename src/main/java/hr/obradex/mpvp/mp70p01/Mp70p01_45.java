/*
 * Builds a PDF report section that compares entry and exit margin values per store, one table row
 * per store, and writes it into a Document and PdfWriter supplied by the caller. The constructor
 * does all the work. It loads settings through IniXml, opens a JDBC connection, writes the page
 * header and sorts the caller's store array on column 11. For each row it looks up the store name
 * with citaj_trgovinu, which hands the name back through the shared field w_naztrg. Row values are
 * summed as the loop runs, a totals row is written, and PageHead is repeated whenever a row would
 * not fit on the current page.
 */
package hr.obradex.mpvp.mp70p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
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

/**
 * All output happens inside the constructor; the instance holds the settings read from
 * configuration, the open connection, and w_naztrg, which carries each looked-up store name from
 * citaj_trgovinu back to the row loop.
 */
public class Mp70p01_45 {
	
	static Document document = null;		//PDF document
	static PdfWriter writer;				//PDF writer
		
  public String databaseDirectory			= "";								//direktorij baze
  public String sNameOfPdf      			= "";								//name of the file
	public String acrobatpath 			 		= "";								//path to pdf reader
  public String pdfDirectory                = "";                				//direktorij izlaznih PDF datoteka
	public String dbDriver             = ""; 									//database driver
	public String dbUrl                = ""; 									//database connection
	public String dbUser               = ""; 									//database user
	public String dbPassword           = ""; 									//database password
	public String logoFile		  					 	= ""; 									//logo file
	public String logoX				               	= ""; 									//logo X, relative kptx
	public String logoY				               	= ""; 									//logo Y, relative kpty
	public String logoposX	         					= ""; 									//logoposX, ofset kw
	public String logoposY	      	    		= ""; 									//logoposY, ofset kh
	public String logoOfset 					 			= ""; 									//ofset lijeve margine
  public String fontpath                    	= ""; 									//direktorij fontova
  public String potpisfontpath              	= ""; 									//font potpisa
  String resourcePath   =  ""; 
	/**
	 * Parsed from logoOfset in the constructor before the first PageHead call, because
	 * getTableNaslov reads it as the title table's starting offset.
	 */
	public float F_logoOfset;
	/**
	 * Opened in the constructor and closed at its end; citaj_trgovinu depends on it, so lookups
	 * only work between those two points.
	 */
	public Connection con;														//database
  public String naziv_cjenika								= "Statistika_";	//PDF filename
    
  /**
   * Company code from args[0]; it is trimmed and bound to both company conditions of the store
   * lookup, so it must not be null.
   */
  public  String w_poduzece  				  = "0";  //poduzece
  public  String w_nivo      					= "0";  //nivo cijene
  public  String w_skladiste 					= "0";  //skladiste
  public  String w_trgovina                   = "0";  //trgovina
  public  String w_godina    				    = "0";  //godina
  public  String w_status  					    = "0";  //status
  public  String w_operater 					= "0";  //operater
     
  public  int    w_siftrgod; 
  public  int    w_siftrgdo;
  public  int    w_sifpart;
  public  String ddd       					= "";
  public  String dday	    					= ""; 
  public  String dmonth      					= "";
  public  String dyear	       				= "";
         
  public String  w_nazmje                  	= "";
  public String  w_nazpart                 	= "";
  public String  w_naziv_kase              	= "";
         
  public  int    w_sifart        			= 0; 
  public  int    w_siftrg     				= 0; 
  public  int    w_siftrgs				    = 0;
  public  String w_nazart              		= "";
  /**
   * Name from the latest citaj_trgovinu call: at most 35 characters of the partner name, the fixed
   * not-found text, or empty after a database error; the row loop reads it right after each call.
   */
  public  String w_naztrg                  	= "";
  public  double w_kolicina        			= 0.0;
  public  double w_vrijednost      			= 0.0;
  public  double w_vrabat          			= 0.0;
  public  double w_procije         			= 0.0;
  public  String w_datumod         			= "";
  public  String w_datumdo         			= "";
         
  public  int    w_trgod            		= 0;
  public  int    w_trgdo      		 		= 0;
  public  int    w_sifartod                 = 0;
  public  int    w_sifartdo  				= 0;
         
  public  int    w_robod            		= 0;
  public  int    w_robdo          		    = 0;
  
  int  w_ofset = 5;
  
	public int w_R_zelena = 28;
	public int w_G_zelena = 139;
	public int w_B_zelena = 17;
	
  /**
   * Expects at least seven args entries and t_trgovine rows whose columns 1, 4, 6, 8, 9, 10 and 11
   * hold numeric text, column 1 as an int; the document must already be open, since tables are
   * added straight to it.
   */
  public Mp70p01_45(String args[], Object t_trgovine[][],
		 Document document, 	
				PdfWriter writer)   {
        
      // An args array shorter than seven throws ArrayIndexOutOfBoundsException here, before any
      // setting is read.
      w_poduzece                  =   args[0]; // poduzece        
      w_nivo                      =   args[1]; // nivo cijena      
      w_skladiste                 =   args[2]; // skladiste        
      w_trgovina                  =   args[3]; // trgovina 
      w_godina                    =   args[4]; // godina  
      w_status                    =   args[5]; // status
      w_operater                  =   args[6]; // operater




    //*************************************************************************************
    //*   PROCITAJ GLOBALNI INI.XML  I UPISI U OBJEKTE                                    *
    //*************************************************************************************
    try	{
  		// Loads the global settings into IniXml.opcije; a failure is only printed, so the lookups
  		// below still run against whatever opcije then holds.
  		IniXml.IniXml();
  	}	catch(Exception ep)	 {
    		ep.printStackTrace();
  	  }
  
    databaseDirectory       = IniXml.opcije.get("databaseDirectory", "N/A");   	
    pdfDirectory            = IniXml.opcije.get("pdfDirectory", "N/A");   	
    acrobatpath             = IniXml.opcije.get("acrobatpath", "N/A");   	
      
    dbDriver                = IniXml.opcije.get("dbDriver", "N/A");   	
    dbUrl                   = IniXml.opcije.get("dbUrl", "N/A");   	
    dbUser                  = IniXml.opcije.get("dbUser", "N/A");   	
    dbPassword              = IniXml.opcije.get("dbPassword", "N/A");             
    
    fontpath                = IniXml.opcije.get("fontpath", "N/A");
    potpisfontpath           = IniXml.opcije.get("potpisfontpath", "N/A");           

    resourcePath          	  = IniXml.opcije.get("resourcePath", "");  
    
  
   //***********************************************************************************************
   //SPAJANJE NA BAZU *****************************************************************************
   //***********************************************************************************************
    try 
		    {
		        String databaseDriverName = dbDriver;
		        // Loading the driver class lets DriverManager find a driver for dbUrl; a wrong
		        // class name goes to the catch and skips the connection attempt.
		        Class.forName(databaseDriverName).newInstance();
		        // If the connection fails, con stays null; each citaj_trgovinu call then prints
		        // its own exception and clears w_naztrg.
		        con                              = DriverManager.getConnection(dbUrl, dbUser, dbPassword);	   		       
		    }
		 catch(Exception sqle) 
		    {
		        sqle.printStackTrace();
		         System.out.println(sqle.getMessage());
		    }

	//LOGO     
   logoFile		 		        	  = IniXml.opcije.get("logoFile", "N/A");                   //logo file 						 
	logoX				        	      = IniXml.opcije.get("logoX", "N/A");                      //logo X, relative kptx 
	logoY				        	      = IniXml.opcije.get("logoY", "N/A");                      //logo Y, relative kpty 
	logoposX	         				  = IniXml.opcije.get("logoposX", "N/A");                   //logoposX, ofset kw    
	logoposY	      	         		  = IniXml.opcije.get("logoposY", "N/A");                   //logoposY, ofset kh    
	logoOfset 					 			    = IniXml.opcije.get("logoOfset", "N/A");                  //ofset lijeve margine  
	
	// Runs outside every try, so a logoOfset value that is not a number, the N/A fallback
	// included, throws NumberFormatException out of the constructor before any page content is
	// written.
	F_logoOfset = Float.parseFloat(logoOfset); 
	
 
   //***********************************************************************************************
   //DEFINICIJE KOLONA  ***************************************************************************
   //***********************************************************************************************  
try  {

     // lokalni ofset tablica, polje w_ofset ostaje nepromijenjeno
     float w_ofset = 5f;  
 
     // Cp1250 (Windows Central European) encoding with embedding lets letters such as Ž in names
     // and labels render from the font at fontpath; data rows use 12-point bold.
     BaseFont wtimes    = BaseFont.createFont( fontpath, "Cp1250",true );
     Font cour10b       = new Font( wtimes, 12, Font.BOLD );

		// Grouped two-decimal format for amounts, e.g. 1234567.891 prints as 1,234,567.89 under an
		// English locale; the separators follow the default locale.
		DecimalFormat f_cijena = new DecimalFormat("###,###,##0.00"); 
		// Percent values get two decimals and no grouping, e.g. 7.5 prints as 7.50.
		DecimalFormat f_marza = new DecimalFormat("##0.00"); 		

		
						//************************************************************************* 	 
						//Zaglavlje 
						//************************************************************************* 		    
			 			PageHead(args, document, writer) ;
						//************************************************************************* 	 
						//Tijelo  

   						 Object [][] sort_tab = FunTable.Sort_table(t_trgovine,11);
						 // Running totals for the summary row: amounts are summed directly, and
						 // percents are summed so they can be averaged by w_suma_brojac, the row
						 // count.
						 double w_suma_z = 0; 
						 double w_suma_ulaz = 0;
						 double w_p_suma_z = 0; 
						 double w_p_suma_ulaz = 0;
						 double w_suma_brojac = 0; 
		    		
		    		 int i=0;
					 
						 // sort_tab is t_trgovine sorted on column 11, the value printed last in
						 // each row; the loop bound comes from t_trgovine while values come from
						 // sort_tab, so both must have the same row count.
						 for (i=0;i<t_trgovine.length;i++ ) { 
							 // Input column map: 1 store code, 4 exit amount, 8 exit percent, 6
							 // entry amount, 9 entry percent, 10 amount difference, 11 percent
							 // difference; a null or non-numeric cell throws here and the outer
							 // catch ends the report at this row.
							 int     w_siftrg  = Integer.parseInt(sort_tab[i][1].toString());
						 	 double w_ukupan_z_marza =   Double.parseDouble(sort_tab[i][4].toString());
						 	 double w_posto_z_marza =   Double.parseDouble(sort_tab[i][8].toString());
						 	 double w_ulaz_marza=   Double.parseDouble(sort_tab[i][6].toString());
						 	 double w_posto_u_marza=   Double.parseDouble(sort_tab[i][9].toString());
						 	 double w_razlika=   Double.parseDouble(sort_tab[i][10].toString());
						 	 double w_razlika_posto=   Double.parseDouble(sort_tab[i][11].toString());

							 // Must run before the name cell below is built, because that cell
							 // reads w_naztrg.
							 citaj_trgovinu( w_siftrg  );
							 								 
							 		w_suma_z = w_suma_z + w_ukupan_z_marza;
							 		w_suma_ulaz = w_suma_ulaz + w_ulaz_marza;
							 		w_p_suma_z = w_p_suma_z + w_posto_z_marza;
							 		w_p_suma_ulaz = w_p_suma_ulaz + w_posto_u_marza;
							 		
									w_suma_brojac = w_suma_brojac + 1; 
									

									// Each store gets its own one-row table, so the page-fit check
									// can work row by row; the first row keeps offset 5 as a gap
									// under the header.
									Table datatable    = getTable();     
									datatable.setOffset(w_ofset);
								
							 		Cell cell = new Cell(new Phrase(w_siftrg+"",cour10b) );
									       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
									       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
									       datatable.addCell(cell);
									       
									     // citaj_trgovinu leaves w_naztrg non-null on every path,
									     // so trim here does not throw.
									     cell = new Cell(new Phrase(Fun.Convert((w_naztrg).trim()),cour10b) );
									       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
									       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
									       
									     datatable.addCell(cell);

									       // Cell order follows the PageHead labels: entry amount
									       // and percent come before exit amount and percent,
									       // although the input keeps the exit values in
									       // lower-numbered columns.
									       cell = new Cell(new Phrase(f_cijena.format(w_ulaz_marza),cour10b) );  //ulazna marza
									       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
									       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
									       datatable.addCell(cell);
			
									       cell = new Cell(new Phrase(f_marza.format(w_posto_u_marza),cour10b) ); //(%) ulazna marza        
									       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
									       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
									       datatable.addCell(cell);
									       
									       cell = new Cell(new Phrase(f_cijena.format(w_ukupan_z_marza),cour10b) );          //izlazna marza
									       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
									       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
									       datatable.addCell(cell);
			
									       cell = new Cell(new Phrase(f_marza.format(w_posto_z_marza),cour10b) );
									       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
									       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
									       datatable.addCell(cell);

									       cell = new Cell(new Phrase(f_cijena.format(w_razlika),cour10b) );   //razlika vrijednosti	
									       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
									       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
									       datatable.addCell(cell);
									       
									       cell = new Cell(new Phrase(f_marza.format(w_razlika_posto),cour10b) ); //razlika % marža
									       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
									       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
									       datatable.addCell(cell);																																							       
								        	
									        // Zeroed after setOffset has already used the old
									        // value, so only the first row sits 5 units below the
									        // header and later rows stack directly.
									        w_ofset = 0;
									    	// fitsPage measures the row against the space left on
									    	// the current page; when it does not fit, a new page
									    	// gets the header again and this row takes offset 5,
									    	// like the first row did.
									    	if (!writer.fitsPage(datatable ))   {
		                              		document.newPage();
                               		     	PageHead(args, document, writer) ; 
                               		        datatable.setOffset(5f);
					                          }
					            		 	 		   // Added after the fit check, so the row starts on
					            		 	 		   // the page it was measured against.
					            		 	 		   document.add(datatable);
								         } 

			    // suma
				 
					    Table datatable    = getTable();     
						  // w_ofset is 0 here after any data row, and still 5 when t_trgovine was
						  // empty.
						  datatable.setOffset(w_ofset);
						  // A top border on every cell draws a rule between the last store row and
						  // the totals.
						  datatable.setDefaultCellBorder(Rectangle.TOP);
					                                
					       Cell cell = new Cell(new Phrase("",cour10b) );
					       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					       datatable.addCell(cell);
					      
					      cell = new Cell(new Phrase(Fun.Convert("U K U P N O : "),cour10b) );
					       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
					       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					       datatable.addCell(cell);
					       
					       cell = new Cell(new Phrase(f_cijena.format(w_suma_ulaz),cour10b) );  // suma ulazne marze
					       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					       datatable.addCell(cell);
			
					       // Unweighted average of the entry percents, e.g. rows at 20 and 30 give
					       // 25.00; with no rows both operands are zero and the double division
					       // gives NaN rather than throwing.
					       cell = new Cell(new Phrase(f_marza.format(Fun.round(w_p_suma_ulaz/w_suma_brojac,2)),cour10b) );       // p.suma u.m.
					       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					       datatable.addCell(cell);
					       
					       cell = new Cell(new Phrase(f_cijena.format(w_suma_z),cour10b) );          // suma izlazne marze
					       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					       datatable.addCell(cell);
			
					       // Exit percent average, computed the same unweighted way as the entry
					       // average.
					       cell = new Cell(new Phrase(f_marza.format(Fun.round(w_p_suma_z/w_suma_brojac,2)),cour10b) );      //p.suma iz.m.
					       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					       datatable.addCell(cell);

					       // Amount difference comes from the totals as entry minus exit, e.g.
					       // 1000 - 800 = 200, not from a sum of column 10.
					       cell = new Cell(new Phrase(f_cijena.format(w_suma_ulaz - w_suma_z),cour10b) ); //razlika vrijednosti
					       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					       datatable.addCell(cell);
					       
					       // Difference of the two averages, e.g. entry percents 20 and 30 with
					       // exit percents 15 and 25 give ((50 - 40) / 2) = 5.00.
					       cell = new Cell(new Phrase(f_marza.format(Fun.round( ((w_p_suma_ulaz - w_p_suma_z )/w_suma_brojac)     ,2)),cour10b) );   //razlika % marža
					       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
					       cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
					       datatable.addCell(cell);		
					       
						w_ofset = 0;
					   	// Same fit check as the data rows, so the totals row moves to a new page
					   	// with its own header when needed.
					   	if (!writer.fitsPage(datatable ))   {
                   		document.newPage(); 
                        PageHead(args, document, writer) ; 
                        datatable.setOffset(5f);
                      }
					   document.add(datatable);					

//***************************************************************************************
try	{  
		// After this close no lookup can succeed; a null con from a failed connect throws here and
		// is only printed.
		con.close();
	}	catch(Exception sqle)	{
			    		sqle.printStackTrace();
				  	    System.out.println(sqle.getMessage());
				  	}

   } catch ( Exception e ) {
   // A failure anywhere from font loading to the totals row stops the rest of the report; tables
   // already added stay in the document.
   e.printStackTrace();
    }     
  }
  //*****************************************************************************
  private Table getTable() throws BadElementException,DocumentException	 {
        // Shared 8-column layout for the header, data and totals rows so their columns line up.
        // Widths are relative and sum to 95, giving the name column 25/95, about 26%, and each
        // other column about 10.5% of the full width.
        Table datatable = new Table(8);															//broj kolona
        datatable.setPadding(0);
	    float[] headerwidths  = {10,25, 10, 10, 10, 10, 10,10};            		//relativne širine kolona
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);                      			             		//postotak širine table
        // Auto-fill pads a row with empty cells when fewer than eight are added.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        // Cells default to no border; the header and totals rows override this after calling
        // getTable.
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    } //end getTable()
  
  /**
   * One full-width column for title lines; the offset starts at F_logoOfset, and PageHead then
   * replaces it with -10.
   */
  private Table getTableNaslov() throws BadElementException,DocumentException	 {
	    Table datatable = new Table(1);															//broj kolona
				datatable.setPadding(1f);
        datatable.setSpacing(0f); 
        datatable.setOffset(F_logoOfset );
        float[] headerwidths  = {100};            		//relativne širine kolona
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);                      			             		//postotak širine table
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable; 

 } //end getTableNaslov()
//*****************************************************************************

  
  //*****************************************************************************
  private void PageHead( String args[], Document document,PdfWriter writer ){
                    try {

                       
                       //Font size
                       BaseFont wtimes     = BaseFont.createFont( fontpath, "Cp1250", true );
                       // Labels use 10 point and the title 14 point, against the 12-point data
                       // rows.
                       Font cour10b        = new Font( wtimes, 10, Font.BOLD );
                       Font cour_naslov_b  = new Font( wtimes, 14, Font.BOLD );
                       
			
			                                    Table tablenaslov = getTableNaslov();
			                                    Cell cellnaslov = new Cell(new Phrase(Fun.Convert(" USPOREDBA MARŽE NA ULAZU I IZLAZU PO TRGOVINAMA  (Sort po razlici % marže - ulaz-izlaz )"),cour_naslov_b) );
			                                    cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
					                    					  	tablenaslov.addCell(cellnaslov);
					                                    // A negative offset reduces the space above the
					                                    // title by 10 units.
					                                    tablenaslov.setOffset(-10f);
					                                    document.add(tablenaslov);     

                      Table zagtable1 = getTable();
					                  zagtable1 = getTable(); 
			                      zagtable1.setOffset(0);
            
					                 // A second title table, with no cells added, placed with the
					                 // same -10 offset.
					                 tablenaslov = getTableNaslov();
					                 tablenaslov.setOffset(-10f);
			                          document.add(tablenaslov);     
                       

                       
                       zagtable1 = getTable();
                       
		                   Cell cellz = new Cell(new Phrase(" ",cour10b) );
		
                       // Top and bottom rules with padding 5 frame the labels, and \n inside a
                       // label splits it over two lines.
                       zagtable1.setDefaultCellBorder(Rectangle.TOP  
					                                            | Rectangle.BOTTOM
					                                   );
                       
					             zagtable1.setPadding(5);
							
					             // Label order must match the cell order of the data and totals
					             // rows in the constructor.
					             cellz = new Cell(new Phrase(Fun.Convert("Trgovina"),cour10b) );
					             cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
					             cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
					             zagtable1.addCell(cellz);

					             cellz = new Cell(new Phrase(Fun.Convert("Naziv trgovine"),cour10b) );
					             cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
					             cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
					             zagtable1.addCell(cellz);

                       cellz = new Cell(new Phrase(Fun.Convert("Ulazna\nMarža"),cour10b) );
					             cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					             cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
					             zagtable1.addCell(cellz);

					             cellz = new Cell(new Phrase(Fun.Convert("%\nMarže"), cour10b) );
					             cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					             cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
					             zagtable1.addCell(cellz);
					             
					             cellz = new Cell(new Phrase(Fun.Convert("Izlazna\nMarža"),cour10b) );
					             cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					             cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
					             zagtable1.addCell(cellz);

					             cellz = new Cell(new Phrase(Fun.Convert("%\nMarže"), cour10b) );
					             cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					             cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
					             zagtable1.addCell(cellz);
					             
					             cellz = new Cell(new Phrase(Fun.Convert("Razlika\nVrijednosti"), cour10b) );
					             cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					             cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
					             zagtable1.addCell(cellz);

					             cellz = new Cell(new Phrase(Fun.Convert("Razlika\n%Marže"), cour10b) );
					             cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
					             cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
					             zagtable1.addCell(cellz);
					   					             
                       // Same negative offset as the title tables, which pulls the header row up.
                       zagtable1.setOffset(-10f);
                       document.add(zagtable1);
    				
                       } //end try
                       catch ( Exception e ) {
                       e.printStackTrace();
                        }
}

//******************************************************************************************************

private boolean  citaj_trgovinu (int  w_siftrg) {
              

          
//******************************************************************************************************
    try
  	{
		                //select
		     String  sql =  new StringBuilder("")
									    	    .append("select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    ")   
									    	    .append("from ttrgovin t1 ,tpartner t2 ")
									    	    .append("where t1.poduzece = ?")
									    	    .append(" and   t2.poduzece = ?") 
									    	    .append(" and   t1.siftrg   = ?")  
									    	    .append(" and   t1.sifpart = t2.sifpart ")
									    	    .append(" order by 1,2")
									    	    .toString();
		                                
		                             	
		    // Joins ttrgovin to tpartner on sifpart within company w_poduzece, bound to both
		    // placeholders, for the given store code, and reads only the first row. The name goes
		    // to w_naztrg, and the method returns true on every path, so callers read the field,
		    // not the return value.
		    PreparedStatement stmt_read = con.prepareStatement(sql);
		    stmt_read.setString(1, w_poduzece.trim());
		    stmt_read.setString(2, w_poduzece.trim());
		    stmt_read.setInt(3, w_siftrg);
		    ResultSet rs = stmt_read.executeQuery();
		 			   
         // When no row matches, w_naztrg gets the fixed not-found text instead of a name.
         if (rs.next()){
									 // For example, a 40-character name keeps its first 35
									 // characters, while a 12-character name fails the substring
									 // and is kept whole by the catch.
									 try {	
									        // Names are cut to 35 characters. substring throws for
									        // shorter names, and the catch below then uses the
									        // full name. A null name also lands there and becomes
									        // empty.
									        w_naztrg                   = (rs.getString(4)).substring(0,35);
									     }
									
									   catch(Exception sqle)	{
									        // naziv kraci od 35 znakova
									        w_naztrg                     = (rs.getString(4) == null) ? "" : rs.getString(4);
									        } 
									        
									        
          } else{ w_naztrg = "Trgovina misteriozno nestala!"; }
          
          
                         rs.close();
									       stmt_read.close();
											
						     }
				  catch(Exception sqle)	
		         {
			         // Any database error, a null con included, leaves the name empty, and the
			         // constructor still prints the row with a blank name cell.
			         sqle.printStackTrace();
			         System.out.println(sqle.getMessage());
			         w_naztrg = "";
				     }//end catch					       
     return 	true;
             }//citaj_trgovinu()
// *****************************************************************************************************
  


  
}
