/*
 * Builds a landscape A4 PDF listing the tradniko rows for the poduzece given in args[0], then
 * passes the file path to Fun.run. main reads the settings through IniXml, creates a temporary PDF
 * in pdfDirectory, opens the shared static document and writer, and calls Report0. Report0 builds
 * the SQL from the option codes in args[7] to args[10], draws the logo and walks the result set,
 * adding one table per row. PageHead writes the titles and column headings, and it runs again
 * after each explicit page break. The ispisi_ methods write group headings and footers when rows
 * are grouped by t5.vlasnik or by strucsp. Grouping relies on the ORDER BY keeping each group's
 * rows together, and on counters and flags kept in fields that these methods share.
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

public class Od50p02_1 {
	/**
	 * Static, so the document and writer are shared by every instance; main sets them and every
	 * other method writes through them.
	 */
	static Document document = null;
	static PdfWriter writer;
	 public String databaseDirectory = "";
	 public String sNameOfPdf = "";
	 public String acrobatpath = "";
	 public String pdfDirectory = "";
	 public String dbDriver = "";
	 public String dbUrl = "";
	 public String dbUser = "";
	 public String dbPassword = "";
	 public String	logoFile  ="";
	 public String	logoX  ="";
	 public String	logoY  ="";	
	 public String	logoposX  ="";
	 public String	logoposY  ="";	
	 public String	logoposXr  ="";
	 public String	logoposYr  ="";		
	 public String	logoOfset  ="";
	 public String	fontpath	="";
	 public float F_logoOfset = 0f;
	 public Connection con; 
    
    /**
     * Used as the prefix of the temporary PDF name; createTempFile inserts a generated part before
     * the .pdf suffix.
     */
    public String naziv_liste  = "Šifarnik_radnika_str_sprema_zanimanje";

	public String w_poduzece = "0";
    public String w_nivo     =  "0";
    public String w_skladiste =  "0";
    public String w_trgovina  =  "0";
    public String w_godina    =  "0";
    public String w_status    =  "0";
    public String w_operater   =  "0";
    
    /**
     * Rows in the current strucsp group. It is reset to 0 when a group opens and incremented
     * afterwards, so the first row counts 1. ispisi_kraja_sprema prints it.
     */
    public  int brojac_spreme = 0;

    /**
     * Read only by PageHead, so only its first call keeps the logo offset on the main title.
     * Report0 declares a local of the same name, which shadows this field.
     */
    private boolean prvi_prolaz = true; 
    /**
     * Set false on the first row and never set back, so it holds for one report per instance.
     */
    private boolean prvi_prolaz1 = true; 
    /**
     * Set by Report0 when args[10] is "1"; it turns on the per-strucsp headings and footers.
     */
    private boolean po_spremi = false;
    
    private String wskok      = "0"; 
    
    /**
     * Running number printed in the first column; it is never reset, so it counts across all
     * groups and pages.
     */
    private int w_rebr  =  0 ;


 /**
  * Instance method despite its name. args needs at least 11 entries, because Report0 reads up to
  * args[10]. Settings missing from IniXml come back as "N/A".
  */
 public void main (String args[]) 
 {
    	w_poduzece  =args[0];
    	w_nivo      =args[1];
    	w_skladiste = args[2];
	    w_trgovina  = args[3];
	    w_godina = args[4];
	    w_status    =args[5];
	    w_operater  =args[6];  
	    try {
	    	IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();

		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 
		
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); 
		acrobatpath  = IniXml.opcije.get("acrobatpath",  "N/A"); 
		
		dbDriver   = IniXml.opcije.get("dbDriver",   "N/A"); 
		dbUrl      = IniXml.opcije.get("dbUrl",      "N/A"); 
		dbUser     = IniXml.opcije.get("dbUser",     "N/A"); 
		dbPassword = IniXml.opcije.get("dbPassword", "N/A"); 

		// This plain name is kept only if createTempFile fails; otherwise the unique temp file's
		// canonical path replaces it.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		File pdffile3 = new File(pdfDirectory);
		File pdffile1 = new File(naziv_liste);
		try {
			pdffile1 = File.createTempFile(naziv_liste, ".pdf",pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
		}
	    catch(Exception sqle)
	    {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	     }
		
		logoFile = IniXml.opcije.get("logoFile", "N/A"); 	
		logoX    = IniXml.opcije.get("logoX", "N/A"); 	
		logoY    = IniXml.opcije.get("logoY", "N/A"); 
		logoposX = IniXml.opcije.get("logoposX", "N/A");
		logoposY = IniXml.opcije.get("logoposY", "N/A");
		logoposXr = IniXml.opcije.get("logoposXr", "N/A");
		logoposYr = IniXml.opcije.get("logoposYr", "N/A");
		logoOfset = IniXml.opcije.get("logoOfset", "N/A");
		fontpath  = IniXml.opcije.get("fontpath",  "N/A");
		
		// Parsed outside any try, so logoOfset must hold a number; the value becomes the offset of
		// every title table made by getTableNaslov.
		F_logoOfset = Float.parseFloat(logoOfset);
    try {

      // Landscape A4 with left, right, top and bottom margins of 26, 26, 25 and 25 points.
      document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
      

      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
      Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
      writer.setPageEvent(events);
      			
      document.addAuthor("Sample Systems d.o.o.");
      document.addCreator("Od.java ver. 1.00");
      document.addSubject("Šifarnik radnika");
      document.open();
      Report0(args);
      
      document.close();
      // Report0 leaves con null when the driver or connection fails; the PDF is then closed but
      // not passed to Fun.run.
      if (con == null) {
    	  return;
      }
      
		try {
			con.close();
		} catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}        
		
	    // Fun.run receives the PDF path as the only element of its argument array.
	    String ppp[] = new String[] {""};
		ppp[0] = sNameOfPdf;
		Fun.run(ppp);
    
	} catch (Exception e) {
      e.printStackTrace();
    }
 }

  /**
   * Reads the option codes args[7] to args[10]. woj "1" groups by t5.vlasnik, args[8] picks the
   * status filter, args[9] "1" sorts by sifrad instead of prezime, and args[10] "1" groups by
   * strucsp.
   */
  private void Report0(String args[]) {
	  
    try
    {
        
    	w_poduzece = args[0];
    	w_nivo     = args[1];
    	w_skladiste = args[2]; 
	    w_trgovina  = args[3];
	    w_godina    = args[4];
	    w_status    = args[5];
	    w_operater  = args[6];  

    	String woj  = args[7];
    	String w_filter  = args[8];
    	String w_sort    = args[9];
    	String w_asprema = args[10];
    	String w_order_by1 = "" ;
    	String w_order_by  = "" ;
    	
    	// With woj "1", asprema "1" and sort "2", the clause becomes " order by t5.vlasnik ,
    	// t1.strucsp,t1.prezime ". Rows of one owner, and within it one strucsp, then stay
    	// together, and the group-change checks in the loop depend on that order.
    	if (w_asprema.compareTo("1") == 0 )
    	{
    		if (w_sort.compareTo("1") == 0 )
    		{
    			w_order_by1 = " t1.strucsp,t1.sifrad  ";
    		}
    		else
    		{
    			w_order_by1 = " t1.strucsp,t1.prezime "; 
    		}
 		    		   
    		
    		po_spremi = true;
    	}
    	else
    	{
    		if (w_sort.compareTo("1") == 0 )
    		{
    			w_order_by1 = " t1.sifrad  ";
    		}
    		else
    		{
    			w_order_by1 = " t1.prezime "; 
    		}
    	
    	}
    	 
    	
    	
    	if (woj.compareTo("1") == 0 )
    	{
    		w_order_by = " order by t5.vlasnik ," + w_order_by1;
    	}
    	else
    	{
    		w_order_by = " order by  "+ w_order_by1;
    	}
    	
    	// Code 2 keeps rows whose statusr is not 0 and code 3 keeps only statusr 0; code 1 or any
    	// other value adds no condition.
    	if (w_filter.compareTo("1") == 0 )
    	{
    		w_filter = " ";
    	}
    	else if (w_filter.compareTo("2") == 0 )
    	{
    		w_filter = " and t1.statusr <> 0 ";
    	}
    	else if (w_filter.compareTo("3") == 0 )
    	{
    		w_filter = "  and t1.statusr = 0 ";
    	}
    	else
    	{
    		w_filter = " ";
    	}
    	
    	String strsql = "";

    	try
      	{
      		String databaseDriverName = dbDriver;
      		// A failure here is only printed and leaves con null. prepareStatement below then
      		// throws, and the outer catch skips the rest of the report body.
      		Class.forName(databaseDriverName).newInstance();
      		con = DriverManager.getConnection(dbUrl,dbUser, dbPassword);
      	}
      	catch(Exception sqle)
      	{
      		sqle.printStackTrace();
      		System.out.println(sqle.getMessage());
      	}
     
      // Cp1250 with embedding, so letters such as Š and Ž in the data and labels print in the
      // configured font.
      BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
      Font cour10        = new Font(wtimes, 10, Font.NORMAL); 
      
      
    

      PdfContentByte cb = writer.getDirectContent();        
      float imgWidth = 100.0f;
      float imgHeight = 50.0f;
      float imgPosX = 400.0f;
      float imgPosY = 790.0f;
      // The values are parsed in order, so when one fails the later ones keep the defaults above.
      // For example, a bad logoY leaves height 50 and position 400, 790, while the width still
      // comes from logoX.
      try
      {
    	  imgWidth = Float.parseFloat(logoX);
    	  imgHeight= Float.parseFloat(logoY);
    	  imgPosX  = Float.parseFloat(logoposXr);
    	  imgPosY  = Float.parseFloat(logoposYr);
      }
      catch(Exception e) 
      {
    	e.printStackTrace();  
      }
      Image jpeg = Image.getInstance(logoFile);
      jpeg.scaleToFit(imgWidth,imgHeight);
      // The matrix scales the image to its fitted size and puts its lower-left corner at imgPosX,
      // imgPosY on the current page's direct content, so the logo appears only on the first page.
      cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),imgPosX,imgPosY);



      // The WHERE test on t5.nivoorg works as a filter on the left join to torgjed, leaving out
      // rows with no level-50 unit for mjezad. Only poduzece is bound as a parameter; the filter
      // and order fragments are appended as text.
      strsql = "select t1.sifrad   ,"
          + "        t1.prezime     ,"
          + "        t1.ime  ,"
          + "        t1.sifram ,"
          + "        t1.mjezad ,"
          + "         t1.strucsp ,"        
          + "        t1.zanima ,"
          + "        t1.skola ,"
          + "        t1.spol  ,"
          + "        t2.nazram ,"
          + "        t3.naziv as nazspre,"
          + "        t4.naziv as nazzan ,"
          + "        t5.vlasnik " 
          + "   from tradniko t1 left join tradmje t2 on "
          + "                                                                           t1.poduzece  = t2.poduzece and"
          + "                                               t1.sifram   = t2.sifram " 
          + "                    left join tstrusp     t3 on "
          + "                                                                           t1.poduzece  = t3.poduzece and"
          + "                                               t1.strucsp   = t3.strucsp " 
          + "                    left join tzanima     t4 on "
          + "                                                                           t1.poduzece  = t4.poduzece and"
          + "                                               t1.zanima    = t4.zanima " 
          + "                    left join torgjed     t5 on "
          + "                                                                           t1.poduzece  = t5.poduzece and "
          + "                                                t1.mjezad    = t5.siforgj "          
          + "      where t1.poduzece  = ? "
          + "        and "
          + "          t5.nivoorg = 50 "
          +  w_filter 
          
          + w_order_by; 
      
      PreparedStatement stmt = con.prepareStatement(strsql);
      stmt.setString(1, w_poduzece);
      ResultSet rs = stmt.executeQuery();

    
    
    
      int     w_sifrad =0; 
	  String   w_prezime=""; 
	  String   w_ime = "";
	  int     w_sifram =0;
	  int     w_strucsp=0;
	  int     old_strucsp = 0;
	  int     w_zanima =0;
	  String   w_nazram=""; 
	  String   w_nazspre = "";
	  String   old_nazspre = "";
	  String   w_nazzan = "";
	  String   w_skola  = "";    
	  String   w_spol   = "";
	  int     w_vlasnik = 0;

	  int     w_redbr_z = 0;

      // Headings for the first page go out before any row is read.
      PageHead(args);
	  Cell cell  = null;
	  Table datatable = null;

	  int old_vlasnik = 0;
	  // This local shadows the field of the same name, so owner grouping and PageHead's first-call
	  // flag are tracked separately.
	  boolean prvi_prolaz = true;
      while (rs.next()) 
      {
    	w_sifrad = Fun.myGetInt(rs,"sifrad");   
      	w_prezime=Fun.myGetString(rs,"prezime");
      	w_ime    =Fun.myGetString(rs,"ime");  
      	w_sifram =Fun.myGetInt(rs,"sifram");   
      	w_strucsp=Fun.myGetInt(rs,"strucsp");   
      	w_zanima =Fun.myGetInt(rs,"zanima");       
      	w_skola  =Fun.myGetString(rs,"skola"); 
      	w_spol   =Fun.myGetString(rs,"spol");    
      	w_nazram =Fun.myGetString(rs,"nazram");  
      	w_nazspre=Fun.myGetString(rs,"nazspre");
      	w_nazzan =Fun.myGetString(rs,"nazzan"); 
      	w_vlasnik = Fun.myGetInt(rs,"vlasnik");
     
      	
      if (woj.compareTo("1") == 0 )
      {  
      		
	      // A first owner of 0 equals the starting old_vlasnik, so no owner heading is written for
	      // it, and the local flag stays true until the owner changes.
	      if (w_vlasnik != old_vlasnik)
	      {
	    	  
	      	if(prvi_prolaz)
	      	{
	      		prvi_prolaz = false;
	      		
	      		ispisi_zaglavlje_novi_vlasnik(w_vlasnik , args);
	      		
	      		old_vlasnik = w_vlasnik; 
	    		

	      	}
	      	else
	      	{
	      		
	            // Closes the previous owner's last strucsp group before the page break; the new
	            // owner then starts on a fresh page with full headings.
	            if (po_spremi)
	            {
	            	ispisi_kraja_sprema( old_nazspre, w_redbr_z, args);
	            }
	            
	        		
	                document.newPage();
	      		
	                PageHead(args);
	      		
	      		
	            ispisi_zaglavlje_novi_vlasnik(w_vlasnik , args);
	        		
	        		
		        if (po_spremi)
		        {
		        	ispisi_zaglavlje_sprema(w_nazspre , args);
		        }
	        		

	        		    
	        	// Resetting the group state here means the strucsp check below sees no change for
	        	// this row, so its heading is not written twice.
	        	old_nazspre = w_nazspre;
	        	old_strucsp = w_strucsp;
	        	brojac_spreme = 0;   
	    		old_vlasnik = w_vlasnik; 
	    		
	    		w_redbr_z =0;
	      	}

	      }
	      
      }
          	
	  if (po_spremi)
	  {
		  // The first row always opens a group, whatever its strucsp.
		  // prvi_prolaz1 stops a footer being printed before any group has been opened.
		  if ( w_strucsp != old_strucsp || prvi_prolaz1) 
		  {
		   
		     if(prvi_prolaz1)
		     {
		        	prvi_prolaz1 = false; 
		     }
		     else
		     {

		            
		            ispisi_kraja_sprema( old_nazspre, w_redbr_z, args);    

		            w_redbr_z = 0;
		     }

	           ispisi_zaglavlje_sprema(w_nazspre , args);
	
	     	    
	       	old_nazspre = w_nazspre;
	       	old_strucsp = w_strucsp;
		    brojac_spreme = 0;   
	
		 }
		 else
		 {
			 // Same group: the footer's name is refreshed from the current row.
			 old_nazspre= Fun.myGetString(rs,"nazspre");  
		 }
		
		    brojac_spreme++;   	
	   }
	   
	   // Counts rows whose spol is exactly "Ž". The count is reset only when a strucsp or owner
	   // group opens, and after the footer has used it, so the current row lands in the new group.
	   if (w_spol.compareTo("Ž") == 0 ) 
	   {
		   w_redbr_z ++; 
	   }
	   
       w_rebr++;		
   		
	   // Each record is its own 10-column table from getTable, matching the PageHead headings,
	   // which span 1+1+1+2+2+2+1 columns.
	   datatable = getTable();
       datatable.setOffset(0f);
       
       cell = new Cell(new Phrase(""+ w_rebr,cour10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       datatable.addCell(cell); 
     
      	cell = new Cell(new Phrase(""+ w_sifrad,cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
 
        cell = new Cell(new Phrase( w_prezime.trim() + " " +  w_ime.trim()  ,cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase( w_sifram + "",cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase( w_nazram.trim() ,cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase( w_strucsp + "",cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase (  w_nazspre.trim() ,cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);

       
        cell = new Cell(new Phrase( w_zanima + "",cour10));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase (  w_nazzan.trim() ,cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        
        cell = new Cell(new Phrase (  w_skola.trim() ,cour10));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
        
        // If the row plus a 15-point margin does not fit, the page is broken and the headings are
        // repeated before the row is added.
        if(!writer.fitsPage(datatable, 15)) 
        {
          document.newPage();
          PageHead(args);
        }
        
        document.add(datatable);
        	  
      	}
      
      	// When grouping by qualification, this final footer closes the last (or an empty) group.
      	if (po_spremi) ispisi_kraja_sprema(old_nazspre,w_redbr_z, args); 

      rs.close();
      stmt.close();
  	
 
      return;
    }
	    catch(Exception e)
	    {
	      e.printStackTrace();
	    }

  }
  /**
   * Three columns with relative widths 50, 10 and 40, used for the strucsp heading and footer.
   * Width 105 is a percentage of the available width, the same as getTable, so their edges line
   * up.
   */
  private Table getTable1() throws BadElementException, DocumentException 
  {
      Table datatable = new Table(3);
	  datatable.setPadding(0);
	  datatable.setSpacing(2.5f);
	  float[] headerwidths = {50, 10, 40 };
	  datatable.setWidths(headerwidths);
	  datatable.setWidth(105);
	  datatable.setAutoFillEmptyCells(true);
	  datatable.setBorderWidth(0.0f);
	  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	  datatable.setDefaultRowspan(1);
	  
	  return datatable;
  }
  /**
   * Ten columns with relative widths summing to 96, one per field of a data row. The table takes
   * 105 percent of the available width, and zero padding and no borders keep the rows compact.
   */
  private Table getTable() throws BadElementException, DocumentException 
  {
      Table datatable = new Table(10);
	  datatable.setPadding(0);
	  datatable.setSpacing(2.5f);
	  float[] headerwidths = { 4, 6, 20,  5, 15,  5,  4,  5, 20, 12 };
	  datatable.setWidths(headerwidths);
	  datatable.setWidth(105);
	  datatable.setAutoFillEmptyCells(true);
	  datatable.setBorderWidth(0.0f);
	  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	  datatable.setDefaultRowspan(1);
	   
	  return datatable;
  }
  /**
   * One full-width column for title lines. The offset from logoOfset adds space above the table;
   * PageHead keeps it only for the first main title.
   */
  private Table getTableNaslov() throws BadElementException, DocumentException 
  {
      Table datatable = new Table(1);
	  datatable.setPadding(1);
	  datatable.setSpacing(0);
	  datatable.setOffset(F_logoOfset);
        
	  float[] headerwidths = { 100};
	  datatable.setWidths(headerwidths);
	  datatable.setWidth(100);
	  datatable.setAutoFillEmptyCells(true);
	  datatable.setBorderWidth(0.0f);
	  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
	  datatable.setDefaultRowspan(1);
	   
	  return datatable;
  }
  /**
   * Writes the main title, a line naming the status filter from args[8], a line naming the sort
   * from args[9], and the column headings. It runs at report start and after each explicit newPage
   * in this class, so every page gets headings.
   */
  private void PageHead(String args[]) 
  {
    try 
    {        
        BaseFont wtimes     = BaseFont.createFont(fontpath, "Cp1250", true);

        Font cour10b        = new Font(wtimes, 10, Font.BOLD); 
        

        Font cour12         = new Font(wtimes, 12, Font.NORMAL);
       
        Font cour_naslov_b   = new Font(wtimes, 20, Font.BOLD); 

        Table tablenaslov = getTableNaslov();
        // On the first call the main title keeps the logo offset. On later pages it is at
        // the page's top (offset 0) unless wskok is "1", and wskok stays "0" in this class.
        if (!prvi_prolaz)  
        {
           if (!wskok.equals("1") )
           {
        	   tablenaslov.setOffset(0);
           }
        }
        else
        {
        	prvi_prolaz = false;
        
        }  
        Cell cellnaslov = new Cell(new Phrase ("Šifarnik radnika" ,cour_naslov_b));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);    
             	  
        document.add(tablenaslov);
        
        String w_filter = args[8];
        String w_sort   = args[9]; 
  	    tablenaslov = getTableNaslov();

        if (w_filter.compareTo("1") == 0 )
        {
        	cellnaslov = new Cell(new Phrase ("Svi radnici " ,cour12));
        }
        if (w_filter.compareTo("2") == 0 )
        {
        	cellnaslov = new Cell(new Phrase ("Samo aktivni " ,cour12));
        }
        if (w_filter.compareTo("3") == 0 )
        {
        	cellnaslov = new Cell(new Phrase ("Neaktivni radnici " ,cour12));
        }
        
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);  
        // A negative offset pulls the subtitle up toward the line above it.
        tablenaslov.setOffset(-8f);       	  
        document.add(tablenaslov);
        
        
        if (w_sort.compareTo("1") == 0 )
        {
        	cellnaslov = new Cell(new Phrase ("Po šifri radnika " ,cour12));
        }
        else
        {
        	cellnaslov = new Cell(new Phrase ("Po prezimenu radnika " ,cour12));
        }
        tablenaslov = getTableNaslov();
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-8f); 
        document.add(tablenaslov);
        
        Table zagtable1 = getTable();
        zagtable1.setOffset(5f);
        Cell cellz = null ;
        
      	cellz = new Cell(new Phrase("Rbr",cour10b));
    	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
        // The bottom border draws a line under each column heading.
        cellz.setBorder(Rectangle.BOTTOM);
      	zagtable1.addCell(cellz);
        
      	cellz = new Cell(new Phrase("Šifra",cour10b));
    	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellz.setBorder(Rectangle.BOTTOM);
      	zagtable1.addCell(cellz);
        
        cellz = new Cell(new Phrase("Prezime i ime ",cour10b));
      	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellz.setBorder(Rectangle.BOTTOM);
        zagtable1.addCell(cellz);
        
      	cellz = new Cell(new Phrase("Radno mjesto",cour10b));
    	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellz.setBorder(Rectangle.BOTTOM);
        // Colspan 2 covers both the code and the name columns of a data row.
        cellz.setColspan(2);
      	zagtable1.addCell(cellz);
      	
        
        cellz = new Cell(new Phrase("Str. sprema",cour10b));
      	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellz.setBorder(Rectangle.BOTTOM);
        cellz.setColspan(2);
        zagtable1.addCell(cellz);
        
    	cellz = new Cell(new Phrase("Zanimanje",cour10b));
       	cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellz.setBorder(Rectangle.BOTTOM);
        cellz.setColspan(2);
      	zagtable1.addCell(cellz);
      	 
      	cellz = new Cell(new Phrase("Škola",cour10b));
      	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
        cellz.setBorder(Rectangle.BOTTOM);
      	zagtable1.addCell(cellz);

  		document.add(zagtable1);     
        
         	  

        
        }
        catch(Exception e) 
        {
          e.printStackTrace();
        }
  }     
  /**
   * Writes a line with the vlasnik code and the name from citaj_vlasnika, spanning six of the ten
   * columns. If the line would not fit, it first breaks the page and repeats the headings.
   */
  private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik , String args[])
  {
	  try
	  { 
	       BaseFont wtimes     = BaseFont.createFont(fontpath, "Cp1250", true);
	  	   Font cour12         = new Font(wtimes, 12, Font.NORMAL); 

           Table zagtable1 = getTable();
           zagtable1.setOffset(5f);
           Cell cellz = null ;
           
           cellz = new Cell(new Phrase("Za organizacionu jedinicu : " + w_vlasnik + " " + citaj_vlasnika(w_vlasnik) ,cour12));
      	   cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
           cellz.setColspan(6);
           zagtable1.addCell(cellz);

           if(!writer.fitsPage(zagtable1, 15)) 
           {
             document.newPage();
             PageHead(args);
           }
   		   document.add(zagtable1);     

  
	  	             	  
	    } 
	    catch(Exception e)
   	    {
   	      e.printStackTrace();
   	    }
  	
  }
  
  /**
   * A blank row with a top border draws a separator across all three columns; the label and the
   * group name follow, underlined by bottom borders.
   */
  private void ispisi_zaglavlje_sprema(String w_nazspre, String args[])
  {
	  
	  try
	  {
	       BaseFont wtimes     = BaseFont.createFont(fontpath, "Cp1250", true);
	  	   Font cour12         = new Font(wtimes, 12, Font.NORMAL); 
           Table zagtable2 = getTable1();
           zagtable2.setOffset(0f);
           Cell celz2 = null ;

           celz2 = new Cell(new Phrase(""  ,cour12));
  	       celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
           celz2.setBorder(Cell.TOP);
           celz2.setColspan(3);
	       zagtable2.addCell(celz2);
     	   
	       celz2 = new Cell(new Phrase("Radnici sa stručnom spremom : "  ,cour12));
  	       celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
           celz2.setBorder(Cell.BOTTOM);
	       zagtable2.addCell(celz2);
  	     
  	       celz2 = new Cell(new Phrase (  w_nazspre + ""  ,cour12));
  	       celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
           celz2.setBorder(Cell.BOTTOM);
	       zagtable2.addCell(celz2);
  	     
           celz2 = new Cell(new Phrase(""  ,cour12));
  	       celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
           celz2.setBorder(Cell.BOTTOM);
	       zagtable2.addCell(celz2);
	       
           if(!writer.fitsPage(zagtable2, 15)) 
           {
             document.newPage();
	         PageHead(args);
           }
		   document.add(zagtable2);     
  
	    }
		catch(Exception e)
		{
	      e.printStackTrace();
	    }  
  }	
  

  /**
   * Writes the group footer from old_nazspre, brojac_spreme and the "Ž" count. For example, 7 rows
   * of which 3 match give "7" and " Od toga 3 " followed by Fun.Convert of Padez(3).
   */
  private void ispisi_kraja_sprema(String old_nazspre, int w_redbr_z , String args[])
  {
	  
	  try
	  {
	       BaseFont wtimes     = BaseFont.createFont(fontpath, "Cp1250", true);
	  	   Font cour12         = new Font(wtimes, 12, Font.NORMAL); 
        
        Table zagtable2 = getTable1();
        zagtable2.setOffset(0f);
        Cell celz2 = null ;
        
        celz2 = new Cell(new Phrase(""  ,cour12));
  	    celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
        celz2.setBorder(Cell.TOP);
        celz2.setColspan(3);
	    zagtable2.addCell(celz2);
     	 
       	celz2 = new Cell(new Phrase("Broj radnika  sa stručnom spremom : " + old_nazspre ,cour12));
  	    celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
	    zagtable2.addCell(celz2);
        
  	    celz2 = new Cell(new Phrase (  brojac_spreme + ""  ,cour12));
  	    celz2.setHorizontalAlignment(Element.ALIGN_RIGHT);
	    zagtable2.addCell(celz2);
	    
        celz2 = new Cell(new Phrase (  " Od toga " + w_redbr_z + " " + Fun.Convert( Padez(w_redbr_z) )   ,cour12));
        celz2.setHorizontalAlignment(Element.ALIGN_CENTER);
	    zagtable2.addCell(celz2);

        if(!writer.fitsPage(zagtable2, 15)) 
        {
           document.newPage();
	       PageHead(args);
        } 
        document.add(zagtable2);     

 
	    }
		catch(Exception e)
		{
	   	   e.printStackTrace();
   		}  
  }	

  /**
   * Looks up nazorgj of the level-40 torgjed row with code w_vlasnik for the current poduzece.
   * Only the first match is used, and "" is returned when nothing matches or the query fails.
   */
  private String citaj_vlasnika(int w_vlasnik )
  {
  	String w_nazorgj = "";
    try
    {
    	String sql = "select nazorgj "+
    	             " from torgjed " + 
                     " where poduzece = ? " +
                     " and   nivoorg = 40 " +
                     " and   siforgj =  " + w_vlasnik;    

        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, w_poduzece.trim());
    	ResultSet rs = stmt_read.executeQuery();
    	if(rs.next()) 
    	{
    		w_nazorgj = Fun.myGetString(rs,1);    
    	}
    	rs.close();
    	stmt_read.close();
    }
    catch(Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }        

    return w_nazorgj;
  }
  

	/**
	 * Picks a word form from the count's last digit. Counts ending in 2-4 give "žene " except
	 * 12-14, counts ending in 1 give "žena " except 11, and all others give "žena  " with two
	 * spaces. For example, 22 gives "žene ", while 13 and 11 reach the last case; negative counts
	 * also end there, since their remainder is negative.
	 */
	public  String Padez (int sta)
	{
		String res = "";
		int mod = sta%10;
		if ((mod == 2 || mod == 3 || mod == 4) && !(sta >= 12 && sta <= 14))
		{
			res =  "žene ";
		}
		else if (mod == 1 && sta != 11)
		{
			
			res =  "žena ";
		}
		else
		{
			res =  "žena  ";
		}
	
		return res;
	}
    
}
