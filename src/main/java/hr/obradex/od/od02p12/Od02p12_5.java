/*
 * Writes an A4 PDF listing personal income and allowance codes (sifvrpri, ozpri, nazpri) from
 * table tvrprima, then passes the file path to Fun.run. main stores the context arguments and
 * reads paths, database and logo settings from IniXml, then creates a unique temporary PDF file.
 * It opens the document and calls Report0, which connects to the database and emits one table row
 * per record. PageHead repeats the logo, title and column header on every page. The static
 * document and writer are shared by main, Report0 and PageHead, so those methods only work between
 * document.open and document.close in main.
 */
package hr.obradex.od.od02p12;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;


public class Od02p12_5 {
	/**
	 * These are static, so every instance shares one document and writer. Only one report can be
	 * produced at a time.
	 */
	static  Document    document = null ; //  @jve:decl-index=0:
	static  PdfWriter   writer;      //  @jve:decl-index=0:
   
	public String helpDirectory      = "";  //  @jve:decl-index=0:
    public String databaseDirectory  = "";  //  @jve:decl-index=0:
    public String sNameOfPdf         = "";  //  @jve:decl-index=0:
    public String acrobatpath        = "";  //  @jve:decl-index=0:
    public String pdfDirectory       = ""; //  @jve:decl-index=0:
    public String dbDriver           = "";  //  @jve:decl-index=0:
    public String dbUrl              = "";  //  @jve:decl-index=0:
    public String dbUser             = ""; //  @jve:decl-index=0:
    public String dbPassword         = "";  //  @jve:decl-index=0:
    public String logoFile           = "";  //  @jve:decl-index=0:
    public String logoX              = "";  //  @jve:decl-index=0:
    public String logoY              = "";  //  @jve:decl-index=0:
    public String logoposX           = "";  //  @jve:decl-index=0:
    public String logoposY           = "";  //  @jve:decl-index=0:
    public String logoOfset          = "";  //  @jve:decl-index=0:
    public String fontpath           = "";  //  @jve:decl-index=0:
    /**
     * Holds logoOfset parsed as a float; getTableNaslov applies it as the title table's vertical
     * offset.
     */
    public float F_logoOfset;       
    
    public Connection con; 
 
    // parametri formata za unos
    public String naziv_cjenika = "Unos šifri osobnih primanja i naknada"; //  @jve:decl-index=0:
    public String w_poduzece = "0";  
    public String w_nivo       = "0"; 
    public String w_skladiste = "0";  
    public String w_trgovina  = "0"; 
    public String w_godina    = "0"; //  @jve:decl-index=0:
    public String w_status    = "0"; //  @jve:decl-index=0:
    public String w_operater    = "0"; //  @jve:decl-index=0:
    public String w_where    = "0"; //  @jve:decl-index=0:
    // polja za context-free-query
    public int    w_sifval = 0;  
    public String w_kratval = "";  //  @jve:decl-index=0:
    public String w_nazval = "";  //  @jve:decl-index=0:
    public String w_drzava = "";  //  @jve:decl-index=0:
    public int    w_jedinica = 0; //  @jve:decl-index=0:  // sifra jedinice za mjeru
   public String w_pozdrav    = ""; //  @jve:decl-index=0:
   public String w_naztrg         = "";  //  @jve:decl-index=0:
   public String w_nazprom    = "";  //  @jve:decl-index=0:  
   /**
    * Comes from args[7] in main and is appended as-is after the table name in Report0's query. It
    * is empty or blank for no filter, otherwise a full " where ..." clause.
    */
   public String sql_where     = ""; //  @jve:decl-index=0:
   public int wbrojac = 0;
   public  int ppppp      = 0;   
   public  int i          = 0;
   public double pom_calc   = 0 ;  //  @jve:decl-index=0:
   
   /**
    * This is an instance method, so a caller must create an object first. args needs at least
    * eight entries, the last being the WHERE clause.
    */
   public void main(String[]args)  {
	   
	   
    // polja za unos u context-free-forum
	   w_poduzece  =  args[0]; 
	    w_nivo      =  args[1]; 
	    w_skladiste =  args[2]; 
	    w_trgovina  =  args[3]; 
	    w_godina    =  args[4]; 
	    w_status    =  args[5]; 
	    w_operater  =  args[6]; 
	    sql_where   = args[7] ; 
	   
     // dohvati konstante  i direktorije
       try {
             IniXml.IniXml();
            } catch (Exception ep) {   ep.printStackTrace();  }
       helpDirectory          = IniXml.opcije.get("helpDirectory","N/A");  
       databaseDirectory      = IniXml.opcije.get("databaseDirectory","N/A"); 
       pdfDirectory           = IniXml.opcije.get("pdfDirectory","N/A"); 
       acrobatpath            = IniXml.opcije.get("acrobatpath","N/A"); 
       dbDriver               = IniXml.opcije.get("dbDriver","N/A"); 
       dbUrl                  = IniXml.opcije.get("dbUrl","N/A"); 
       dbUser                 = IniXml.opcije.get("dbUser","N/A"); 
       dbPassword             = IniXml.opcije.get("dbPassword","N/A"); 
       // generate output PDF name  
       sNameOfPdf =   pdfDirectory +  naziv_cjenika + "-" + args[4].trim() + ".pdf" ;
   	   //putanja za temp file
   		File pdfDirectoryFile = new File(pdfDirectory);
   		File tempPdfFile = new File(naziv_cjenika );
   				try{
   					// createTempFile puts generated characters between the prefix and ".pdf", so
   					// repeated runs make new files rather than overwriting one. It throws if
   					// pdfDirectory does not exist, and the fallback name above is kept.
   					tempPdfFile = File.createTempFile(naziv_cjenika,".pdf" , pdfDirectoryFile);
   					sNameOfPdf= tempPdfFile.getCanonicalPath();
   				} catch(Exception sqle){
   					sqle.printStackTrace();
   					System.out.println(sqle.getMessage());
   				};
 // dohvati logo file i koordinate pozicije
       logoFile = IniXml.opcije.get("logoFile","N/A");
       logoX = IniXml.opcije.get("logoX","N/A");
       logoY = IniXml.opcije.get("logoY","N/A");
       logoposX = IniXml.opcije.get("logoposX","N/A");
       logoposY = IniXml.opcije.get("logoposY","N/A");
       logoOfset = IniXml.opcije.get("logoOfset","N/A");
       fontpath = IniXml.opcije.get("fontpath","N/A");
       // This parse sits outside any try block, so a missing logoOfset ("N/A") throws
       // NumberFormatException out of main before any PDF is created.
       F_logoOfset = Float.parseFloat(logoOfset);
        
      
      //----------------------------------------------------------------------------
	  try{
	    //set up document with page size and margins
	    document = new Document(PageSize.A4, 0x1a, 26, 25, 25 );
	    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	    Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
	    writer.setPageEvent(events);  
	    //set up metadata for document
	    document.addAuthor("Primjer Soft d.o.o.");
	    document.addCreator("OD java ver. 1.04");
	    document.addSubject(Fun.Convert("Neop. primici"));
	    //open document for writing
	    document.open();
	        
	    // Report0 catches its own exceptions, so after a failed query the document is still closed
	    // here with whatever content was already added.
	    Report0(args );   
	        
	    //close document
	    document.close();

       try {
           // con is assigned inside Report0. If that connection failed, con is null here and the
           // NullPointerException is caught and printed.
           con.close(); 
       } catch (Exception sqle) {   sqle.printStackTrace();
         System.out.println(sqle.getMessage()); 
       };   
   	  
     String[] ppp = { sNameOfPdf } ;
   	  try {
          // Fun.run runs only after the document is closed, so the file it receives is complete.
          Fun.run(ppp);
       } catch (Exception e) {
         e.printStackTrace();
       }

	  } catch (Exception e){
         e.printStackTrace();
	  }
}

    /**
     * Dohvaća i ispisuje šifre osobnih primanja i naknada
     * @param args parametri formata za unos, args[7] je uvjet pretrage
     */

	private void Report0(String[]args) {
        String sqlText="";
        
		try {

 // polja za unos u context-free-forum
	   w_poduzece  =  args[0]; 
	    w_nivo      =  args[1]; 
	    w_skladiste =  args[2]; 
	    w_trgovina  =  args[3]; 
	    w_godina    =  args[4]; 
	    w_status    =  args[5]; 
	    w_operater  =  args[6]; 
	    w_where     = args[7]; 
	   
	   // connect to database
      try {
      String databaseDriverName = dbDriver;
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      } catch (Exception sqle) {   sqle.printStackTrace();
        System.out.println(sqle.getMessage());  };
        
      
	    //----------------------------------------------------------------------------
	   
	 // base font 10
		BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
		Font cour10  = new Font(wtimes, 10, Font.NORMAL);
       
   // select sifre primanja  
        sqlText =  "select * from tvrprima  "  + sql_where + " order by sifvrpri" ;
        Statement stmt = con.createStatement();
        ResultSet rs = stmt.executeQuery(sqlText);
        // set up page
        PageHead();
        while (rs.next() )
        {
  	  
 	//datatable
      Table datatable = getTable() ;
      datatable.setOffset(-10);
  	  Cell cell = new Cell(new Phrase 
               (Fun.myGetInt(rs,"sifvrpri")               + "  "  , cour10)) ;
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      datatable.addCell(cell);
  	  cell = new Cell(new Phrase ( Fun.myGetInt(rs,"ozpri")               + "  "  , cour10)) ;
  	  cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
  	  datatable.addCell(cell) ;
  	  cell = new Cell(new Phrase ( Fun.myGetString(rs,"nazpri").trim() , cour10)) ;
  	  cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
  	  datatable.addCell(cell) ;
  	  // check space left
         if (!(writer.fitsPage(datatable))) { document.newPage(); PageHead(); };
          document.add(datatable);
		
        } ;
        rs.close();
        stmt.close();
		

		
	    

		} catch (Exception e){
	         e.printStackTrace();
		  }

	}

//----------------------------------------------------------------------------
		private Table getTable() throws BadElementException, DocumentException {
			         Table datatable = new Table(3);
			         datatable.setPadding(0);
			         datatable.setSpacing(2);
			         float[] headerwidths = {8,8,84};  
			         datatable.setWidths(headerwidths);
			         datatable.setWidth(100);
			         datatable.setAutoFillEmptyCells(true);
			         datatable.setBorderWidth(0);
			         datatable.setDefaultCellBorder(     Table  . NO_BORDER);  
			         datatable.setDefaultRowspan(1);
			        return datatable;	
		}
//----------------------------------------------------------------------------
		private Table getTableNaslov() throws BadElementException, DocumentException {
		 //def. offset for title table
	         Table datatable = new Table(1);
	         datatable.setPadding(1);
	         datatable.setSpacing(0);
	         datatable.setOffset( F_logoOfset);
	         float[] headerwidths = {100};  
	         datatable.setWidths(headerwidths);
	         datatable.setWidth(100);
	         datatable.setAutoFillEmptyCells(true);
	         datatable.setBorderWidth(0);
	         datatable.setDefaultCellBorder(     Table  . NO_BORDER);  
	         datatable.setDefaultRowspan(1);
		    return datatable;	
}
        //----------------------------------------------------------------------------
		private Table getTableZaglavlje1() throws BadElementException, DocumentException {
		         Table datatable = new Table(3);
		         datatable.setPadding(0);
		         datatable.setSpacing(2);
		         float[] headerwidths = {8,8,84};  
		         datatable.setWidths(headerwidths);
		         datatable.setWidth(100);
		         datatable.setAutoFillEmptyCells(true);
		         datatable.setBorderWidth(.1f);
		         datatable.setBorder(Table.TOP | Table.BOTTOM);       
		         datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM); 
		        return datatable;	
		}
		
		
        //----------------------------------------------------------------------------
       /***** Page Head *******/
       private void PageHead() {
     try {       
	
// base font 4 bold
	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	Font cour4u  = new Font(wtimes, 4, Font.BOLD);
// base font 10 bold
	Font cour10b  = new Font(wtimes, 10, Font.BOLD);
// base font 15 bold
	Font cour_naslov_b  = new Font(wtimes, 15, Font.BOLD);
	
	       
	   //prazan red
		 
		  Paragraph newLine = new Paragraph("\n", cour4u);
		  newLine = new Paragraph("\n", cour4u);
		  PdfContentByte cb = writer.getDirectContent();
	      float logoWidth      = 100F ;
	      float logoHeight     = 50F ;
	      float logoPosX       = 400F ;
	      float logoPosY       = 790F ;
		  // All four values are parsed in one try block, so parsing stops at the first bad one. If
		  // logoX is 120 and logoY is "N/A", width becomes 120 while height and both positions
		  // keep the defaults 50, 400 and 790.
		  try{
		        	  logoWidth = Float.parseFloat(logoX); 
				      logoHeight = Float.parseFloat(logoY); 
				      logoPosX = Float.parseFloat(logoposX); 
				      logoPosY = Float.parseFloat(logoposY); 
		  }  catch (Exception e) {
	         e.printStackTrace();
		   };
	       // insert logo
	       Image jpeg = Image.getInstance(logoFile);
	       jpeg.scaleToFit(logoWidth, logoHeight);
	       // The image is drawn through direct content at absolute page coordinates. It does not
	       // move the text flow, which is why the title table needs its own offset.
	       cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),logoPosX,logoPosY);
	    // title of the page
				         Table tablenaslov    = getTableNaslov();
				         Cell  cellnaslov     = new Cell(new Phrase 
		                  ("Osobna prim. i nak." , cour_naslov_b)) ;
				         cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
				         tablenaslov.addCell(cellnaslov);
				         document.add(tablenaslov);
		 
		  //prazan red
			 
		  document.add( newLine);
		  document.add(newLine);
		  
		  
     //  zaglavlje
	  Table zagtable1 = getTableZaglavlje1();
	  Cell  cellz     = new Cell(new Phrase (" ", cour10b)) ;
	  cellz       = new Cell(new Phrase (Fun.Convert("[ifra  ") , cour10b)) ;
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);
	  cellz       = new Cell(new Phrase ("Oznaka" , cour10b)) ;
	  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	  zagtable1.addCell(cellz);
	  cellz       = new Cell(new Phrase ("Naziv" , cour10b)) ;
	  cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	  zagtable1.addCell(cellz);
	  // The negative offset pulls the header table up by 10 points, the same as the data rows.
	  zagtable1.setOffset(-10);
	  document.add(zagtable1);
	  
	  //prazan red
	 
	  document.add( newLine);
	  document.add(newLine);
	  

	  

       } catch (Exception e) {
        	e.printStackTrace();
  	    };
       }

 }
