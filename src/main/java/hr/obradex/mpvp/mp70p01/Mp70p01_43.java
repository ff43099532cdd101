/*
 * Renders a PDF report section listing stores with purchase value, margin, retail value and margin
 * percentage, ordered by the margin-percentage column, and ends it with a totals row. All the work
 * runs in the constructor. It reads settings through IniXml, opens a JDBC connection, prints the
 * page heading, then walks the sorted rows. For each row citaj_trgovinu loads the store name into
 * the shared field w_naztrg, which is then written into a one-row six-column table. Whenever a
 * table does not fit, a new page is started and the heading is repeated. The connection is closed
 * only after the last lookup.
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
import java.text.DecimalFormat;

public class Mp70p01_43
{
	    static  Document document = null;
        static  PdfWriter writer;
        public String databaseDirectory = "";
        public String sNameOfPdf      = "";
	    public String acrobatpath     = "";
        public String pdfDirectory    = "";
        public String dbDriver  	  = "";     
	    public String dbUrl  		  = "";  
	    public String dbUser          = "";
	    public String dbPassword      = "";
        public String logoFile        = "";
	    public String logoX           = "";
	    public String logoY           = "";
	    public String logoposX        = "";	    
	    public String logoposY        = "";
	    public String logoOfset       = "";
        public String fontpath        = "";
        public String potpisfontpath  = "";
	    String       resourcePath =     "";
        public float F_logoOfset;
  	    
  	    public Connection con;

  	  
	    // Varijable iz poziva
	    public String naziv_cjenika = "Statistika_";
	    /**
	     * Filled from the first seven elements of the constructor's args array.
	     */
	    public String w_poduzece = "0";
	    public String w_nivo     = "0";
	    public String w_skladiste= "0";
	    public String w_trgovina = "0";
	    public String w_godina   = "0";
	    public String w_status   = "0";
	    public String w_operater = "0";
	    public int    w_siftrgod    = 0;
	    public int    w_siftrgdo    = 0;
	    public int    w_sifpart     = 0;
	    public String ddd        = "";
	    public String dday       = "";
	    public String dmonth     = "";
	    public String dyear      = "";
	    public String w_nazmje   = "";
	    public String w_nazpart  = "";
	    public String w_naziv_kase = "";
	    public int    w_sifart   = 0;
	    public int    w_siftrg   = 0;
	    public int    w_siftrgs  = 0;
	    public String  w_nazart  = "";
	    public String  w_naztrg  = "";
	    public double  w_kolicina = 0;
	    public double  w_vrijednost = 0;
	    public double  w_vrabat = 0;
	    public double  w_procije = 0;

		public String  w_datumod     = "";
		public String  w_datumdo     = "";
		public int     w_trgod = 0;
		public int     w_trgdo = 0;
		public int w_sifartod = 0;
		public int w_sifartdo = 0;
		public int w_robod    = 0;
		public int w_robdo    = 0;
	    int           w_ofset =5;
	    
	    public int    w_R_zelena = 28;
	    public int    w_G_zelena = 139;
	    public int    w_B_zelena = 17;
	   
       
	    /**
	     * Builds the whole section into the caller's document and writer. args needs at least
	     * seven elements. The row cells of t_trgovine at indices 1, 5, 6, 7 and 9 must hold
	     * numbers in text form. Any exception inside the main try is printed and rethrown as a
	     * RuntimeException.
	     */
	    public Mp70p01_43(String args[],Object t_trgovine[][], Document document, PdfWriter writer ) 
        {
         
        w_poduzece = args[0];
        w_nivo     = args[1];
        w_skladiste= args[2];
        w_trgovina = args[3];
        w_godina   = args[4];
        w_status   = args[5];
        w_operater = args[6];
        
    	//Citanje konfiguracijskog file-a
    	
        try{  IniXml.IniXml();
	           } catch(Exception ep){ep.printStackTrace();}

   
	    // Missing keys fall back to "N/A", except resourcePath, which falls back to an empty
	    // string.
	    this.databaseDirectory                 =                 IniXml.opcije.get("databaseDirectory","N/A");
	    this.pdfDirectory                      =                 IniXml.opcije.get("pdfDirectory","N/A");
        this.acrobatpath                       =                 IniXml.opcije.get("acrobatpath","N/A");
        this.dbDriver                          =                 IniXml.opcije.get("dbDriver","N/A");
        this.dbUrl                             =                 IniXml.opcije.get("dbUrl","N/A");
        this.dbUser                            =                 IniXml.opcije.get("dbUser","N/A");
        this.dbPassword                        =                 IniXml.opcije.get("dbPassword","N/A");
	    this.fontpath                          =                 IniXml.opcije.get("fontpath","N/A");
	    this.potpisfontpath                    =                 IniXml.opcije.get("potpisfontpath","N/A");
        this.resourcePath      = IniXml.opcije.get("resourcePath","");

	    int i =0;

  	    String databaseDriverName;   

  	      		//---------------------------------------------------------------------------------------------  
	        try
	        {
	         databaseDriverName = dbDriver;
		     // The driver class named in the configuration is loaded by reflection. On any failure
		     // the error is printed and con stays null, so each store lookup later fails and
		     // prints its own error.
		     Class.forName(databaseDriverName).newInstance();
		     con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	        }catch(Exception sqle) 
		       {
		        sqle.printStackTrace();
		        System.out.println(sqle.getMessage());      
		       }
	      //Inicijalizacija	REPORTA
	     logoFile                              =                 IniXml.opcije.get("logoFile","N/A");
	     logoX                                 =                 IniXml.opcije.get("logoX","N/A");
	     logoY                                 =                 IniXml.opcije.get("logoY","N/A");
	     logoposX                              =                 IniXml.opcije.get("logoposX","N/A");
 	     logoposY                              =                 IniXml.opcije.get("logoposY","N/A");
 	     logoOfset                             =                 IniXml.opcije.get("logoOfset","N/A");
   	     // This runs outside any try, so a missing logoOfset key ("N/A") makes parseFloat throw
   	     // NumberFormatException and aborts the constructor before any output.
   	     F_logoOfset = (Float.parseFloat(logoOfset));
  		 // The local float hides the int field of the same name: the first data row gets offset 5,
  		 // and every later table gets 0 because the loop resets it.
  		 float w_ofset = 5;


	    try {	    	

	    	
	    	   // Cp1250 encoding with embedding enabled, so the Croatian letters in names print
	    	   // with the configured font; rows use 12 pt bold, while the heading in PageHead uses
	    	   // 10 pt.
	    	   BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);      
		       Font cour10b = new Font(wtimes,12, Font.BOLD);

	    	   
	    	   // Uses the default locale's separators: 1234567.891 prints as 1,234,567.89 with
	    	   // grouping, and 12.345 prints as 12.35 under f_marza.
	    	   DecimalFormat f_cijena = new DecimalFormat("###,###,##0.00");
	    	   DecimalFormat f_marza  = new DecimalFormat("##0.00");

	    	   
	           // The first page heading must be printed before any row so that the columns line up
	           // under it.
	           PageHead(args,document,writer); 

	   
	    	   // sortiranje po postotku marze (stupac 9)
	    	   Object sort_tab[][] = FunTable.Sort_table(t_trgovine,9);
	    	   
	    	   // Running totals for the purchase, margin and retail columns, summed in the same
	    	   // loop that prints each row.
	    	   double w_suma_nab = 0;
	    	   double w_suma_mar = 0;
	    	   double w_suma_mp = 0;
	    	   
	    	   // Ispis tabele ( t_trgovine)
               i=0;

               // Each store becomes its own one-row table, so a page break can fall between any
               // two stores.
               for (i=0;i<t_trgovine.length;i++)
                  {
    		        // Column indices of a sorted row: 1 store code, 5 purchase value, 6 margin, 7
    		        // retail value, 9 margin percent; a null cell throws NullPointerException from
    		        // toString.
    		        int w_siftrg = Integer.parseInt(sort_tab[i][1].toString());
     		        double w_ulaz = Double.parseDouble(sort_tab[i][5].toString());
     		        double w_ulaz_marza = Double.parseDouble(sort_tab[i][6].toString());
     		        double w_ulaz_mp = Double.parseDouble(sort_tab[i][7].toString());
     		        double w_posto_marza = Double.parseDouble(sort_tab[i][9].toString());

     		        // Sets w_naztrg as a side effect; the return value is ignored and the name
     		        // cell below reads the field.
     		        citaj_trgovinu(w_siftrg);
     		        

	         	    w_suma_nab += w_ulaz;
	         	    w_suma_mar += w_ulaz_marza;
	         	    w_suma_mp  += w_ulaz_mp;

	        	    Table datatable = getTable();
	        	    datatable.setOffset(w_ofset);
	        	    Cell cell =new Cell(new Phrase(w_siftrg+"",cour10b));
			        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			        datatable.addCell(cell);

			        cell =new Cell(new Phrase(Fun.Convert(w_naztrg.trim()),cour10b));
			        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			        datatable.addCell(cell);
			        
			        cell =new Cell(new Phrase(f_cijena.format(w_ulaz),cour10b));
			        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			        datatable.addCell(cell);
			        
			        cell =new Cell(new Phrase(f_cijena.format(w_ulaz_marza),cour10b));
			        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			        datatable.addCell(cell);
			        
			        cell =new Cell(new Phrase(f_cijena.format(w_ulaz_mp),cour10b));
			        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			        datatable.addCell(cell);

			        cell =new Cell(new Phrase(f_marza.format(w_posto_marza),cour10b));
			        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
			        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
			        datatable.addCell(cell);
			        
			        
		              
	
			        w_ofset = 0;
				   // If the row would overflow the page, a new page is opened and the heading
				   // repeated. Offset 5 then puts a small gap under the new heading.
				   if (!writer.fitsPage(datatable)) {
				         document.newPage();
				         PageHead(args,document,writer);
				         datatable.setOffset(5);
				   }
		           document.add(datatable);
                  } //FOR	    	   
	         

	     // Ispis totala
   	    Table datatable = getTable();
   	    // Here w_ofset is 0 if at least one row was printed and still 5 if the input table was
   	    // empty.
   	    datatable.setOffset(w_ofset);

	    // Set after getTable, so only the totals row gets a top border separating it from the data
	    // rows.
	    datatable.setDefaultCellBorder(Rectangle.TOP);
	    Cell cell =new Cell(new Phrase("",cour10b));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        datatable.addCell(cell);
	    
        cell =new Cell(new Phrase(Fun.Convert("U K U P N O : "),cour10b));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        datatable.addCell(cell);
        
        cell =new Cell(new Phrase(f_cijena.format(w_suma_nab),cour10b));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        datatable.addCell(cell);
        
        cell =new Cell(new Phrase(f_cijena.format(w_suma_mar),cour10b));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        datatable.addCell(cell);
        
        cell =new Cell(new Phrase(f_cijena.format(w_suma_mp),cour10b));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        datatable.addCell(cell);

        // The overall percentage is taken from the sums, not averaged from the rows. For example,
        // margin sum 250 over purchase sum 1000 gives 25.00.
        double marza = 0;
        
        try{
           marza = Fun.round(((w_suma_mar  / w_suma_nab  )*100),2);
           
        } catch(Exception ep){ marza=0;}
        
        // Printed with the price format, so values of 1000 or more get a thousands separator.
        cell =new Cell(new Phrase(f_cijena.format(marza),cour10b));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        datatable.addCell(cell);
        
        
  	  
		  w_ofset = 0;
	   if (!writer.fitsPage(datatable)) {
	         document.newPage();
	         PageHead(args,document,writer);
	         datatable.setOffset(5);
	  }
	  document.add(datatable);
	    	   
	         // Prazan red na kraju
	         datatable = getTable();
 		     // One blank cell spanning all six columns, giving empty space after the totals.
 		     cell =new Cell(new Phrase(" ",cour10b));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
             cell.setColspan(6);
             datatable.addCell(cell);

			 // The blank row follows the same page-break rule as the data rows and can still
			 // trigger a new page with a heading.
			 if (!writer.fitsPage(datatable)) {
 		         document.newPage();
		         PageHead(args,document,writer);
		         datatable.setOffset(5);
		         }
		      document.add(datatable);

         //Zatvoranje CONNECTION-A
         try
          {
          // Must stay after the loop, because citaj_trgovinu queries through this connection for
          // every row.
          con.close();
         } catch(Exception sqle) 
           {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());      
           }
	    
	    } catch(Exception e){e.printStackTrace(); throw new RuntimeException(e);}
   }// CONSTRUCTOR  

    /**
     * Shared by the heading, data rows and totals, so all columns align. Relative widths
     * 10/35/15/15/15/10 sum to 100 and are spread across the full page width. The table has no
     * borders by default, and missing cells are filled automatically.
     */
    private Table getTable() throws BadElementException, DocumentException {
    	        Table datatable = new Table(6);
                datatable.setPadding(0);
    	        float[] headerwidths = {10, 35, 15, 15, 15,10};
    	        datatable.setWidths(headerwidths);
    	        datatable.setWidth(100);
    	        datatable.setAutoFillEmptyCells(true);
    	        datatable.setBorderWidth(0);
    	        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
                datatable.setDefaultRowspan(1);
    	        return datatable;
    }

      /**
       * One full-width column used for the title and the spacer line. Its configured offset is
       * replaced with -10 by both callers in PageHead.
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
  * Adds the title, an empty spacer table and the bordered column-header row, in that order. Errors
  * are printed and swallowed, so the page continues without a complete heading.
  */
 private void PageHead(String args[], Document document, PdfWriter writer) 
 {
	try{
   	   BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);      
       Font cour10b = new Font(wtimes,10, Font.BOLD);
       Font cour_naslov_b = new Font(wtimes,14, Font.BOLD);

       Table tablenaslov = getTableNaslov();
       Cell cellnaslov =new Cell(new Phrase(Fun.Convert(" U L A Z   P O    T R G O V I N A M A    S A    M A R \u017d O M (Sort po % mar\u017ee )"),cour_naslov_b));
       cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
       tablenaslov.addCell(cellnaslov);
       // A negative offset shrinks the gap above the title.
       tablenaslov.setOffset(-10);

       document.add(tablenaslov);
 	  
	     // Zaglavlje
	     Table zagtable1 = getTable();
         zagtable1= getTable();
	     zagtable1.setOffset(0);

          // Prazan red
 	     tablenaslov = getTableNaslov();
         tablenaslov.setOffset(-10);
         // The spacer table has no cells and only adds vertical spacing between title and header
         // row.
         document.add(tablenaslov);
       
         zagtable1= getTable();
	     Cell cellz =new Cell(new Phrase(" ",cour10b));

	     // Top and bottom borders with padding 5 set the header row apart from the data rows,
	     // which use no borders.
	     zagtable1.setDefaultCellBorder(Rectangle.TOP|Rectangle.BOTTOM);
	     zagtable1.setPadding(5);

	     // Napisi u zaglavlju	     
	     cellz =new Cell(new Phrase(Fun.Convert("Trgovina"),cour10b));
	     cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	     cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
	     zagtable1.addCell(cellz);

	     cellz =new Cell(new Phrase(Fun.Convert("Naziv trgovine"),cour10b));
	     cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	     cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
	     zagtable1.addCell(cellz);

	     cellz =new Cell(new Phrase(Fun.Convert("Nabava"),cour10b));
	     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	     cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
	     zagtable1.addCell(cellz);

	     cellz =new Cell(new Phrase(Fun.Convert("Mar\u017ea"),cour10b));
	     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	     cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
	     zagtable1.addCell(cellz);

	     cellz =new Cell(new Phrase(Fun.Convert("MP vrije."),cour10b));
	     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	     cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
	     zagtable1.addCell(cellz);

	     cellz =new Cell(new Phrase(Fun.Convert("% Mar\u017ee"),cour10b));
	     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	     cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
	     zagtable1.addCell(cellz);

	     zagtable1.setOffset(-10);
	     document.add(zagtable1);
         
      } catch (Exception e) { e.printStackTrace();}
 }



	    
	  /**
	   * Looks up one store's name for the company in w_poduzece and stores it in w_naztrg. It
	   * always returns true, and every outcome is reported through the field.
	   */
	  private boolean citaj_trgovinu(int w_siftrg)
	  {

	    // Citanje naziva trgovine
	    try
	    {
	     String sql ="";
	         // Joins stores to partners on sifpart within the same company; column 4 is the
	         // partner name used as the store name.
	         sql = "select t1.poduzece, "+
	               "       t1.siftrg  , "+
	               "       t1.sifpart , "+
	               "       t2.nazpart1  "+
	               "   from ttrgovin t1 ,tpartner t2 "+
	               "  where t1.poduzece = ? "+
	               "    and t2.poduzece = ? and "+
	               "        t1.siftrg   = ? and "+
	               "        t1.sifpart = t2.sifpart "+
	               " order by 1,2" ;

	                 // A non-numeric company code throws here and is caught below, leaving
	                 // w_naztrg at the previous store's name.
	                 long poduzece = Long.parseLong(w_poduzece.trim());
	                 PreparedStatement stmt_read = con.prepareStatement(sql);
	                 stmt_read.setLong(1, poduzece);
	                 stmt_read.setLong(2, poduzece);
	                 stmt_read.setInt(3, w_siftrg);
	                 ResultSet rs = stmt_read.executeQuery();
	                 // Only the first matching row is used.
	                 if (rs.next())
	                 {
	                   // Cuts names to 35 characters; a shorter name makes substring throw, and
	                   // the catch then takes the full name or an empty string for null.
	                   try 
	                     {w_naztrg = rs.getString(4).substring(0,35);
	                      } catch (Exception sqle) 
	                            {w_naztrg = rs.getString(4); if (w_naztrg == null) w_naztrg = "";}
	                 } else w_naztrg = "Trgovina misteriozno nestala!";
	                   // Reached only when no exception occurred; on failure the result set and
	                   // statement are not closed here.
	                   rs.close();
	    	           stmt_read.close();
	    	           
	     } catch (Exception sqle) 
	            {
		         sqle.printStackTrace();
		         System.out.println(sqle.getMessage());
		       }	    
	     return true;
	     }
}
