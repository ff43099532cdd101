/*
 * Builds a landscape A4 PDF listing employee records from a JDBC database and passes the finished
 * file's path to Fun.run. main reads settings through IniXml, picks a unique output file and opens
 * the shared document and writer, then calls Report0. Report0 connects, draws the logo and queries
 * the rows, with the filter and sort chosen by args[7] and args[8]. It writes one six-column table
 * per row, calling PageHead on every new page and ispisi_zaglavlje_novi_vlasnik when grouping is
 * on and the unit value changes. The connection opened in Report0 is closed back in main only
 * after the document is closed.
 */
package hr.obradex.od.od50p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Od50p20_1
{
	 /**
	  * Static, so the report methods share the single open document and writer that main creates;
	  * they must be set before Report0 runs.
	  */
	 static Document document = null;
	 static PdfWriter writer;	
 	 public String databaseDirectory ="";
 	 public String sNameOfPdf ="";	
 	 public String acrobatpath ="";	
 	 public String pdfDirectory ="";	
 	 public String dbDriver ="";
 	 public String dbUrl ="";
 	 public String dbUser ="";
 	 public String dbPassword ="";
 	 public String logoFile ="";
 	 public String logoX ="";
 	 public String logoY ="";
 	 public String logoposX ="";
 	 public String logoposY ="";
 	 public String logoposXr ="";
 	 public String logoposYr ="";
 	 public String logoOfset ="";
 	public String fontpath ="";
    /**
     * Numeric form of logoOfset, used as the vertical offset of title tables so the first page's
     * titles sit clear of the logo.
     */
    public float F_logoOfset = 0;
	
	public Connection con ;	
	public String naziv_liste ="Šifarnik radnika";
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "0";

	/**
	 * Read and cleared by PageHead: true only until its first call, so only the first page keeps
	 * the F_logoOfset title offset.
	 */
	private boolean prvi_prolaz = true;
	/**
	 * Never changed in the shown code, so only the first PageHead call keeps the logo offset.
	 */
	private String wskok = "0";
	/**
	 * Running row number printed in the first column; it carries on across page breaks and is
	 * reset only when a new unit group starts.
	 */
	private int w_rebr = 0;
	
 /**
  * Expects at least nine arguments: indices 0 to 6 are read here, and Report0 and PageHead also
  * read args[7] (grouping) and args[8] (filter).
  */
 public  void main(String args[])
 {
	w_poduzece = args[0]; 
	w_nivo = args[1]; 
	w_skladiste = args[2]; 
	w_trgovina = args[3]; 
	w_godina = args[4];
	w_status = args[5];
	w_operater = args[6];
	
    try {
        // A failure here is only printed, so the lookups below then depend on whatever state
        // IniXml.opcije has; absent keys come back as "N/A".
        IniXml.IniXml();
    } catch (Exception ep ) {
        ep.printStackTrace();        
    }
	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");	
	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");	
	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");	
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");	
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");	
	dbUser = IniXml.opcije.get("dbUser", "N/A");	
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");	
	
    // Fallback name, kept if the temporary file below cannot be created.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";	
    
	File pdffile3 = new File(pdfDirectory);
	File pdffile1 = new File(naziv_liste);
	try
	{
	   // createTempFile adds a generated part between prefix and ".pdf", so repeated runs in the
	   // same directory produce distinct files instead of overwriting one.
	   pdffile1 = File.createTempFile(naziv_liste, ".pdf" , pdffile3);
  	   sNameOfPdf = pdffile1.getCanonicalPath();
	} catch (Exception sqle)
	{           
      	 sqle.printStackTrace();        
       System.out.println( sqle.getMessage() );
	}

    
	logoFile = IniXml.opcije.get("logoFile", "N/A");	
	logoX = IniXml.opcije.get("logoX", "N/A");	
	logoY = IniXml.opcije.get("logoY", "N/A");	
	logoposX = IniXml.opcije.get("logoposX", "N/A");	
	logoposY = IniXml.opcije.get("logoposY", "N/A");	
	logoposXr = IniXml.opcije.get("logoposXr", "N/A");	
	logoposYr = IniXml.opcije.get("logoposYr", "N/A");	
	logoOfset = IniXml.opcije.get("logoOfset", "N/A");	
	fontpath = IniXml.opcije.get("fontpath", "N/A");	
  // logoOfset must hold a number; "N/A" or other text makes parseFloat throw, and no handler
  // surrounds this line.
  F_logoOfset = Float.parseFloat(logoOfset);

	
	
  try {
	         // Landscape A4 with 26-point left/right and 25-point top/bottom margins.
	         document = new Document(PageSize.A4.rotate(), 26 , 26, 25 , 25);
	   	     writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
		  	 Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
			 writer.setPageEvent(events);			
	   	     document.addAuthor("Sample Software Ltd.");
	    	 document.addCreator("Od.java ver. 1.00");
	    	 document.addSubject("Šifarnik radnika");
	    	 // The document has to be open before Report0 and its helpers add content.
	    	 document.open();
				
	    	 Report0(args);		
	    	 // Closing finishes the PDF file; only afterwards is the connection closed and the
	    	 // path handed to Fun.run.
	    	 document.close();
	    	 try
	    	 {
	           con.close();
	    	 } 
        catch (Exception sqle) 
	        {           
	      	 sqle.printStackTrace();        
	         System.out.println( sqle.getMessage() );
	        }	  
    	   String[] ppp = { sNameOfPdf } ;   	    	 
           Fun.run(ppp);
        }
	 catch ( Exception e )
	  {
        e.printStackTrace();
	  }

  

  }  	
 
  private void Report0(String[] args)
  {

   try 
     {

	 // read the parameters
	   w_poduzece = args[0]; 
	   w_nivo = args[1]; 
	   w_skladiste = args[2]; 
	   w_trgovina = args[3]; 
	   w_godina = args[4];
	   w_status = args[5];
	   w_operater = args[6];
     // woj "1" turns on grouping by unit; args[8] picks the filter: "2" keeps statusr not 0, "3"
     // keeps statusr equal to 0, anything else adds no condition.
     String woj = args[7];
     String w_filter = args[8];
     String w_order_by1 = "";
     String w_order_by = "";     
     w_order_by1 = " t1.prezime "; 
     if ( woj.compareTo("1") == 0 )
     { // grupiranje po vlasniku
       // Sorting by unit first keeps each unit's rows together, which the change test in the row
       // loop relies on to print each unit header once.
       w_order_by = " order by t3.vlasnik ," +  w_order_by1 ;
     }
     else
     {
       w_order_by = " order by  " +  w_order_by1 ;      
     }
     if ( w_filter.compareTo("2") == 0 )
     { // samo aktivni radnici       
       w_filter =" and t1.statusr <> 0 ";
     }
     else if ( w_filter.compareTo("3") == 0 )
     { // neaktivni radnici
       w_filter ="  and t1.statusr = 0 ";
     }
     else
     { // svi radnici
       w_filter =" ";
     }


    String strsql = "";
    try
    {
      String databaseDriverName = dbDriver;
      // A failed driver load or connection is only printed, leaving con null, so prepareStatement
      // below throws and the outer catch ends the report.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	         
    } catch (Exception sqle)
    {       
    	 sqle.printStackTrace();        
      System.out.println( sqle.getMessage() );
    }

    // Cp1250 with an embedded font lets Central European letters such as Š and đ render in the
    // PDF.
    BaseFont wtimes = BaseFont.createFont( fontpath, "Cp1250", BaseFont.EMBEDDED ); 
    Font cour10 = new Font(wtimes, 10, Font.NORMAL);
    PdfContentByte cb = writer.getDirectContent();
    
    
    // Defaults for logo box size and position; they apply to whichever values are left unparsed.
    float a =100;
    float b =50;
    float x =400;
    float y =790;

    
    try
    {
      // Parsed in order, so one failure keeps the defaults for it and the later ones: if logoY is
      // "N/A", a is parsed while b, x and y stay 50, 400 and 790.
      a = Float.parseFloat( logoX );
      b = Float.parseFloat( logoY );
      x = Float.parseFloat( logoposXr );
      y = Float.parseFloat( logoposYr );
    } catch ( Exception e )
    {
        e.printStackTrace();        
    }
    
    Image jpeg = Image.getInstance( logoFile );
    // scaleToFit keeps the image's aspect ratio inside an a by b box; the matrix below draws it at
    // that scaled size with its lower-left corner at x, y.
    jpeg.scaleToFit(a ,b );
    cb.addImage(jpeg, jpeg.scaledWidth() , 0, 0, jpeg.scaledHeight() , x, y);	 

  		
    
    // reading from database	

    strsql = "select t1.sifrad  ,        t1.prezime     ,        t1.ime  ,        t1.oib " +
             ",        t1.sifram ,        t1.ulica ,        t1.mjestan " +
             ",        t1.datrodj,       to_char(t1.datrodj ,'dd-MM-yyyy') as datrodj_p" +
             ",       t2.nazram " +
             ",        t3.vlasnik " +
             "  from tradniko t1 left join tradmje t2 on " +
             "                                                                 t1.poduzece  = t2.poduzece and " +
             "                                     t1.sifram   = t2.sifram " +
             "                    left join torgjed     t3 on " + 
             "                                                                 t1.poduzece  = t3.poduzece and " + 
             "                                      t1.mjezad    = t3.siforgj " + 
             "      where t1.poduzece  = ? " + 
             "       and t3.nivoorg = 50 "+  w_filter +  
             w_order_by ;
    PreparedStatement stmt = con.prepareStatement(strsql);
    stmt.setString(1, w_poduzece);
    ResultSet rs = stmt.executeQuery();
         
    int    w_sifrad   = 0;         
    String w_prezime = "";
    String w_ime = "";
    long   w_oib = 0;
    int    w_sifram = 0;
    String w_ulica = "";
    String w_mjestan = "";
    String w_nazram= "";
    int    w_vlasnik = 0;

    String w_datrodj_p= "";
    
    
    
	// Pads the tax number to eleven digits, e.g. 1234567 prints as 00001234567.
	DecimalFormat foib = new DecimalFormat("00000000000");
	
	// The first page header is written before any row, so the first unit header needs no page
	// break.
	PageHead(args);
 
     Cell cell = null;
     Table datatable = null;

     int old_vlasnik = 0;   
     // This local flag only controls the unit header; PageHead uses the field of the same name.
     boolean prvi_prolaz = true;
  while (  rs.next() )
  {
    w_sifrad   = Fun.myGetInt(rs, "sifrad");         
    w_prezime = Fun.myGetString(rs, "prezime");
    w_ime = Fun.myGetString(rs, "ime");
    w_oib = Fun.myGetLong(rs, "oib");
    w_sifram = Fun.myGetInt(rs, "sifram");
    w_ulica = Fun.myGetString(rs, "ulica");
    w_mjestan = Fun.myGetString(rs, "mjestan");
    w_datrodj_p = Fun.myGetString(rs, "datrodj_p");
    w_nazram = Fun.myGetString(rs, "nazram");
    w_vlasnik = Fun.myGetInt(rs, "vlasnik");  
    // old_vlasnik starts at 0, so if the first group's unit value is 0 no header is printed for
    // it.
    if ( woj.compareTo("1") == 0 && w_vlasnik != old_vlasnik )
    { // treba ispisat zaglavlje za vlasnika
      if ( prvi_prolaz ) 
      { 
          prvi_prolaz = false; 
          ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);          
          old_vlasnik =  w_vlasnik;

       }
      else
       {
           // Each later unit starts on a fresh page with its own page header, and numbering
           // restarts at 1.
           document.newPage();
           PageHead(args);
           ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
           old_vlasnik =  w_vlasnik;
           w_rebr = 0;
       }     
    }
    w_rebr ++ ;
    // Each row is a separate table so the fit check below can break the page between rows.
    datatable = getTable();
    datatable.setOffset(0);

    cell = new Cell(new Phrase(" "+w_rebr+"",cour10));
    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(" "+w_sifrad+" "+w_prezime.trim()+" "+w_ime.trim(),cour10));
    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase(w_datrodj_p,cour10));
    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    datatable.addCell(cell);

		cell = new Cell(new Phrase( foib.format( w_oib ) , cour10 ));
	  cell.setHorizontalAlignment( Element.ALIGN_RIGHT);
 	  datatable.addCell(cell);

 		cell = new Cell(new Phrase("  "+ w_sifram +" "+ w_nazram.trim() ,cour10) );
	  cell.setHorizontalAlignment( Element.ALIGN_LEFT);
 	  datatable.addCell(cell);

    cell = new Cell(new Phrase( w_ulica.trim() + " " + w_mjestan.trim() ,cour10));
    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
    datatable.addCell(cell);

 	  // fitsPage with a margin of 15 tests whether the row still fits above the bottom; if not,
 	  // the row moves to a new page under a repeated header.
 	  if ( !writer.fitsPage(datatable, 15) )
	    {
         document.newPage();
	       PageHead(args);
	    }
 	  document.add( datatable);
      }
     // Closed only on normal completion; an exception inside the loop skips these calls and goes
     // to the catch.
     rs.close();
     stmt.close();

     } catch (Exception e)
     {
         e.printStackTrace();        
     }
    
  }
  
  // six-column table for the column header and data rows
  private Table  getTable() throws BadElementException,DocumentException
  {
	    //  table with 6 columns
	    Table datatable = new Table(6);
	    datatable.setPadding(0);
	    datatable.setSpacing((float)2.5);
	    // Relative column widths summing to 100; setWidth(105) then sets the table to 105 percent
	    // of the available width.
	    float[] headerwidths = { 4,28,10,13, 25,20 };
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(105);
	    // Fills missing cells so a row with fewer than six cells still completes its row.
	    datatable.setAutoFillEmptyCells(true);
		// TABLE BORDER 
		datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    datatable.setDefaultRowspan(1);
	    return datatable;
  }

  // single-column table for the report titles
  private Table  getTableNaslov() throws BadElementException,DocumentException
  {
	    //  table with 1 column
	    Table datatable = new Table(1);
	    datatable.setPadding(1);
	    datatable.setSpacing(0);
	    // Starts at the logo offset; PageHead resets it to 0 on later pages and sets -8 on
	    // subtitle tables.
	    datatable.setOffset(F_logoOfset);
	    float[] headerwidths = { 100 };
	    datatable.setWidths(headerwidths);
	    datatable.setWidth(100);
	    datatable.setAutoFillEmptyCells(true);
		// TABLE BORDER 
		datatable.setBorderWidth(0);
	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	    datatable.setDefaultRowspan(1);
	    return datatable;
  }


// page header: titles and column header
  private void  PageHead(String[] args)
  {
    try
    {
    BaseFont wtimes = BaseFont.createFont( fontpath, "Cp1250", BaseFont.EMBEDDED ); 
  	
 	    Font cour10b = new Font(wtimes, 10, Font.BOLD);
  	Font cour12 = new Font(wtimes, 12, Font.NORMAL);
  	Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

  	Table datatable = null;
  	Cell cell = null;

    datatable = getTableNaslov();
    if (  prvi_prolaz || wskok.equals("1")  ) 
    { // nema ofseta
        prvi_prolaz = false;
    }
    else
    {
      
      // Title tables after the first page are moved to the page's top (offset 0), unless wskok is "1".
      datatable.setOffset(0);
    }    
    cell = new Cell(new Phrase( "Šifarnik radnika II" ,cour_naslov_b));
    cell.setHorizontalAlignment( Element.ALIGN_CENTER);
    datatable.addCell(cell);

    document.add( datatable);

    String w_filter = "";
    datatable = getTableNaslov();
    w_filter = args[8];
    if ( w_filter.compareTo("1") == 0 )
    { // svi radnici 
   	  cell = new Cell(new Phrase( "Svi radnici " ,cour12));
    }
    if ( w_filter.compareTo("2") == 0 )
    { // aktivni radnici 
      cell = new Cell(new Phrase( "Samo aktivni " ,cour12));
    }
    if ( w_filter.compareTo("3") == 0 )
    { // neaktivni radnici 
      cell = new Cell(new Phrase( "Neaktivni radnici " ,cour12));
    }
    
    cell.setHorizontalAlignment( Element.ALIGN_CENTER);
    datatable.addCell(cell);
    // A negative offset pulls the subtitle up toward the title.
    datatable.setOffset(-8);
    document.add( datatable);

    datatable = getTableNaslov();
 	  cell = new Cell(new Phrase( "Po prezimenu radnika " ,cour12));
    
    cell.setHorizontalAlignment( Element.ALIGN_CENTER);
    datatable.addCell(cell);
	  datatable.setOffset(-8);
    document.add( datatable);    
    
    //  header
    Table zagtable1 = getTable();
	  // Gap of 6 between the subtitles and the column header row.
	  zagtable1.setOffset(6);
    Cell cellz = null;


    // Column titles follow the order of the data cells Report0 adds: number, code and name, birth
    // date, tax number, job, address.
    cellz = new Cell(new Phrase( "Rbr ".trim() , cour10b));
    cellz.setHorizontalAlignment( Element.ALIGN_CENTER);
    // The bottom border draws the rule under each column title.
    cellz.setBorder( Rectangle.BOTTOM );
	  zagtable1.addCell(cellz);

   cellz = new Cell(new Phrase( "Šifra + Prezime i ime ".trim() , cour10b));
   cellz.setHorizontalAlignment( Element.ALIGN_CENTER);
   cellz.setBorder( Rectangle.BOTTOM );
	 zagtable1.addCell(cellz);

   cellz = new Cell(new Phrase( "Datum rođenja " , cour10b));
   cellz.setHorizontalAlignment( Element.ALIGN_LEFT);
   cellz.setBorder( Rectangle.BOTTOM );
   zagtable1.addCell(cellz);

   cellz = new Cell(new Phrase( "OIB" , cour10b));
   cellz.setHorizontalAlignment( Element.ALIGN_RIGHT);
   cellz.setBorder( Rectangle.BOTTOM );
	 zagtable1.addCell(cellz);

   cellz = new Cell(new Phrase( "Radno mjesto" , cour10b));
   cellz.setHorizontalAlignment( Element.ALIGN_CENTER);
   cellz.setBorder( Rectangle.BOTTOM );
	 zagtable1.addCell(cellz);

   cellz = new Cell(new Phrase( "Adresa".trim()  , cour10b));
   cellz.setHorizontalAlignment( Element.ALIGN_CENTER);
   cellz.setBorder( Rectangle.BOTTOM );
	 zagtable1.addCell(cellz);
   document.add(zagtable1 );
      
    } catch (Exception e)
    {
         e.printStackTrace();        
    }
      
  }

// group header for a new organisational unit
  private  void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik,String[] args)
  {
    try
    {
    BaseFont wtimes = BaseFont.createFont( fontpath, "Cp1250", BaseFont.EMBEDDED ); 
  	Font cour12 = new Font(wtimes, 12, Font.NORMAL);
    
	    Table zagtable1 = getTable();
	  zagtable1.setOffset(5);
    Cell cellz = null;


   // The unit name comes from citaj_vlasnika and is empty when no matching row is found.
   cellz =  new Cell(new Phrase("Za organizacionu jedinicu : "+w_vlasnik+" "+ citaj_vlasnika(w_vlasnik)   ,cour12));
   cellz.setHorizontalAlignment( Element.ALIGN_LEFT);
   cellz.setColspan(6); // zauzima stupce od 1 do 6 = sve
	 zagtable1.addCell(cellz);
	 

   
	 // If the unit header would not fit, it moves to a new page after a fresh page header.
	 if ( !writer.fitsPage(zagtable1, 15) )
	    {
       document.newPage();
	     PageHead(args);
	    }
   document.add(zagtable1 );
      
    } catch (Exception e)
    {
         e.printStackTrace();        
    }
      
  }
  
  
  
  /**
   * Returns the unit name on level 40 for this company and code, or an empty string when no row
   * matches or the query fails.
   */
  private String citaj_vlasnika( int w_vlasnik)
  {    
     String w_nazorgj = "";
         try
         { 
        	  String sql = "select nazorgj " +                             
                         " from torgjed " +
                         " where poduzece = ? " + 
                         " and   nivoorg = 40 " + 
                      		" and   siforgj =  "+w_vlasnik ;             
 
           PreparedStatement stmt_read = con.prepareStatement( sql );
           stmt_read.setString(1, w_poduzece.trim());
		    	   ResultSet rs = stmt_read.executeQuery();
             // Only the first matching row is used.
             if ( rs.next() )
             {
                w_nazorgj = Fun.myGetString(rs,1);       
             }
        	   rs.close();
	    	     stmt_read.close();
        
         }        	    catch (Exception sqle) 
	    {           
	      	 sqle.printStackTrace();        
	       System.out.println( sqle.getMessage() );
	    } 
    
     return w_nazorgj; 
  } 
  
  
}
