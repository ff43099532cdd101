/*
 * Builds a landscape A4 PDF list with one row per distinct employee code found in tradsat for a
 * company and a range of brobrad values. Each row shows a running number, code and name, an
 * 11-digit oib and a workplace, followed by a blank ruled cell for the date and signature. main
 * reads settings through IniXml, creates a temporary PDF file, opens a JDBC connection and loads
 * logo settings from tlogo. It then opens the shared static document and writer, calls Report0 to
 * fill the pages, closes everything and passes the file path to Fun.run. When args[7] is "1", rows
 * are ordered by t4.vlasnik and each owner group starts on its own page with a caption from
 * citaj_vlasnika.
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

import hr.obradex.util.BMException;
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

public class Od50p21_1 {
    /**
     * document and writer are static, so every instance shares them; main must assign both before
     * Report0, PageHead or ispisi_zaglavlje_novi_vlasnik use them.
     */
    static Document document = null;
    static PdfWriter writer; 
    public  String   databaseDirectory = "";
    public  String       sNameOfPdf = "";
    public  String       acrobatpath= "";
    public  String        pdfDirectory= "";
    public  String        dbDriver = "";
    public  String        dbUrl ="";
    public  String        dbUser ="";
    public  String        dbPassword = "";
    
    /**
     * The logo fields start as strings from the settings and are overwritten by citaj_logo when
     * tlogo has a matching row; logoposX and logoposY come only from the settings.
     */
    public String logoFile="";
    public String logoX="";
    public String logoY="" ;
    public String logoposX="";
    public String logoposY="" ;
    public String logoposXr="";
    public String logoposYr="" ;
    public String logoOfset = "";
    public String fontpath = "";
    public float F_logoOfset = 0;
    
     
    public Connection con;
    
         
   
    
    public String naziv_liste="Potpisna lista za place";
    public String w_poduzece="0";
    public String w_nivo="0";
    public String w_skladiste="0";
    public String w_trgovina="0";
    public String w_godina="0";
    public String w_status="0";
    public String w_operater="0";
      
    /**
     * Only PageHead reads and clears this field, so only the first heading keeps the logo offset.
     * Report0 declares a local variable of the same name for owner grouping.
     */
    private boolean prvi_prolaz = true;
    String wskok = "0";
    String wbrobradod = "0"; 
    String wbrobraddo = "0"; 
    String woj = "0";
    /**
     * Row number for the first column: it is incremented before each row and reset to 0 when a
     * later owner group begins.
     */
    private int w_rebr = 0;
   
   
    
    int w_godobr = 0;
    int w_mjeobr = 0;
    int w_brojrad = 0;
   
    String w_nazobr = "";
 
        
   public void main(String args[]) 
   {
 
     
      w_poduzece   = args[0];
      w_nivo       = args[1];
      w_skladiste  = args[2];
      w_trgovina   = args[3];
      w_godina     = args[4];
      w_status     = args[5];
      w_operater   = args[6];


     
	        
     try 
	 {	   
		// A failure to load the settings is only printed, and the settings are still read below.
		IniXml.IniXml();
	 }
	 catch (Exception ep)
	 {
		ep.printStackTrace();
    } 

    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory"     , "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath"      , "N/A");

    dbDriver   = IniXml.opcije.get("dbDriver"  , "N/A");
    dbUrl      = IniXml.opcije.get("dbUrl"     , "N/A");
    dbUser     = IniXml.opcije.get("dbUser"    , "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");


   
    // This concatenated name stays in use only if createTempFile below fails. Otherwise it is
    // replaced by a unique file in pdfDirectory whose name starts with naziv_liste and ends in
    // ".pdf", so runs do not overwrite each other.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    
    
    File pdffile3 = new File(pdfDirectory );
    File pdffile1 = new File(naziv_liste ) ;
    try 
    { 
      
      pdffile1 = File.createTempFile(naziv_liste+"", ".pdf", pdffile3); 
      sNameOfPdf   =    pdffile1.getCanonicalPath();
    }
    catch (Exception sqle)
    {
       sqle.printStackTrace(); 
       System.out.println(sqle.getMessage());
    }


    
    try 
	 {	    
        String databaseDriverName = dbDriver;
 	    // If loading the driver or connecting fails, the error is only printed and con stays null.
 	    // The later queries then fail inside their own try blocks.
 	    Class.forName(databaseDriverName).newInstance(); 
    	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);    	
	   } 
	  catch (Exception sqle)  
      {  
        sqle.printStackTrace();  
        System.out.println(sqle.getMessage());
      }  

      logoFile   = IniXml.opcije.get("logoFile"  , "N/A");
      logoX      = IniXml.opcije.get("logoX"     , "N/A");
      logoY      = IniXml.opcije.get("logoY"     , "N/A");
      logoposX   = IniXml.opcije.get("logoposX"  , "N/A");
      logoposY   = IniXml.opcije.get("logoposY"  , "N/A");
      logoposXr  = IniXml.opcije.get("logoposXr" , "N/A");
      logoposYr  = IniXml.opcije.get("logoposYr" , "N/A");
      logoOfset  = IniXml.opcije.get("logoOfset" , "N/A");
      fontpath  = IniXml.opcije.get("fontpath" , "N/A");
    
      F_logoOfset = Float.parseFloat(logoOfset);

      try 
      {
          // citaj_logo runs before the output file is opened. Its BMException, thrown when all
          // four logo sizes and positions are "0", jumps to the catch below, so no PDF is written.
          citaj_logo();

          F_logoOfset = Float.parseFloat(logoOfset);

          // A4 turned to landscape, with 26-point left and right margins and 25-point top and
          // bottom margins.
          document = new Document(PageSize.A4.rotate(), (float)26.0,  
									    (float)26.0,
									    (float)25.0,
									    (float)25.0);
	     writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
          
        // The page event handler is registered before document.open so that it also applies to the
        // first page.
        Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
        writer.setPageEvent(events);
        
        
        document.addAuthor("Blue Merlin d.o.o.");
        document.addCreator("Od.java ver. 1.00");
        document.addSubject("Potpisna lista ");
        document.open();
         
                
        Report0(args );
               
         // Closing the document finishes the PDF before the connection is closed and before its
         // path is handed to Fun.run.
         document.close();
          try
          {
              con.close();
          }
          catch (Exception sqle)
          {
            sqle.printStackTrace();  
            System.out.println(sqle.getMessage());
          }

        String ppp[] = { sNameOfPdf };
        Fun.run(ppp);  
        
        
      } 
      catch (Exception e) 
      {       	        
        
         e.printStackTrace();         
      }

             

  
   }
      
 
  
  /**
   * Reads the grouping flag and the brobrad range from args[7] to args[9], then writes the logo,
   * the heading and all rows. Any exception is rethrown wrapped in a RuntimeException.
   */
  private void Report0(String[] args)
  {
   
     
	      
    try
	{
      w_poduzece   = args[0];
      w_nivo       = args[1];
      w_skladiste  = args[2];
      w_trgovina   = args[3];
      w_godina     = args[4];
      w_status     = args[5];
      w_operater   = args[6];
      woj          = args[7]; 
      wbrobradod   = args[8];
	  wbrobraddo   = args[9];
    
	 
       
        
	       
       String w_order_by1    = "";
       String w_order_by    = "";
       
	   w_order_by1 = " t2.prezime ";
	   
	   
	 	   
	   // With woj "1" the clause becomes " order by t4.vlasnik , t2.prezime ", otherwise " order
	   // by   t2.prezime ". The loop detects a new group only when vlasnik differs from the
	   // previous row, so grouping depends on this ordering.
	   if (woj.compareTo("1")==0)  w_order_by  = " order by t4.vlasnik ," + w_order_by1;
	   else                        w_order_by  = " order by  " + w_order_by1;

       String strsql="";

 	   
	   // The font is loaded from fontpath with Cp1250 encoding and embedded; each method that
	   // writes text loads it again.
	   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	   Font cour10  = new Font(wtimes,12,Font.NORMAL); 
       
       PdfContentByte cb = writer.getDirectContent();   
       float a = (float)100.0;  
       float b = (float)50.0;  
       float x = (float)400.0;  
       float y = (float)790.0;  
       
       

       // The values are parsed in sequence, so a failure keeps the default for the failing value
       // and for every value after it. For example, a bad logoposXr keeps x = 400 and y = 790,
       // while a and b keep their parsed values.
       try
       {
         a = Float.parseFloat(logoX);
         b = Float.parseFloat(logoY);

         x = Float.parseFloat(logoposXr);
         y = Float.parseFloat(logoposYr);  
         

       }
       catch (Exception e)
       {
        e.printStackTrace(); 
       }

       // scaleToFit keeps the aspect ratio within a by b; for example, a 200×100 image with a =
       // 100 and b = 50 becomes 100×50. addImage then places it on the direct content with its
       // lower-left corner at (x, y), outside the flow of tables.
       Image jpeg = Image.getInstance(logoFile);
       jpeg.scaleToFit ( a , b);

        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
	   
	
	   
	   
       
	   // The condition on t4.nivoorg sits in WHERE, so rows without a matching torgjed row are
	   // left out even though t4 is left-joined.
	   strsql = " select distinct(t1.sifrad ) "       
	               + " ,        t2.prezime     "
	               + " ,        t2.ime  "
	               + " ,        t2.oib "
	               + " ,        t2.sifram "
	               + " ,        t3.nazram "  
	               + " ,        t4.vlasnik "   
	               + "   from tradsat t1 " 
	               + " left join tradniko t2 on " 
	               + "                                                                  t1.poduzece  = t2.poduzece and "
	               + "                                      t1.sifrad    = t2.sifrad   "
	               + "                      " 
	               + " left join tradmje t3 on " 
	               + "                                      t2.poduzece  = t3.poduzece and "
	               + "                                      t2."
	                   + "sifram   = t3.sifram   "
	               + "                      "  
	                       + " left join torgjed     t4 on  "
	                       + "                                                                  t2.poduzece  = t4.poduzece and "
	                       + "                                       t2.mjezad    = t4.siforgj   "   
	                       + "  where t1.poduzece  = ? and  " 
	                           + "       t1.brobrad between  ? and ?        and t4.nivoorg = 50 " + w_order_by;   
	                    

       
      
      
      PreparedStatement   stmt = con.prepareStatement(strsql);  
      stmt.setString(1, w_poduzece);
      stmt.setString(2, wbrobradod);
      stmt.setString(3, wbrobraddo);
      ResultSet   rs   = stmt.executeQuery();
    
    
      int w_sifrad = 0;   
      String w_prezime = "";
      String w_ime = "";
      long   w_oib = 0L;
       
      int    w_sifram = 0;
      String w_nazram = "";
       
             
      int w_vlasnik = 0;
        
      
      // Pads the oib to 11 digits, so 1234567 prints as "00001234567".
      DecimalFormat   foib = new DecimalFormat("00000000000");
  
      
      
     
      // Must run before PageHead, because the title uses w_nazobr, which is read here.
      Procitaj_Period();

      
	  PageHead(args);

	  Cell cell = null;
	  Table datatable = null; 	  

      int old_vlasnik = 0;
      boolean prvi_prolaz = true;
      
      while(rs.next())
	  {
        w_sifrad    = Fun.myGetInt(rs,"sifrad");	   
		w_prezime   = Fun.myGetString(rs,"prezime");	   
	    w_ime       = Fun.myGetString(rs,"ime");	   
	    w_oib       = Fun.myGetLong(rs,"oib");
        w_sifram    = Fun.myGetInt(rs,"sifram");
        w_nazram    = Fun.myGetString(rs,"nazram");
           
        w_vlasnik = Fun.myGetInt(rs,"vlasnik");

        
       
        
        // old_vlasnik starts at 0, so leading rows whose vlasnik is 0 get no caption. The first
        // non-zero owner then takes the first-pass branch and does not start a new page; for the
        // sequence 0, 0, 7, owner 7 is captioned below those rows.
        if ( (woj.compareTo("1") == 0) && (w_vlasnik != old_vlasnik) )  
	    { 
                      
          if ( prvi_prolaz )
		  {
            prvi_prolaz = false;   
            ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);
            old_vlasnik = w_vlasnik; 
		  }
          else
		  {

   		    document.newPage();          
	        PageHead(args);

		    ispisi_zaglavlje_novi_vlasnik(w_vlasnik,args);

            old_vlasnik = w_vlasnik;

            w_rebr = 0; 	
		  }


	    }

        
        // The number is incremented before it is printed, so the first row shows 1.
        w_rebr = w_rebr + 1;
 
       

	    // Each row is its own one-row table, so fitsPage can test and move a single row to the
	    // next page.
	    datatable = getTable();
        datatable.setOffset((float)0.0);

        cell = new Cell(new Phrase(" " + w_rebr, cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
  	    datatable.addCell(cell);
  	
   	    
   	      	    
   	    cell = new Cell(new Phrase(" " + w_sifrad + " " + w_prezime.trim() + " " + w_ime.trim(), cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	    datatable.addCell(cell);
   	    
  	    cell = new Cell(new Phrase(foib.format(w_oib), cour10));
  	    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
   	    datatable.addCell(cell);
   	    
   	    cell = new Cell(new Phrase("  " + w_sifram   + " " + w_nazram.trim(), cour10));
  	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
   	    datatable.addCell(cell);
   	    

  	    // Spans the last two columns with only a bottom border, leaving a ruled blank space for
  	    // the date and signature.
  	    cell = new Cell(new Phrase("", cour10));
  	    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
  	    cell.setColspan(2);
  	    cell.setBorder(Rectangle.BOTTOM);
   	    datatable.addCell(cell);

	    


          
    		// If the row does not fit with a 15-point margin, a new page is started and the
    		// heading is repeated before the row is added.
    		if ( ! writer.fitsPage(datatable, 15) ) 
    		{
              document.newPage(); 
    	      PageHead(args);
    		}
  		  

    	  document.add(datatable);
		 

	  }  
      // The result set and statement are closed only on the normal path; an exception skips these
      // lines.
      rs.close();    
      stmt.close();


		 


	}
	catch (Exception e)
	{       	        
		  
	  throw new RuntimeException(e);
	}            
    

   	        	 
  } 
   
   /**
    * The same six-column layout is used for the heading row, the owner caption and every data row,
    * so their columns line up. The relative widths add up to 100, and the table spans 105 percent
    * of the available width.
    */
   private Table getTable() throws BadElementException, DocumentException
   {
	 Table datatable = new Table(6);
   	datatable.setPadding((float)0.0);
   	datatable.setSpacing(2.5f);
   	
 	float[] headerwidths = {3, 28, 11, 25, 7, 26}; // percentage
    datatable.setWidths(headerwidths);
   	datatable.setWidth(105); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth((float)0.0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
   	return datatable;
   	
   }
   
   /**
    * The one-column title table takes F_logoOfset as its space above, which leaves room for the
    * logo drawn on the first page.
    */
   private Table getTableNaslov() throws BadElementException, DocumentException
   {
	 Table datatable = new Table(1);
   	datatable.setPadding((float)1.0);
   	datatable.setSpacing((float)0.0);
    datatable.setOffset(F_logoOfset);

   	
 	float[] headerwidths = {100}; // percentage
    datatable.setWidths(headerwidths);
   	datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth((float)0.0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
   	return datatable;
   	
   }
      
   /**
    * Writes the title with w_nazobr, a subtitle and the column heading row; errors are only
    * printed, so a page may lack its heading.
    */
   private void PageHead(String[] args)
   {
	try
	{  

	   
	   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	   Font cour10b = new Font(wtimes,10,Font.BOLD); 
	  


	   Font cour12  = new Font(wtimes,12,Font.NORMAL); 

       Font cour_naslov_b = new Font(wtimes,20,Font.BOLD); 
     
       Table tablenaslov = getTableNaslov();

	   // Only the first page keeps the logo offset; later pages pull the title to the page's top (offset 0),
	   // unless wskok is "1".
	   if (!prvi_prolaz && !wskok.equals("1"))
	   {
		 tablenaslov.setOffset(0);
	   }
	   else
	   {
		 prvi_prolaz = false;
	   }

	   Cell cellnaslov = new Cell(new Phrase(" " +w_nazobr.trim() +
		                                           " - Potpisna lista ", cour_naslov_b));
       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);

	   tablenaslov.addCell(cellnaslov);
	   document.add(tablenaslov);

	   cellnaslov = new Cell(new Phrase("Po prezimenu radnika ", cour12));
   	   tablenaslov = getTableNaslov();
       cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	   tablenaslov.addCell(cellnaslov);

	   // A negative offset pulls the subtitle up against the title above it.
	   tablenaslov.setOffset(-8);

	   document.add(tablenaslov);


	   
	   

	   Table zagtable1 = getTable();
	   zagtable1.setOffset(6);
       Cell cellz = null;
  	
       cellz = new Cell(new Phrase("Rbr ".trim(), cour10b));
   	   cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("Šifra    Prezime i ime ".trim(), cour10b));
  	   cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("OIB", cour10b));
  	   cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase(" Radno mjesto", cour10b));
  	   cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);

       // The embedded line break splits this heading over two lines; trim only removes outer
       // whitespace.
       cellz = new Cell(new Phrase("Datum\npreuzimanja".trim(), cour10b));
       cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);

       cellz = new Cell(new Phrase("Potpis radnika".trim(), cour10b));
  	   cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);
 
       document.add(zagtable1);

	   
	}
	catch (Exception e)
	{       	        
		e.printStackTrace();         
	}            

   }

   /**
    * Adds one caption row across all six columns for an owner. If it does not fit with a 15-point
    * margin, a new page with a heading is started first.
    */
   private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik,String[] args)
   {
	   
	   
	   try
	      {  

       	   BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
       	   Font cour12  = new Font(wtimes,12,Font.NORMAL);         	   

           Table zagtable1 = getTable();
           zagtable1.setOffset(5);
     	   Cell cellz = null;
        	
     	      
           
           cellz = new Cell(new Phrase("Za organizacionu jedinicu : " + w_vlasnik + " " +  citaj_vlasnika(w_vlasnik), cour12));

       	   cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
           cellz.setColspan(6);
    	   zagtable1.addCell(cellz);
    	   
    	   
    	  
     	    
        	if ( ! writer.fitsPage(zagtable1, 15) ) 
        	{
        	   document.newPage(); 
           	   PageHead(args);
        	}
      	  

      	   document.add(zagtable1);

	      }
	      catch (Exception e)
	      {       	        
	          e.printStackTrace();  
			  
	      }
	      
   }

   /**
    * Looks up nazorgj in torgjed for the company, nivoorg 40 and the given siforgj. Returns an
    * empty string when no row matches or the query fails.
    */
   private String citaj_vlasnika(int w_vlasnik )
   {
    String w_nazorgj = "";
    try
    {
	    String sql  = " select nazorgj  " + 
        " from  torgjed  " 
	   + " where poduzece = ? " 
	   + " and   nivoorg = 40 "
	   + " and   siforgj =  ?";
         
	   PreparedStatement   stmt_read = con.prepareStatement(sql);
	   stmt_read.setString(1, w_poduzece.trim());
	   stmt_read.setInt(2, w_vlasnik);
	   ResultSet   rs = stmt_read.executeQuery();
	   if (rs.next())    
	   {
		w_nazorgj = Fun.myGetString(rs,1);
	   }
	   rs.close();
	   stmt_read.close();
    }		
    catch (Exception sqle)
    {
      sqle.printStackTrace();  
      System.out.println(sqle.getMessage());
    }
    return w_nazorgj;
       
   }

 /**
  * Reads the period only for the first brobrad of the range. If no row matches or the query fails,
  * w_nazobr stays "" and the title shows only the fixed text.
  */
 private void Procitaj_Period()
 {
   try
	      {
	    String sql  = " select  mjeobr " +
		        ",          godobr " +
		        ",          nazobr " +
		        "  from  tparmobr  " 
	            + " where poduzece = ? " 
                + "  and brobrad =  ?";

	    PreparedStatement   stmt_read = con.prepareStatement(sql);
	    stmt_read.setString(1, w_poduzece);
	    stmt_read.setString(2, wbrobradod);
	    ResultSet   rs = stmt_read.executeQuery();
	    if (rs.next())    
		{
	 	  w_mjeobr = Fun.myGetInt(rs,"mjeobr");
	      w_godobr = Fun.myGetInt(rs,"godobr");
	      w_nazobr = Fun.myGetString(rs,"nazobr");
       }
	    rs.close();
	    stmt_read.close();
        }
	    catch (Exception sqle)
	    {
	      sqle.printStackTrace();  
	      System.out.println(sqle.getMessage());
	    }
 }

 /**
  * Looks up logo settings in tlogo by company and w_trgovina (args[3]), replacing the logo file
  * with "resources/" plus fileshort, and replacing the sizes, position and offset. Failures other
  * than BMException are only printed, so true is returned whenever no BMException is thrown.
  */
 private boolean citaj_logo() throws BMException
 {
   try
	      {
	    String sql  = "select *    " +
		      " from tlogo  " +
		      " where poduzece = ? " +
		      " and   oj       = ? ";

	    PreparedStatement   stmt_read = con.prepareStatement(sql);
	    stmt_read.setString(1, w_poduzece.trim());
	    stmt_read.setString(2, w_trgovina.trim());
        ResultSet   rs = stmt_read.executeQuery();
        
        
	    if (rs.next())    
	      {
            logoFile    = "resources/" + rs.getString("fileshort").trim();
	        logoX       = rs.getString("logoxs").trim();
	        logoY       = rs.getString("logoys").trim();
	        
	        logoposXr       = rs.getString("logoposxls").trim();
            logoposYr       = rs.getString("logoposyls").trim();
            logoOfset       = rs.getString("logoofsets").trim();

	        // logoX and logoY come from the tlogo row, but logoposX and logoposY still hold the
	        // values from the settings.
	        if (logoX.compareTo("0") == 0 &&
	        		logoY.compareTo("0") == 0 &&
	        		logoposX.compareTo("0") == 0 &&
	        		logoposY.compareTo("0") == 0)  throw new BMException("Treba unijeti poziciju za mali logo");
          
      
	      }
	      rs.close();
	      stmt_read.close();
 
    }		
    catch (BMException e)    
    {
     throw new BMException("Treba unijeti poziciju za mali logo");
    }		
    
    catch (Exception sqle)
    {
      sqle.printStackTrace();  
      System.out.println(sqle.getMessage());
    }
    return true;
      
 }
}
