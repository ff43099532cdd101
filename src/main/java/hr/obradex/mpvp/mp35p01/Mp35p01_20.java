/*
 * Produces a PDF of daily sales totals for one shop, filtered by the positional arguments, and
 * hands the finished file path to Fun.run. main reads the arguments and the IniXml settings,
 * creates a uniquely named PDF in pdfDirectory, opens the static iText document with a footer page
 * event, and calls Report0. Report0 opens the JDBC connection, runs one grouped query, and writes
 * one row per date plus a grand total. PageHead and citaj_trgovinu rely on that connection, so
 * they only work once Report0 has opened it. The methods share state through the instance fields
 * and the static document and writer.
 */
package hr.obradex.mpvp.mp35p01;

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
import java.text.SimpleDateFormat;

public class Mp35p01_20{  
  /**
   * Static and shared by main, Report0 and PageHead; main assigns document and writer before any
   * content method runs.
   */
  static Document document = null;
  static PdfWriter writer;

  public String databaseDirectory = "";

  /**
   * First set from pdfDirectory, the prefix and args[7]; replaced by the temp file's canonical
   * path when createTempFile succeeds.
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
   * Parsed from the logoOfset setting and used by getTableNaslov as the offset of each new title
   * table.
   */
  public float F_logoOfset;
  public Connection con; 
  /**
   * Used as the temp file prefix; File.createTempFile needs a prefix of at least three characters.
   */
  public String naziv_cjenika = "Rek_prometa_z01_";
  
  public String w_poduzece  = "0";
  public String w_nivo      = "0";
  public String w_skladiste = "0";
  public String w_trgovina  = "0";
  public String w_godina    = "0";
  public String w_status    = "0";
  public String w_operater  = "0";

  public int    w_artod     =  0;
  public int    w_artdo     =  0;
  public int    w_porezod   =  0;
  public int    w_porezdo   =  0;
  public int    w_rogrod    =  0;
  public int    w_rogrdo    =  0;

  public String w_orderby   = "";
  public int    w_sifart    = 0;
  public String w_nazart    = "";
  public String w_jmjere    = "";
  public int    w_sifrogr   = 0;
  public String w_ambalaza  = "";
  public int    w_sifpor    = 0;
  public int    w_odkase    = 0;
  public int    w_dokase    = 0;
  public int    w_odz       = 0;
  public int    w_doz       = 0;
  public String w_nazmje    = "";
  public String w_naztrg    = "";
  public String w_nazprom   = "";
  public String w_barcode   = "";
  public int w_sifart_old = 0;
  /**
   * w_sumaz holds the current row's daily sum; wt_sumaz accumulates every row for the closing
   * total line.
   */
  public double w_sumaz    = 0;
  public double wt_sumaz   = 0;
  public int  wbrojac     = 0;
  public int  ppppp       = 0;
  public int i            = 0;
  public double     pom_calc = 0;
  public int    w_sifplacod= 0;  
  public int    w_sifplacdo= 0;
  
  /**
   * Expects at least 22 arguments: 0-6 are text keys, 7-12 and 15-20 are integer range bounds, 13
   * and 14 are dates in dd.mm.yyyy form, and 21 is a comma-separated packaging list that is read
   * only in Report0.
   */
  public void main( String args[] ) { 

    w_poduzece  = args[        0 ];
    w_nivo      = args[        1 ];
    w_skladiste = args[        2 ];
    w_trgovina  = args[        3 ];
    w_godina    = args[        4 ];
    w_status    = args[        5 ];
    w_operater  = args[        6 ];

    // Integer.parseInt throws NumberFormatException on non-numeric input, so a bad bound ends the
    // run before any file is created.
    w_artod     = Integer.parseInt( args[        7 ] );
    w_artdo     = Integer.parseInt( args[        8 ] );
    w_porezod   = Integer.parseInt( args[        9 ] );
    w_porezdo   = Integer.parseInt( args[       10 ] );
    w_rogrod    = Integer.parseInt( args[       11 ] );
    w_rogrdo    = Integer.parseInt( args[       12 ] );
	
    w_odkase    = Integer.parseInt( args[       15 ] );
    w_dokase    = Integer.parseInt( args[       16 ] );
    w_odz       = Integer.parseInt( args[       17 ] );
    w_doz       = Integer.parseInt( args[       18 ] );
	
    w_sifplacod = Integer.parseInt( args[       19 ] );	
    w_sifplacdo = Integer.parseInt( args[       20 ] );	
		

try
{
 // Loads the settings into IniXml.opcije; a failure is only printed, and each lookup below passes
 // "N/A" as its default.
 IniXml.IniXml();
}
catch(Exception ep)
{ ep.printStackTrace(); };

    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");     
    pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"N/A");     
    acrobatpath       = IniXml.opcije.get("acrobatpath"     ,"N/A");  
	
	dbDriver      = IniXml.opcije.get("dbDriver"     ,"N/A");
    dbUrl         = IniXml.opcije.get("dbUrl"        ,"N/A");   
    dbUser        = IniXml.opcije.get("dbUser"       ,"N/A");   
    dbPassword    = IniXml.opcije.get("dbPassword"   ,"N/A");   
        fontpath          = IniXml.opcije.get("fontpath"     ,"N/A");
	potpisfontpath    = IniXml.opcije.get("potpisfontpath"     ,"N/A");	


          // Fallback name, kept only if the temp file below cannot be created.
          sNameOfPdf      = pdfDirectory + naziv_cjenika +"-"+ args[7].trim()+ ".pdf" ;


	File pdffile3 = new File( pdfDirectory );
        File pdffile1 = new File( naziv_cjenika );          
   try{          
        // createTempFile inserts a generated part between the prefix and ".pdf", so repeated runs
        // in the same directory do not overwrite each other's output.
        pdffile1 = File.createTempFile( naziv_cjenika, ".pdf", pdffile3 );

        sNameOfPdf      = pdffile1.getCanonicalPath(); 
       }
        catch(Exception sqle)
        {  sqle.printStackTrace();  
            System.out.println(sqle.getMessage());  
          }             

    logoFile          = IniXml.opcije.get("logoFile"     ,"N/A");
    logoX             = IniXml.opcije.get("logoX"        ,"N/A");
    logoY             = IniXml.opcije.get("logoY"        ,"N/A");
    logoposX          = IniXml.opcije.get("logoposX"     ,"N/A");
    logoposY          = IniXml.opcije.get("logoposY"     ,"N/A");
    logoOfset         = IniXml.opcije.get("logoOfset"    ,"N/A");	
    // A logoOfset setting that is not numeric makes Float.parseFloat throw NumberFormatException
    // here, outside any try block.
    F_logoOfset           =Float.parseFloat(logoOfset);


    try {
         // A4 page with margins of 26 points left and right and 25 points top and bottom.
         document = new Document( PageSize.A4, 26,26,25,25);
         writer = PdfWriter.getInstance(document, new FileOutputStream( sNameOfPdf ));
         // The page event is registered before document.open so that onOpenDocument creates the
         // template that onEndPage draws on every page.
         MyPageEvents events = new MyPageEvents();
         writer.setPageEvent(events);  

         document.addAuthor("Acme Soft d.o.o.");
         document.addCreator("Mp/Vp.java ver. 1.04");
         document.addSubject( Fun.Convert("Rekapit.dnevnih prometa ") );

         document.open();  

         // Report0 wraps any failure in a RuntimeException, which skips document.close, the
         // connection close and Fun.run and lands in the handler at the end of main.
         Report0(args);    
         document.close();
         
        
        // con is assigned only inside Report0; if the connection failed it is null, and the
        // resulting exception is caught here.
        try {  con.close();
        } catch( Exception sqle ) {  sqle.printStackTrace();  
            System.out.println(sqle.getMessage());  }         
		
        // The path is passed on only after document.close has finished writing the file.
        String ppp[] = {this.sNameOfPdf};		
        Fun.run(ppp);		
    } 
    catch(Exception e) {
            e.printStackTrace();
    }

  } 

  private void Report0(String args[])  {       
   try{   
        w_poduzece  = args[        0 ];
        w_nivo      = args[        1 ];
        w_skladiste = args[        2 ];
        w_trgovina  = args[        3 ];
        w_godina    = args[        4 ];
        w_status    = args[        5 ];
        w_operater  = args[        6 ];

        w_artod     = Integer.parseInt( args[        7 ] );
        w_artdo     = Integer.parseInt( args[        8 ] );
        w_porezod   = Integer.parseInt( args[        9 ] );
        w_porezdo   = Integer.parseInt( args[       10 ] );
        w_rogrod    = Integer.parseInt( args[       11 ] );
        w_rogrdo    = Integer.parseInt( args[       12 ] );

        w_odkase    = Integer.parseInt( args[       15 ] );
        w_dokase    = Integer.parseInt( args[       16 ] );
        w_odz       = Integer.parseInt( args[       17 ] );
        w_doz       = Integer.parseInt( args[       18 ] );
		
        w_sifplacod = Integer.parseInt( args[       19 ] );	
        w_sifplacdo = Integer.parseInt( args[       20 ] );				

        // Dates are sliced by position: characters 0-1 give the day, 3-4 the month, and the rest
        // from index 6 the year; the separators are not checked.
        String ddd = args[       13 ].trim();
        String dday     = ddd.substring  (0,2);
        String dmonth    = ddd.substring  (3,5);
        String dyear     = ddd.substring  (6);
        ddd = args[       14 ].trim();
        String dday_1     = ddd.substring  (0,2);
        String dmonth_1    = ddd.substring  (3,5);
        String dyear_1     = ddd.substring  (6);
    try
    {  String databaseDriverName = dbDriver;
       // The driver class is loaded by name from the settings; a failure is only printed, con
       // stays null, and prepareStatement below then throws.
       Class.forName(databaseDriverName).newInstance();         
       con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
    }        
       catch( Exception sqle )
       {  sqle.printStackTrace();  
          System.out.println(sqle.getMessage());  
         }   

	     // The configured font is embedded with Cp1250 encoding; the total label uses the 12-point
	     // bold variant.
	     BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);        
	     Font cour10 = new Font(wtimes, 10, Font.NORMAL);
             Font cour10b = new Font(wtimes, 12, Font.BOLD);

   String ambalaza = "";	
   java.util.List<String> ambalazaVrijednosti = new java.util.ArrayList<String>();
   // An empty args[21] selects the default codes R, A and U; otherwise each comma-separated item
   // is trimmed and unquoted by bezNavodnika, so "'R','A'" yields R and A.
   if (args[       21 ].trim().compareTo("") == 0) {
       ambalazaVrijednosti.add("R");
       ambalazaVrijednosti.add("A");
       ambalazaVrijednosti.add("U");
   } else {
       for (String v : args[      21 ].trim().split(",")) {
           ambalazaVrijednosti.add(bezNavodnika(v));
       }
   }
   // Builds one placeholder per packaging value, for example "?,?,?" for three values, so the
   // number of bound parameters follows the list's length.
   StringBuilder ambalazaParam = new StringBuilder();
   for (int k = 0; k < ambalazaVrijednosti.size(); k++) {
       if (k > 0) ambalazaParam.append(",");
       ambalazaParam.append("?");
   }
   ambalaza = " and  t2.ambalaza  in (" + ambalazaParam + " )" ;   

 // Joins tpluret to tartikli on company and article, applies inclusive ranges, and returns one
 // summed vrijednost per datz in ascending date order.
 String sql= "select t1.datz    ,  sum(t1.vrijednost)" + 
			 "  from tpluret t1, tartikli t2 " +
			 " where t1.poduzece = ? " + 
				  " and  t1.siftrg   = ? " +
				  " and  t1.godina = ? " +                                  
				  " and  t1.poduzece = t2.poduzece "   +		   
				  " and  t1.sifart = t2.sifart "   +		   
				   ambalaza  +
				  " and  t1.z       between ? and ? " +
				  " and  t1.sifkasa between ? and ? " +	  
				  " and  t1.sifart  between ? and ? " +
				  " and  t2.sifpor  between ? and ? " +	 
				  " and  t2.sifrogr between ? and ? " + 				  				  				  
				  " and  t1.datz  between ? and ? " + 
				   " and  t1.sifplac  between ? and ? " +			   
			     " group by  datz "  +                        
				   " order by  datz ";
    
    Fun.MyDebug(sql);          
         
    PreparedStatement stmt = con.prepareStatement(sql);
    // The running index keeps the bindings in the same order as the placeholders whatever the
    // packaging count; with three values, the z bounds go to indexes 7 and 8 and the payment
    // bounds end at 21 and 22.
    int p = 1;
    stmt.setString(p++, w_poduzece.trim());
    stmt.setString(p++, w_trgovina.trim());
    stmt.setString(p++, w_godina.trim());
    for (String v : ambalazaVrijednosti) {
        stmt.setString(p++, v);
    }
    stmt.setInt(p++, w_odz);
    stmt.setInt(p++, w_doz);
    stmt.setInt(p++, w_odkase);
    stmt.setInt(p++, w_dokase);
    stmt.setInt(p++, w_artod);
    stmt.setInt(p++, w_artdo);
    stmt.setInt(p++, w_porezod);
    stmt.setInt(p++, w_porezdo);
    stmt.setInt(p++, w_rogrod);
    stmt.setInt(p++, w_rogrdo);
    // Date.valueOf needs the yyyy-mm-dd form rebuilt from the slices; any other text throws
    // IllegalArgumentException, which is rethrown below.
    stmt.setDate(p++, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
    stmt.setDate(p++, Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
    stmt.setInt(p++, w_sifplacod);
    stmt.setInt(p++, w_sifplacdo);
    ResultSet rs = stmt.executeQuery();

    // The first heading is written only after the query has run, because citaj_trgovinu inside
    // PageHead uses the connection.
    PageHead(args);     

 // Two fixed decimals with thousands grouping, for example 1234567.5 becomes 1,234,567.50 with the
 // default locale's separators.
 DecimalFormat f_cijena = new DecimalFormat ("###,##0.00");

    
    while ( rs.next() )  {
        // The date column is read as text in yyyy-mm-dd form and reordered to day.month.year for
        // display.
        ddd        = rs.getString("datz").trim();
        dday     = ddd.substring  (8);
        dmonth    = ddd.substring  (5,7);
        dyear     = ddd.substring  (0,4);


 // Column 2 is the SUM; getDouble turns an SQL NULL into 0.0.
 w_sumaz      = rs.getDouble(2);

 
    // Each day is added as its own one-row table so that the page-fit check below works row by
    // row.
    Table datatable = this.getTable();
        datatable.setOffset(-10);
    Cell cell = null;
       cell = new Cell( new Phrase( dday+"."+dmonth+"."+dyear+"."  , cour10 ));
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       datatable.addCell(cell);           

       cell = new Cell( new Phrase( f_cijena.format( w_sumaz)  , cour10 ));
       cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       datatable.addCell(cell);           


     // When the row does not fit, a new page is started and the heading is repeated, so every page
     // begins with the title and column labels.
     if ( !writer.fitsPage(datatable )) {
          document.newPage();
          PageHead(args);
     } 
     document.add( datatable );      

      

      
   wt_sumaz   += w_sumaz;  

} // WHILE
       // The total row uses the bordered header table style so it stands apart from the borderless
       // day rows.
       Table  zagtable1 = this.getTableZaglavlje1();
       Cell cellz = null;

       cellz = new Cell( new Phrase(" "              , cour10b));

       cellz = new Cell( new Phrase( Fun.Convert("U K U P N O")  , cour10b ));
       cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       zagtable1.addCell(cellz);  
       

       cellz = new Cell( new Phrase( f_cijena.format( wt_sumaz ) , cour10b ));
       cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
       zagtable1.addCell(cellz);  

       zagtable1.setOffset(-5);  

   // The same fit check keeps the total row from being split away from a heading on a new page.
   if ( !writer.fitsPage(zagtable1 )) {
             document.newPage();
             PageHead(args);
   } 
 document.add(zagtable1);    

 // The result set and statement are closed only on this success path.
 rs.close();
 stmt.close();
   } catch( Exception e ) {
      e.printStackTrace();
      // Rethrown so that main's handler stops the run instead of opening an unfinished PDF.
      throw new RuntimeException(e);
  }

}

   
  
  /**
   * Trims the value and strips one pair of surrounding single quotes, collapsing doubled quotes,
   * so " 'O''K' " becomes O'K; a lone quote or an unquoted value is only trimmed.
   */
  private static String bezNavodnika(String v) {
     String s = v.trim();
     if (s.length() >= 2 && s.startsWith("'") && s.endsWith("'")) {
        s = s.substring(1, s.length() - 1).replace("''", "'");
     }
     return s;
  }

  /**
   * Creates a new SimpleDateFormat on each call, so calls do not share formatter state.
   */
  public String FormatDate(java.util.Date date, String pattern)   { 
     SimpleDateFormat fmt = new SimpleDateFormat(pattern);
     return fmt.format(date);
  } 
 
 /**
  * Two equal 50/50 columns across the full width with no borders and 6-point spacing; used for the
  * day rows.
  */
 private Table getTable() throws BadElementException, DocumentException {  

    Table datatable = new Table(2);
    datatable.setPadding(0);
    datatable.setSpacing(6);
    float[] headerwidths = { 50, 50 }; // 2 kolone
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth( 0 );
    datatable.setDefaultCellBorder( Rectangle.NO_BORDER );      
    datatable.setDefaultRowspan( 1 );
    
    return datatable;
  }

 /**
  * Single full-width column whose offset starts at F_logoOfset; PageHead overrides this for every
  * title line except the first.
  */
 private Table getTableNaslov() throws BadElementException, DocumentException {  

    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);
    float[] headerwidths = { 100 }; // 1 kolona
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth( 0 );
    datatable.setDefaultCellBorder( Rectangle.NO_BORDER );      
    datatable.setDefaultRowspan( 1 );

    return datatable;
  }  

  /**
   * Same column layout as getTable, but with thin top and bottom borders; used for the column
   * labels and the total.
   */
  private Table getTableZaglavlje1() throws BadElementException, DocumentException {  

  Table datatable = new Table(2);
    datatable.setPadding(0);
    datatable.setSpacing(6);
    float[] headerwidths = { 50, 50 }; // 2 kolone
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells( true );
    datatable.setBorderWidth( 0.1f );
    datatable.setBorder( Rectangle.TOP | Rectangle.BOTTOM );
    datatable.setDefaultCellBorder( Rectangle.TOP | Rectangle.BOTTOM );      
    datatable.setDefaultRowspan( 1 );

    return datatable;      
  }			 
  
  /**
   * Writes the title, the filter values echoed from the raw arguments, the date range, the shop
   * name and the column labels. It runs at the start and after each page break, and every call
   * reloads the font and queries the shop again; any failure is only printed.
   */
  private void PageHead(String args[])
  { try{	
     BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);        
     Font cour4u = new Font(wtimes, 4, Font.BOLD);
     Font cour10 = new Font(wtimes, 10, Font.NORMAL);
     Font cour10b = new Font(wtimes, 10, Font.BOLD);
     Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
 	  
     // A 4-point newline paragraph serves as a small vertical gap.
     Paragraph newLine = new Paragraph( "\n" , cour4u );
 	 newLine = new Paragraph( "\n" , cour4u );
/*-----------------------------------------------------------*/
/*    Naslovna tabela                                        */   
/*-----------------------------------------------------------*/  
    Table tablenaslov = this.getTableNaslov();

    Cell cellnaslov = new Cell( new Phrase( Fun.Convert("Rekapitulacija prometa po danima ") , cour_naslov_b));
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);

           tablenaslov.addCell(cellnaslov);    
           document.add( tablenaslov );                   
/*-----------------------------------------------------------*/
/*    Uvjeti izvjestaja                                      */   
/*-----------------------------------------------------------*/  
     tablenaslov = this.getTableNaslov();

     // The range lines show the trimmed argument text exactly as given, not the parsed integers.
     cellnaslov = new Cell( new Phrase( Fun.Convert("Od artikla "+ args[7].trim() + " do  " + args[8].trim() + "  Od poreza "+ args[9].trim() + " do  " + args[10].trim()) , cour10));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);    


     tablenaslov.addCell(cellnaslov);    
     tablenaslov.setOffset(-5);
     document.add( tablenaslov ); 

     tablenaslov = this.getTableNaslov();

     cellnaslov = new Cell( new Phrase( Fun.Convert("Od robne grupe "+ args[11].trim() + " do  "+ args[12].trim())            , cour10));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);    

     tablenaslov.addCell(cellnaslov);    
     tablenaslov.setOffset(-10);
     document.add( tablenaslov );

     tablenaslov = this.getTableNaslov();

     cellnaslov = new Cell( new Phrase( Fun.Convert("Od kase "+ args[15].trim() + " do  " + args[16].trim() + "    Od Z-a "+ args[17].trim() + " do Z-a " + args[18].trim()) , cour10));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);    

     tablenaslov.addCell(cellnaslov);    
     tablenaslov.setOffset(-10);
     document.add( tablenaslov ); 

     tablenaslov = this.getTableNaslov();

     cellnaslov = new Cell( new Phrase( Fun.Convert("Od vrste plaćanja "+ args[19].trim() + " do  "+ args[20].trim())            , cour10));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);   	 

     tablenaslov.addCell(cellnaslov);   	 
     tablenaslov.setOffset(-10);
     document.add( tablenaslov );	 

     // Same positional slicing as in Report0, so both places need dd.mm.yyyy input.
     String ddd = args[       13 ].trim();
     String dday     = ddd.substring  (0,2);
     String dmonth    = ddd.substring  (3,5);
     String dyear     = ddd.substring  (6);
     ddd = args[       14 ].trim();
     String dday_1     = ddd.substring  (0,2);
     String dmonth_1    = ddd.substring  (3,5);
     String dyear_1     = ddd.substring  (6);

     tablenaslov = this.getTableNaslov();

     cellnaslov = new Cell( new Phrase( Fun.Convert("Od datuma " + " "+ dday+"."+dmonth+"."+dyear+"." + " do  " + dday_1+"."+dmonth_1+"."+dyear_1+".")            , cour10));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);   	 
     
     tablenaslov.addCell(cellnaslov);    
     tablenaslov.setOffset(-10);
     document.add( tablenaslov ); 
	 
	 // Refreshes w_naztrg right before it is printed on the shop line.
	 citaj_trgovinu();
     tablenaslov = this.getTableNaslov();

     cellnaslov = new Cell( new Phrase( Fun.Convert("TRGOVINA: " +  args[3].trim() +  "  " + w_naztrg )            , cour10));
     cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT);   	 
     
     tablenaslov.addCell(cellnaslov);    
     tablenaslov.setOffset(-10);
     document.add( tablenaslov );     
/*-----------------------------------------------------------*/
/*    Prazni redovi                                          */   
/*-----------------------------------------------------------*/
     document.add( newLine );
     document.add( newLine );

     Table  zagtable1 = this.getTableZaglavlje1();
     Cell cellz = null;

     cellz = new Cell( new Phrase(" "              , cour10b));

     // The column labels are right-aligned to match the day and amount cells below them.
     cellz = new Cell( new Phrase( Fun.Convert("Datum")  , cour10b ));
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     zagtable1.addCell(cellz);  

     cellz = new Cell( new Phrase( Fun.Convert("Iznos")  , cour10b ));
     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
     zagtable1.addCell(cellz);  

     zagtable1.setOffset(-10);  
     document.add( zagtable1 );
/*-----------------------------------------------------------*/
/*    Prazni redovi                                          */   
/*-----------------------------------------------------------*/
     document.add( newLine );
     document.add( newLine );
} catch( Exception e ) {
      e.printStackTrace();
  }
}
  /**
   * Draws a footer on each page with the page number followed by a slash, and fills a shared
   * template with the total page count when the document closes.
   */
  private class MyPageEvents extends PdfPageEventHelper {
                PdfContentByte cb;
                PdfTemplate template;
                BaseFont bf = null;
    public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                // Uses the built-in Helvetica font without embedding it; an exception here is
                // swallowed, which leaves bf, cb and template null.
                bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                        cb = writer.getDirectContent();
                        // A 50x50 template is added on every page, so text written into it at
                        // close time appears on all pages.
                        template = cb.createTemplate(50, 50);
            } catch (DocumentException de) {
            } catch (IOException ioe) {
            }
    }

       /**
     * Called when the page has been written, but is not yet closed.
     */
    public void onEndPage(PdfWriter writer, Document document) {           

                cb.beginText();
                
              String potpis = "Acme Soft";
                cb.setFontAndSize(bf, 4);
                // A 4-point label centred at x=24, y=14 near the bottom-left corner.
                cb.showTextAligned(Element.ALIGN_CENTER, potpis, 24, 14, 0);

                int pageN = writer.getPageNumber();
		String text = "Strana   " + pageN + "  /  ";
		
                cb.setFontAndSize(bf, 8);
                // Right-aligned so the text ends at x=534, where the template is placed; the total
                // count therefore appears right after the slash.
                cb.showTextAligned(Element.ALIGN_RIGHT, text, 534, 18, 0);

                cb.endText();
                // ukupan broj stranica upisuje se u predlozak pri zatvaranju dokumenta
                cb.addTemplate(template, 534, 18);


    }
    /**
     * At close, getPageNumber is one past the last finished page, hence the -1; for example, a
     * 3-page report writes 3.
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
                template.beginText();
                template.setFontAndSize(bf, 8);
                template.showText(String.valueOf(writer.getPageNumber()-1));
                template.endText();
    }
  }
  
	private boolean citaj_trgovinu()
	{
	try{
		 String sql = "select t1.poduzece,        " +
                                  "t1.siftrg  ,        " +
                                  "t1.sifpart ,        " +
								  "t2.nazpart1    "+
                                  "from ttrgovin t1 ,tpartner t2 "+
								   "where t1.poduzece = ? " + 
								   " and   t1.siftrg   = ? " +                                 
								   " and   t1.poduzece = t2.poduzece" + 
								   " and   t1.sifpart = t2.sifpart " + 							   
                                   " order by 1,2";
		    PreparedStatement stmt_read = con.prepareStatement(sql);   
		    stmt_read.setString(1, w_poduzece.trim());
		    stmt_read.setString(2, w_trgovina.trim());
		    ResultSet rs = stmt_read.executeQuery();
		 
		
		 if (rs.next())
		  {   try{ 
		         // Keeps only the first 35 characters; a shorter name makes substring throw, and
		         // the catch then uses the full name.
		         w_naztrg      = rs.getString(4).substring(0,35);}
	      catch( Exception sqle )
	      {  w_naztrg      = rs.getString(4);
	         }
	      }
		   else
		      { w_naztrg = "Trgovina misteriozno nestala!";}
		
		rs.close();
		stmt_read.close();
		}        
		 catch( Exception sqle ){  
		       sqle.printStackTrace();  
		       System.out.println(sqle.getMessage());  
	 }	  		
		

		// Every path returns true, and PageHead ignores the result.
		return true;
	}
  
}
