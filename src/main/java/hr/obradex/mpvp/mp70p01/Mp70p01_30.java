/*
 * Builds a PDF report of turnover per store into a document the caller has already opened. The
 * constructor reads configuration options through IniXml, opens a JDBC connection and prints the
 * page heading. It then writes one four-column row for each entry of the given store table,
 * followed by a total row. For each row it calls citaj_trgovinu, which looks the store name up in
 * the database and leaves it in w_naztrg for that row. getTable shapes every data, heading and
 * total row and getTableNaslov the title row, while PageHead reprints the title and column heading
 * whenever a row would not fit on the current page.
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
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp70p01_30 {
	
    static Document      document = null;
    static PdfWriter writer;            
    
	public String databaseDirectory="";
	public String sNameOfPdf="";
	public String acrobatpath  ="";
	public String pdfDirectory  ="";

	public String dbDriver="";
	public String dbUrl="";
	public String dbUser="";
	public String dbPassword="";
	
	public String logoFile="";
	public String logoX="";
	public String logoY="";
	public String logoposX="";
	public String logoposY="";
	public String logoOfset="";
	public String fontpath="";
	
	public String potpisfontpath ="";
    /**
     * Parsed from the logoOfset option in the constructor; getTableNaslov uses it as the starting
     * offset of each title table.
     */
    public float F_logoOfset  ;
	
    public Connection    con ;
    public String naziv_cjenika = "Statistika_";	

    /**
     * Filled from args[0]; citaj_trgovinu binds it, trimmed, as the company for both the store
     * table and the partner table.
     */
    public String      w_poduzece  ="0";
    public String      w_nivo      ="0";
    public String      w_skladiste ="0";
    public String      w_trgovina  ="0";
    public String      w_godina    ="0";
    public String      w_status    ="0";
    public String      w_operater  ="0";
    
    public int         w_siftrgod   =   0; 
    public int         w_siftrgdo   =   0;
    public int         w_sifpart    =   0;
    
      
       
    public String ddd    = "";
    public String dday   = "";
    public String dmonth = ""; 
    public String dyear  = "";
    public String w_nazmje   = "";
    public String w_nazpart  = "";
    public String w_naziv_kase = "";
    
    public int    w_sifart       =   0;
    public int    w_siftrg       =   0;
    public int    w_siftrgs      =   0;
    public String w_nazart       = "";
    /**
     * Set by citaj_trgovinu and read right afterwards by the constructor for the name cell, so it
     * holds the current store's name only between those two steps.
     */
    public String w_naztrg       = "";
    public double w_kolicina     =  0.00;
    public double w_vrijednost   =  0.00;
    public double w_vrabat       =  0.00;
    public double w_procije      =  0.00;

    public String w_datumod      ="" ;
    public String w_datumdo      ="";
 
    public int    w_trgod        =   0; 
    public int    w_trgdo        =   0;	
    public int    w_sifartod     =   0; 
    public int    w_sifartdo     =   0;
    public int    w_robod        =   0; 
    public int    w_robdo        =   0;
    
    int w_ofset = 5;      
    
    public int w_R_zelena = 28;
    public int w_G_zelena = 139;
    public int w_B_zelena = 17;

    /**
     * args must hold at least seven entries (indices 0 to 6), or the reads below throw
     * ArrayIndexOutOfBoundsException before anything is written. Each row of t_trgovine must have
     * at least eight columns whose values print as numbers: column 1 an int store code, column 2
     * an int and columns 3 to 7 doubles.
     */
    public Mp70p01_30(String[] args,Object[][] t_trgovine,Document document,PdfWriter writer) {

    	this.w_poduzece  =args[ 0];        // 0
    	this.w_nivo      =args[ 1];        // 1
    	this.w_skladiste =args[ 2];        // 2
    	this.w_trgovina  =args[ 3];        // 3
    	this.w_godina    =args[ 4];        // 4
    	this.w_status    =args[ 5];        // 5
    	this.w_operater  =args[ 6];        // 6
    	
	    // A failure to load the options is only printed, and the option reads below still run.
	    try{
	        IniXml.IniXml();
		}catch(Exception ep) {
		   ep.printStackTrace();
		}
	    
		this.databaseDirectory  	=IniXml.opcije.get("databaseDirectory"  , "N/A");
		this.pdfDirectory       	=IniXml.opcije.get("pdfDirectory"       , "N/A");
		this.acrobatpath        	=IniXml.opcije.get("acrobatpath"        , "N/A");
		this.dbDriver          		=IniXml.opcije.get("dbDriver"           , "N/A");
		this.dbUrl              	=IniXml.opcije.get("dbUrl"              , "N/A");
		this.dbUser             	=IniXml.opcije.get("dbUser"             , "N/A");
		this.dbPassword         	=IniXml.opcije.get("dbPassword"         , "N/A");
		this.fontpath           	=IniXml.opcije.get("fontpath"           , "N/A");
		this.potpisfontpath     	=IniXml.opcije.get("potpisfontpath"     , "N/A");
    	
    	try { 
             String databaseDriverName            = this.dbDriver;   
             // Instantiating the driver class registers it with DriverManager. If this or the
             // connect fails, the error is printed and con stays null, so each later lookup in
             // citaj_trgovinu fails inside its own catch.
             Class.forName(databaseDriverName).newInstance();
             con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
    	} catch ( Exception sqle ) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
    	}	        
        
       
       this.logoFile                  	=IniXml.opcije.get("logoFile"     			, "N/A");
       this.logoX                 		=IniXml.opcije.get("logoX"           		, "N/A");
       this.logoY                 		=IniXml.opcije.get("logoY"          		, "N/A");
       this.logoposX                 	=IniXml.opcije.get("logoposX"        		, "N/A");
       this.logoposY                 	=IniXml.opcije.get("logoposY"        		, "N/A");
       this.logoOfset                 	=IniXml.opcije.get("logoOfset"       		, "N/A");
       // Runs outside any try: a logoOfset value that is not a number, such as the "N/A" default,
       // makes parseFloat throw NumberFormatException out of the constructor before anything is
       // written.
       this.F_logoOfset                 =Float.parseFloat(this.logoOfset);
       
       BaseFont wtimes = null;   
       // Offset for the next data table; it shadows the int field of the same name. It starts at 5
       // so the first row sits 5 units below the column heading, and it is set to 0 after each row
       // so that later rows follow directly.
       float w_ofset = 5;
       
		try {
	         // Cp1250 is the Central European Windows encoding, and the third argument embeds the
	         // font in the PDF. Any exception from here on lands in the final catch, which prints
	         // it and leaves the report as far as it got.
	         wtimes    = BaseFont.createFont( this.fontpath , "Cp1250", true);
	   	     Font cour8b   = new Font(wtimes,  8, Font.NORMAL);
	         Font cour10b  = new Font(wtimes, 12, Font.BOLD);
	         

             
	         // Groups by thousands and always shows two decimals, using the default locale's
	         // symbols; for example, 1234567.5 prints as 1,234,567.50 in an English locale.
	         DecimalFormat f_cijena = new DecimalFormat("###,###,##0.00");
	         int w_redaka        = 0;
	       
	         // The heading is printed once here and again after each page break below.
	         PageHead(args,document,writer);
	         
	         Table        datatable = null;
	         Cell         cell      = null;
	         
	         double w_suma = 0.00;
	         double w_yt_promet    = 0.00;
	         double w_yt_on_disk   = 0.00;
	         double w_yt_off_disk  = 0.00;
	         double w_yt_k2        = 0.00;
	         double w_yt_ostali    = 0.00;
	             
	        
	         // sort_tab refers to the caller's array, so rows are printed in the order the caller
	         // gave them; column 0 is not read.
	         Object[][] sort_tab=t_trgovine;
	         int i = 0; 
             for (i = 0; i < t_trgovine.length; i++) {
 	           	
            	 // For a row such as {x, "101", "3", "12500.5", "0", "0", "0", "0"} the cells
            	 // become 101, the store name, 12,500.50 and a blank. Columns 2 and 4 to 7 must
            	 // still parse, or the exception ends the report in the final catch.
            	 int w_siftrg   = Integer.parseInt(sort_tab[i][1].toString());   
            	 w_redaka       = Integer.parseInt(sort_tab[i][2].toString()); 
 		         w_yt_promet    = Double.parseDouble(sort_tab[i][3].toString());
 		         w_yt_on_disk   = Double.parseDouble(sort_tab[i][4].toString());
 		         w_yt_off_disk  = Double.parseDouble(sort_tab[i][5].toString());
 		         w_yt_k2        = Double.parseDouble(sort_tab[i][6].toString());
 		         w_yt_ostali    = Double.parseDouble(sort_tab[i][7].toString());       

 		         // Must run before the name cell is built, because it leaves the name in w_naztrg
 		         // rather than returning it.
 		         citaj_trgovinu(w_siftrg);
                 /***********************************************************************
 		          * Kreiranje tabele podataka
 		          ***********************************************************************/
                 datatable = getTable();
                 datatable.setOffset(w_ofset);
                 
                 // Each store becomes its own one-row table, so the page-fit check below can move
                 // a single row to a new page.
                 cell = new Cell(new Phrase(w_siftrg+"",cour10b));
                 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                 cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                 datatable.addCell(cell);
                 
                 cell = new Cell(new Phrase(Fun.Convert(w_naztrg.trim()), cour10b));
                 cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                 cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                 datatable.addCell(cell);

                 cell = new Cell(new Phrase(f_cijena.format(w_yt_promet), cour10b));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                 datatable.addCell(cell); 
                 
                 // Running total for the last row; rows of 100.00 and 250.50 bring it to 350.50.
                 w_suma =w_suma + w_yt_promet;
   
                 // The fourth column, 40 percent of the width, is left blank, so the three printed
                 // columns take the left part of the page.
                 cell = new Cell(new Phrase(" ", cour10b));
                 cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                 cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                 datatable.addCell(cell); 
                 
                 w_ofset =0;
                 // fitsPage tests the row against the space left on the current page. When it does
                 // not fit, a new page gets the title and heading again, and the row is placed 5
                 // units below them, like the first row.
                 if (writer.fitsPage(datatable)) { }
                 else {
                         
                     document.newPage();
                     PageHead(args,document,writer);
                     datatable.setOffset(5);  
                 }
      			document.add(datatable);                   
              
             }
             
            // The total row reuses the four-column layout with a top border as its default cell
            // border. With an empty t_trgovine the loop never runs, w_ofset is still 5 and the
            // total prints 0.00.
            datatable = getTable();
            datatable.setOffset(w_ofset);
            datatable.setDefaultCellBorder(Rectangle.TOP);
            
            cell = new Cell(new Phrase(" ", cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            datatable.addCell(cell);

            
            
            // The label sits in the name column, so the sum lines up under the turnover column.
            cell = new Cell(new Phrase(Fun.Convert("U K U P N O : "), cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            datatable.addCell(cell);

            cell = new Cell(new Phrase(f_cijena.format(w_suma), cour10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            datatable.addCell(cell); 
            
   
              cell = new Cell(new Phrase(" ", cour10b));
             cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
             datatable.addCell(cell); 
            w_ofset =0;
            if (writer.fitsPage(datatable)) { }
            else {
                    
                document.newPage();
                PageHead(args,document,writer);
                datatable.setOffset(5); 
            }
 			document.add(datatable);                   
            // The connection opened in the constructor is closed only here, after the total row
            // has been added.
            try {
                con.close();
            } catch ( Exception sqle ) {
            	sqle.printStackTrace();
            	System.out.println(sqle.getMessage());
            }      
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}		

    /***********************************************************************
     * getTable() -- tabela podataka
     ***********************************************************************/
    private Table getTable() throws BadElementException, DocumentException {
      
    	// Relative widths of 10, 35, 15 and 40 add up to 100 and split the full table width
    	// (setWidth takes a percentage) in those shares. Data, heading and total rows all use this
    	// shape, so changing it moves every column together.
    	Table datatable = new Table(4);
        datatable.setPadding(0);
        float[] headerwidths = {10,35,15,40};   
        
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); 
        // Missing cells in a row are filled with empty ones, so a row with fewer than four added
        // cells is still completed.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }
    
    /***********************************************************************
     * getTableNaslov() -- za naslov predmeta
     ***********************************************************************/
    private Table getTableNaslov() throws BadElementException, DocumentException {
      
    	// A single full-width column holds the report title.
    	Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        // Callers may replace this offset; PageHead sets -10 after each call.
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
 
    /***********************************************************************
     * printaj zaglavlje tabele
     ***********************************************************************/
    private void PageHead(String[] args,Document document,PdfWriter writer) {

    	// The font file at fontpath is loaded again on every call, including each page break.
    	// Errors are only printed, which leaves that page without its heading while the caller
    	// goes on adding rows.
    	BaseFont wtimes                 = null;   
        try {
	         wtimes    = BaseFont.createFont( this.fontpath , "Cp1250", true);
	         Font cour10b      = new Font(wtimes, 10, Font.BOLD);
	         Font cour_naslov_b = new Font(wtimes, 14, Font.BOLD);
	         
             Table tablenaslov = getTableNaslov();
   		     // Offsets of -10 pull the title and the column heading up toward the content above
   		     // them, keeping the top of the page compact.
   		     Cell  cellnaslov = new Cell(new Phrase(Fun.Convert(" P R O M E T    P O    T R G O V I N A M A" ),cour_naslov_b));
   		     cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
   		     tablenaslov.addCell(cellnaslov);
   		     tablenaslov.setOffset(-10);    
   		     document.add(tablenaslov);
   		     
            // kreiraj novu tabelu
            Table zagtable1 = getTable();
            zagtable1 = getTable();
            zagtable1.setOffset(0);
            

   		     tablenaslov = getTableNaslov();                                    
   		     tablenaslov.setOffset(-10);    
   		     document.add(tablenaslov);
             zagtable1 = getTable();
             
             Cell  cellz = new Cell(new Phrase(" ",cour10b));
             // The heading row gets top and bottom as its default cell borders and 5 units of
             // padding, unlike the data rows, which have none.
             zagtable1.setDefaultCellBorder(Rectangle.TOP + Rectangle.BOTTOM);
             zagtable1.setPadding(5);
             
             cellz = new Cell(new Phrase(Fun.Convert("Trgovina"),cour10b));
             cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
             cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
             zagtable1.addCell(cellz);

             
      	     cellz = new Cell(new Phrase(Fun.Convert("Naziv trgovine"),cour10b));
             cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
             cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
             zagtable1.addCell(cellz);
             
      	     // The line break splits the turnover caption over two lines; the amounts under it are
      	     // the values from column 3 of each row.
      	     cellz = new Cell(new Phrase(Fun.Convert("Promet\n(+ PDV)"),cour10b));
             cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
             cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
             zagtable1.addCell(cellz);
             
	     	 // An empty caption over the blank fourth column keeps the heading at four cells.
	     	 cellz = new Cell(new Phrase(Fun.Convert("" ),cour10b));
             cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
             cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
             zagtable1.addCell(cellz);
             
             zagtable1.setOffset(-10);  
             document.add(zagtable1);
             
        } catch (Exception e) {
			e.printStackTrace();
		}                              
    }
    
    
    /**
     * Returns true whether the store was found, was missing or the query failed; the result is
     * passed back only through w_naztrg. The query joins the store to its partner through sifpart,
     * both within company w_poduzece, and only the first matching row is used.
     */
    private boolean citaj_trgovinu(int w_siftrg)   {
	  	try {
	  		
	  		String sql =
	  	      "select t1.poduzece, "   		+
	  	      "       t1.siftrg  , "  			+
	  	      "       t1.sifpart , "   			+
	  	      "       t2.nazpart1  "  			+
	  	      "  from ttrgovin t1 ,tpartner t2"  		+
	  	      " where t1.poduzece = ? "         +
	  	      " and   t2.poduzece = ? "         +
	  	      " and   t1.siftrg   = ? "         +
	  	      " and   t1.sifpart = t2.sifpart "   		+       	
	   	      " order by 1,2";    	      
	      	
		    PreparedStatement stmt_read = con.prepareStatement( sql );
		    stmt_read.setString(1, w_poduzece.trim());
		    stmt_read.setString(2, w_poduzece.trim());
		    stmt_read.setInt(3, w_siftrg);
		    ResultSet rs = stmt_read.executeQuery();	  		
	   	    
	   		if (rs.next()) {
		         try {
		        	 // substring throws for names shorter than 35 characters; the catch then keeps
		        	 // the full name, so the name is at most 35 characters either way. A null name
		        	 // also lands in the catch and is replaced by an empty name.
		        	 w_naztrg        =  rs.getString(4).substring(0,35);
		         } catch (Exception sqle) {
		        	 w_naztrg        =  rs.getString(4);
		        	 if (w_naztrg == null) w_naztrg = "";
		         }
	   		} else {
		        	 // When no store matches, this fixed text is printed in place of the name.
		        	 w_naztrg        =  "Trgovina misteriozno nestala!"; 
		         	
	   		}
	   		
	   		rs.close();
	   		stmt_read.close();
	  		
		} catch (Exception sqle) {
            // On a query error w_naztrg is left unchanged, so the previous store's name, or the
            // empty initial value, is printed for this row.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
		}
          return true;
  }	


}
