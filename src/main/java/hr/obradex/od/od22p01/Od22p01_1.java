/*
 * Builds a PDF report of each employee's prior, in-company and total length of service, together
 * with a derived seniority value, and writes that value back to the employee table. main reads
 * positional arguments and IniXml settings, creates a temporary PDF, and opens the shared static
 * document and writer. It then calls Report0, closes the document and connection, and passes the
 * file path to Fun.run. Report0 opens the JDBC connection, draws the logo, and for each selected
 * row computes the service periods, updates minulir and adds a 16-column row. It calls PageHead on
 * the first page and again whenever the next row would not fit. getTable fixes the column layout
 * that both PageHead's header and Report0's rows depend on.
 */
package hr.obradex.od.od22p01;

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

import hr.obradex.util.DateDiff;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Od22p01_1
{
	/**
	 * Static and shared by main, Report0 and PageHead; main must create and open it before Report0
	 * adds any content.
	 */
	static com.lowagie.text.Document document = null;
	/**
	 * Set in main and used by Report0 for the direct content (logo) and for fitsPage checks before
	 * each row.
	 */
	static com.lowagie.text.pdf.PdfWriter writer;

  public String databaseDirectory = "";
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
  public String logoposXr = "";
  public String logoposYr = "";
  public String logoOfset = "";

  public String fontpath  = "";
  public float F_logoOfset = 0;
  public Connection con;
  /**
   * Serves both as the report name and as the prefix of the temporary PDF file created in main.
   */
  public String naziv_liste = "Obračun minulog rada";
  
  public String   w_poduzece = "0";
  public String   w_nivo = "0" ;
  public String   w_skladiste = "0" ;
  public String   w_trgovina = "0";
  public String   w_godina = "0";
  public String   w_status = "0";
  public String   w_operater = "0";


  public String w_tekst_uvjet = "" ;
  /**
   * Starts true and is cleared by the first PageHead call, so only the first page heading keeps
   * the logo offset.
   */
  private boolean prvi_prolaz = true;
  private String wskok = "0";
  /**
   * Running row number printed in the first column; it counts over the whole report and is never
   * reset between pages.
   */
  private int w_rebr = 0;
  double w_minulir = 0;
  int w_tipstaza = 0;

  public Od22p01_1()
  {
  }

  // ======================================================================
  // =============    MAIN              ===================================
  // ======================================================================
  public void main(String[] args)
  {
	// Fills the selection fields from the first seven positional arguments; Report0 repeats this
	// and also needs args[7] to args[11], so at least twelve arguments are expected.
	w_poduzece = args[0] ;
	w_nivo = args[1] ;
	w_skladiste = args[2] ;
	w_trgovina = args[3] ;
	w_godina = args[4] ;
	w_status = args[5] ;
	w_operater = args[6] ;
	
    //-----------------------------------------------------------------   
    // Preuzmi parametre iz ini datoteke
   //------------------------------------------------------------------
    try  
    {
    // A failure to load the settings is only printed, so the lookups below then depend on what
    // IniXml.opcije holds.
    IniXml.IniXml();
    }
    catch(Exception ep)
    {
      ep.printStackTrace();
    }  
    
    databaseDirectory =  IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory =  IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath =  IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver  =  IniXml.opcije.get("dbDriver", "N/A");
    dbUrl  =  IniXml.opcije.get("dbUrl", "N/A");
    dbUser  =  IniXml.opcije.get("dbUser", "N/A");
    dbPassword  =  IniXml.opcije.get("dbPassword", "N/A");

    
    // Fallback file name, kept only if creating the temporary file below fails.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    /* Stvori privremeni file u direktoriju za pdf */
    java.io.File pdffile3 = new java.io.File(pdfDirectory);
    java.io.File pdffile1 = new java.io.File(naziv_liste);
    try
    {
      // createTempFile adds a unique part between the prefix and ".pdf", so repeated runs do not
      // overwrite each other's output.
      pdffile1 = java.io.File.createTempFile(naziv_liste, ".pdf", pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();    
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }    
    logoFile =  IniXml.opcije.get("logoFile", "N/A");
    logoX =  IniXml.opcije.get("logoX", "N/A");
    logoY =  IniXml.opcije.get("logoY", "N/A");
    logoposX =  IniXml.opcije.get("logoposX", "N/A");
    logoposY =  IniXml.opcije.get("logoposY", "N/A");
    logoposXr =  IniXml.opcije.get("logoposXr", "N/A");
    logoposYr =  IniXml.opcije.get("logoposYr", "N/A");
    logoOfset =  IniXml.opcije.get("logoOfset", "N/A");
    fontpath = IniXml.opcije.get("fontpath", "N/A");
    // Parsed outside any try block, so a non-numeric logoOfset (including the "N/A" default)
    // propagates out of main before the document is created.
    F_logoOfset = Float.parseFloat(logoOfset);
    
    try
    {
      // Create document i open it
     	  document = new com.lowagie.text.Document(com.lowagie.text.PageSize.A4, 26, 26, 25, 25);  
      // The PDF is streamed straight into the temporary file; Fun.MyPageEventsA4 is registered
      // before open so its page events apply from the first page.
      writer = com.lowagie.text.pdf.PdfWriter.getInstance ( document,   new FileOutputStream (sNameOfPdf));
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4(); 
      writer.setPageEvent(events);
      document.addAuthor("Example Soft d.o.o.");
      document.addCreator("Od.java ver. 1.00");
      document.addSubject("Šifarnik radnika");
      document.open();   
      // If Report0 throws, the catch below only prints the error, so the document is not closed
      // and Fun.run is not called.
      Report0(args);
      document.close();
      try
      {
        // Closed here rather than in Report0 because the connection field stays open for the whole
        // of report generation.
        con.close();
      }
       catch (Exception sqle)
       {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
       }
      String[] ppp = new String[1];
      ppp[0] = sNameOfPdf;
      Fun.run( ppp );
    }
    catch (Exception e)
    {
        e.printStackTrace();
    }
  }


  // ======================================================================
  // =============       Report0                  ===================
  // ======================================================================

  private void Report0(String[] args)
  {
    try
    {
        w_poduzece = args[0] ;
        w_nivo = args[1] ;
        w_skladiste = args[2] ;
        w_trgovina = args[3] ;
        w_godina = args[4] ;
        w_status = args[5] ;
        w_operater = args[6] ;
        
	// args[8] selects which employees are listed, args[9] is the dd.MM.yyyy cut-off date, args[10]
	// the seniority cap and args[11] the choice of prior-service columns.
	String woj = args[7];
	String w_filter = args[8];
	String w_datumdo  = args[9];  //  U args[9] je datum do kojeg se racuna staz
	String limitp = args[10];  //  U args[10] je limit minulog rada
	String tipstaza = args[11]; // u args[11] je "1" "2" ili "3" - koji se prijasnji staz uzima
	double w_limitp = MyDouble.parseDouble(limitp);
	// A limit of 0 is replaced by a fixed default so the cap applied to minulir below still has a
	// bound.
	if (w_limitp == 0)
	{
	  w_limitp = 30*(1+1/6);
	}
	Date w_datumdo_k = null;
    // =================- Select ======================
    String w_order_by = " order by sifrad ";
    // Turns the filter code into an SQL fragment that is appended to the select: "2" keeps rows
    // with statusr not 0, "3" keeps rows with statusr 0, and "1" or any other code adds no
    // condition.
    if (w_filter.compareTo("1") == 0 ) w_filter = " ";
    else if (w_filter.compareTo("2") == 0 ) w_filter = " and statusr <> 0 ";
    else if (w_filter.compareTo("3") == 0 ) w_filter = "  and statusr = 0";
    else w_filter = " ";

    String strsql = "";

    try  
    {
        String databaseDriverName = dbDriver;  
        // Loads the configured JDBC driver class by name before asking DriverManager for a
        // connection; a failure is only printed, and the later prepareStatement then fails into
        // the outer catch.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }
 	
    com.lowagie.text.pdf.BaseFont wtimes = null;
      // The font is embedded with the CP1250 encoding so the Croatian letters in titles and names
      // render in the PDF.
      wtimes = BaseFont.createFont ( fontpath, BaseFont.CP1250, true);      
      
    com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.NORMAL);

    com.lowagie.text.pdf.PdfContentByte cb = writer.getDirectContent();
      
    float logoWidth = 100;
    float logoHeight = 50;
    float x = 400;
    float y = 790;
      try 
      {
    	  // Settings are parsed in order, so on the first bad value the remaining ones keep their
    	  // defaults (100 by 50 points at 400, 790).
    	  logoWidth = Float.parseFloat(logoX);
    	  logoHeight  = Float.parseFloat(logoY);
    	  x = Float.parseFloat(logoposX);
    	  y = Float.parseFloat(logoposY);
      }
      catch (Exception e) 
      {   
          e.printStackTrace();
      }
      Image jpeg = Image.getInstance(logoFile);
    jpeg.scaleToFit(logoWidth, logoHeight);
    // Draws the logo at an absolute page position using a scale-only matrix, outside the flow of
    // tables added to the document.
    cb.addImage(jpeg,    jpeg.scaledWidth(),    0,    0,     jpeg.scaledHeight(),   x, y);
     
    // -----------------    polja iz tablice    -------------------- 

    int w_sifrad = 0;
    String w_prezime = "";
    String w_ime = "";
    long w_oib = 0;
    Date w_datpr = null;
    Date w_datkraj = null;
    String w_datpr_s = "";
    String w_datkraj_s = "";
    int w_stgg = 0;
    int w_stmm = 0;
    int w_stdd = 0;
    int w_stgg_r = 0;
    int w_stmm_r = 0;
    int w_stdd_r = 0;
    int w_stgg_u = 0;
    int w_stmm_u = 0;
    int w_stdd_u = 0;

    

    DateDiff staz = new DateDiff();
    DecimalFormat foib = new DecimalFormat("00000000000");
    String stdateFormat = "dd.MM.yyyy";
    SimpleDateFormat df = new SimpleDateFormat(stdateFormat);
    
    try
    { 
        // On a parse failure the exception is ignored and the cut-off date stays null.
        w_datumdo_k = df.parse(w_datumdo);
    } catch (Exception ex) 
    {
    }    

    // Writes the first page heading before any data row.
    PageHead(args);

    Cell cell = null;
    Table datatable = null;

    int old_vlasnik = 0;
    boolean prvi_prolaz=true;

    // A non-numeric company code throws here and ends the report through the outer catch.
    long w_poduzece_n = Long.parseLong(w_poduzece.trim());

    // Rows without a start date are excluded because every service calculation below starts from
    // datpr.
    PreparedStatement stmt = con.prepareStatement(
             "select sifrad  ,        prezime     ,        ime  ,        oib ,        mjezad ," 
             +"         datpr ,        datkraj ,       to_char(datpr ,'dd-MM-yyyy') as datpr_s," 
             +"       to_char(datkraj ,'dd-MM-yyyy') as datkraj_s,"
             +"       stgg ,        stmm ,        stdd ,       stizgg ,        stizmm ,       stizdd"  
             +"   from tradniko   where poduzece  = ?"
             +" and datpr is not null "
             +w_filter
             +w_order_by );
    // Prepared once and reused for each row to store that employee's computed seniority value.
    PreparedStatement stmtu = con.prepareStatement(
             "update tradniko set minulir =  ?"
             + " where poduzece = ?"
             + "   and sifrad  = ?" );
    
    stmt.setLong(1, w_poduzece_n);
    ResultSet rs = stmt.executeQuery();
    while( rs.next() )
    {      
      w_sifrad    = Fun.myGetInt(     rs, "sifrad" );
      w_prezime    = Fun.myGetString(  rs, "prezime" );
      w_ime    = Fun.myGetString(  rs, "ime" );
      w_oib    = Fun.myGetLong(    rs, "oib" );
      w_datpr    = Fun.myGetDate(    rs, "datpr" );
      w_datpr_s    = Fun.myGetString(    rs, "datpr_s" );
      w_datkraj_s    = Fun.myGetString(    rs, "datkraj_s" );

      w_datkraj    = Fun.myGetDate(    rs, "datkraj" );

      // Code 1 takes prior service from stgg/stmm/stdd, 2 ignores prior service and 3 takes it
      // from stizgg/stizmm/stizdd; any other code leaves the values from the previous row, or
      // zeros on the first row.
      int minstaz = Integer.parseInt(tipstaza);
      switch (minstaz) {
      case 1:
    	  w_stgg    = Fun.myGetInt(     rs, "stgg" );
    	  w_stmm    = Fun.myGetInt(     rs, "stmm" );
    	  w_stdd    = Fun.myGetInt(     rs, "stdd" );
    	  break;
      case 2:
    	  w_stgg = 0;
    	  w_stmm = 0;
    	  w_stdd = 0;
    	  break;
      case 3: 
          w_stgg    = Fun.myGetInt(     rs, "stizgg" );
          w_stmm    = Fun.myGetInt(     rs, "stizmm" );
          w_stdd    = Fun.myGetInt(     rs, "stizdd" );
          break;
        }

	  /* Staz u poduzecu: od datuma pocetka do datuma prestanka ili do zadanog datuma */
	  if (w_datkraj == null) 
	  {
		  // Without an end date, service runs from the start date to the cut-off; a start on or
		  // after the cut-off gives a fresh DateDiff instead.
		  if (Fun.dateCompare(w_datpr, w_datumdo_k) < 0)
		  {
			  staz.recalc(w_datpr, w_datumdo_k); 
		  } else
		  {
			  staz = new DateDiff();	  
		  } 
	  } else
	  {
		  // With an end date, an end before the start gives a fresh DateDiff, an end before the
		  // cut-off counts up to the end, and otherwise counting stops at the cut-off.
		  if (Fun.dateCompare(w_datkraj, w_datpr) < 0)
		  {
			  staz = new DateDiff();	  
		  } else if (Fun.dateCompare(w_datkraj, w_datumdo_k) < 0)
		  {
			  staz.recalc(w_datpr, w_datkraj );
		  } else
		  {
			  staz.recalc(w_datpr, w_datumdo_k);	  
		  }
	  }
	  
	  w_stdd_r = staz.getDays();
  	  w_stmm_r = staz.getMonths();
  	  w_stgg_r = staz.getYears();

  	  /* Ukupni staz = prijasnji staz + staz u poduzecu, s prijenosom dana i mjeseci */
  	  w_stdd_u = w_stdd + w_stdd_r;
  	  // Days and months each carry at most once. For example, prior 5y 8m 20d plus company 3y 6m
  	  // 15d gives 35 days, which becomes 4 with one month carried; months become 1+8+6=15, which
  	  // becomes 3 with one year carried; years become 1+5+3=9.
  	  if(w_stdd_u > 31 )
  	  {
  		  w_stdd_u    = w_stdd_u - 31;
  		  w_stmm_u = w_stmm_u + 1;
  	  }
  	  w_stmm_u = w_stmm_u + w_stmm + w_stmm_r;
  	  if (w_stmm_u > 11 )
  	  {
  		  w_stmm_u  = w_stmm_u - 12;
  		  w_stgg_u  = w_stgg_u + 1;
  	  }
  	  w_stgg_u  = w_stgg_u  + w_stgg + w_stgg_r;
  	  // Seniority is half the total full years, so 9 years gives 4.5, capped at the limit from
  	  // args[10].
  	  w_minulir = w_stgg_u/2d;
  	  if (w_minulir > w_limitp)
  	  {
  		 w_minulir = w_limitp;  
  	  }

  	  /* update tradniko set minulir */
  	  stmtu.setDouble(1, w_minulir);
  	  stmtu.setLong(2, w_poduzece_n);
  	  stmtu.setInt(3, w_sifrad);
  	  stmtu.executeUpdate();
  		
  	  w_rebr++;   
      
	  // Each employee gets its own one-row table; its 16 cells match the column layout of getTable
	  // and the header built in PageHead.
	  datatable = getTable();
	  datatable.setOffset(0);


	  cell = new Cell(new Phrase(w_rebr + "",  cour10));
	  cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
	  datatable.addCell (cell);
	  
	  cell = new Cell(new Phrase(w_sifrad + "",  cour10));
	  cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
	  datatable.addCell (cell);
	  
	  cell = new Cell(new Phrase(w_prezime.trim() + " " + w_ime.trim(),  cour10));
	  cell.setHorizontalAlignment( Element.ALIGN_LEFT );
	  datatable.addCell (cell);
	  
	  // The OIB is printed zero-padded to 11 digits.
	  cell = new Cell(new Phrase(foib.format(w_oib),  cour10));
	  cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
	  datatable.addCell (cell);
	  
	  cell = new Cell(new Phrase(w_stgg + "",  cour10));
	  cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
	  datatable.addCell (cell);
	  
	  cell = new Cell(new Phrase(w_stmm + "",  cour10));
	  cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
	  datatable.addCell (cell);
	  
	  cell = new Cell(new Phrase(w_stdd + "",  cour10));
	  cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
	  datatable.addCell (cell);
	  
	  cell = new Cell(new Phrase(w_datpr_s + "",  cour10));
	  cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
	  datatable.addCell (cell);
	  
	  cell = new Cell(new Phrase(w_stgg_r + "",  cour10));
	  cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
	  datatable.addCell (cell);
	  
	  cell = new Cell(new Phrase(w_stmm_r + "",  cour10));
	  cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
	  datatable.addCell (cell);
	  
	  cell = new Cell(new Phrase(w_stdd_r + "",  cour10));
	  cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
	  datatable.addCell (cell);

	  cell = new Cell(new Phrase(w_datkraj_s + "",  cour10));
	  cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
	  datatable.addCell (cell);
	  
	  cell = new Cell(new Phrase(w_stgg_u + "",  cour10));
	  cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
	  datatable.addCell (cell);
	  
	  cell = new Cell(new Phrase(w_stmm_u + "",  cour10));
	  cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
	  datatable.addCell (cell);
	  
	  cell = new Cell(new Phrase(w_stdd_u + "",  cour10));
	  cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
	  datatable.addCell (cell);
	  
	  cell = new Cell(new Phrase(w_minulir + "",  cour10));
	  cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
	  datatable.addCell (cell);

     // If the row would not fit with 15 points to spare, a new page with a fresh heading is
     // started before the row is added.
     if (! writer.fitsPage(datatable, 15))  
     {
      document.newPage();
      PageHead(args);
     }
      document.add (datatable);
      // The totals are reset because the carry steps above add into them; without this reset, a
      // row would inherit the previous row's total.
      w_stdd_u = 0;
      w_stmm_u = 0;
      w_stgg_u = 0;
    }
    rs.close();    
    stmt.close();
    stmtu.close();
    } catch (Exception e) 
      { 	
  	   e.printStackTrace();
  	   // Rethrown after printing so main's catch skips closing the document and opening the file.
  	   throw new RuntimeException(e);
        }  
}

  // ======================================================================
  // =============       getTable                ===================
  // ======================================================================
  private Table getTable() throws BadElementException, DocumentException
  {
	  int razlomdoe = 16;  
	  Table datatable = new Table(razlomdoe);
      datatable.setPadding (0);
      datatable.setSpacing (2.5f);
      // Sixteen relative widths: number, code, name, OIB, three prior-service columns, start date,
      // three company-service columns, end date, three total columns and the seniority value.
      float[] headerwidths1 = {   4f,     5f,     23f,    13f,   3f,3f,3f,          10f,          3f,3f, 3f,    10f,         3f,3f,3f,     6f};
      datatable.setWidths( headerwidths1 );
      // The table's width is given as a percentage of the available page width, so 105 makes it
      // slightly wider than the margins.
      datatable.setWidth(105);
      // Missing cells are filled automatically, so a row with fewer than 16 cells still keeps the
      // table's shape.
      datatable.setAutoFillEmptyCells (true);
      datatable.setBorderWidth (0);
      datatable.setDefaultCellBorder (com.lowagie.text.Rectangle.NO_BORDER);
      datatable.setDefaultRowspan (1);
     
      return datatable;
  }  /*e-getTable*/ 
  

  // ======================================================================
  // =============       getTableNaslov          ===================
  // ======================================================================
  private Table getTableNaslov() throws BadElementException, DocumentException
  {
    // Single full-width, borderless column used for each heading line.
    Table datatable = new Table(1);
    datatable.setPadding (1);
    float[] headerwidths = new float[1];
    datatable.setSpacing (0f);
    // Spaces the heading down by the configured logo offset so it sits below the logo; PageHead
    // overrides this for later lines and later pages.
    datatable.setOffset(F_logoOfset);
    
    headerwidths[0] = 100f;
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells (true);
    datatable.setBorderWidth (0);
    datatable.setDefaultCellBorder (com.lowagie.text.Rectangle.NO_BORDER);
    datatable.setDefaultRowspan (1);
   
    return datatable;
  }
    
  // ======================================================================
  // =============          PageHead           ===================
  // ======================================================================

  private void PageHead(String[] args)
  {
    try
    {     
        com.lowagie.text.pdf.BaseFont wtimes = null;
        // Fonts are rebuilt on each call, using the same embedded CP1250 font as the data rows.
        wtimes = BaseFont.createFont ( fontpath, BaseFont.CP1250, true);      	
        
        com.lowagie.text.Font cour8b = new com.lowagie.text.Font(wtimes, 8, com.lowagie.text.Font.BOLD);
        com.lowagie.text.Font cour10b = new com.lowagie.text.Font(wtimes, 10, com.lowagie.text.Font.BOLD);
        com.lowagie.text.Font cour12 = new com.lowagie.text.Font(wtimes, 12, com.lowagie.text.Font.NORMAL);
        com.lowagie.text.Font cour_naslov_b = new com.lowagie.text.Font(wtimes, 20, com.lowagie.text.Font.BOLD);

      Cell cellnaslov = null;
      Table tablenaslov = getTableNaslov();
      
      // The first page head keeps the logo offset. Later page heads are pulled to the page's top (offset 0)
      // unless wskok is "1".
      if (! prvi_prolaz &&   ! wskok.equals("1"))    
      {
       tablenaslov.setOffset(0);
      } else
      {
       prvi_prolaz = false;
      }
      
      cellnaslov = new Cell (new Phrase ("Rekap. staža i minulog rada po radnicima " , cour_naslov_b));
      cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER );
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);
      tablenaslov = getTableNaslov();
 
      // Reads the raw filter code from args, which Report0's SQL rewriting does not change; for a
      // code other than 1, 2 or 3 the title cell from above is reused as the subtitle.
      String w_filter = args[8];
      String w_sort = args[9];
      if (w_filter.compareTo("1") == 0 ) cellnaslov = new Cell (new Phrase ("Svi radnici" , cour12));
      if (w_filter.compareTo("2") == 0 ) cellnaslov = new Cell (new Phrase ("Aktivni radnici" , cour12));
      if (w_filter.compareTo("3") == 0 ) cellnaslov = new Cell (new Phrase ("Otišli " , cour12));
      cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER );
      tablenaslov.addCell(cellnaslov);
      // A negative offset pulls this subtitle up toward the title line.
      tablenaslov.setOffset(-8);
      document.add(tablenaslov);
      tablenaslov = getTableNaslov();
      
      cellnaslov.setHorizontalAlignment( Element.ALIGN_CENTER );
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-8);

      document.add(tablenaslov);
      
      
      // zaglavlje tablice
      Table zagtable1 = getTable();
      // Header cells with colspan 3 cover each GG/MM/DD triple, so the header uses the same 16
      // columns as the data rows.
      zagtable1.setOffset(5);
      Cell cellz = null;
      cellz =  new Cell (new Phrase ("Rbr", cour10b)); 
      cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
      cellz.setBorder (Rectangle.BOTTOM);
      zagtable1.addCell(cellz);
     
      cellz =  new Cell (new Phrase ("Šifra", cour10b)); 
      cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
      cellz.setBorder (Rectangle.BOTTOM);
      zagtable1.addCell(cellz);
     
      cellz =  new Cell (new Phrase ("Prezime i ime ", cour10b)); 
      cellz.setHorizontalAlignment( Element.ALIGN_LEFT );
      cellz.setBorder (Rectangle.BOTTOM);
      zagtable1.addCell(cellz);
     
      cellz =  new Cell (new Phrase ("OIB", cour10b)); 
      cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
      cellz.setBorder (Rectangle.BOTTOM);
      zagtable1.addCell(cellz);
      
      cellz =  new Cell (new Phrase ("Prije staž\n GG MM DD", cour8b)); 
      cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
      cellz.setBorder (Rectangle.BOTTOM);
      cellz.setColspan(3);
      zagtable1.addCell(cellz);
     
      cellz =  new Cell (new Phrase ("Datum\npocetka r", cour10b)); 
      cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
      cellz.setBorder (Rectangle.BOTTOM);
      zagtable1.addCell(cellz);
      
      cellz =  new Cell (new Phrase ("Staž u poduzeću\n GG MM DD ", cour8b)); 
      cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
      cellz.setBorder (Rectangle.BOTTOM);
      cellz.setColspan(3);
      zagtable1.addCell(cellz);
     
      cellz =  new Cell (new Phrase ("Datum\nprestanka", cour10b)); 
      cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
      cellz.setBorder (Rectangle.BOTTOM);
      zagtable1.addCell(cellz);

      cellz =  new Cell (new Phrase ("Ukupni staž\n GG MM DD ", cour8b)); 
      cellz.setHorizontalAlignment( Element.ALIGN_CENTER );
      cellz.setBorder (Rectangle.BOTTOM);
      cellz.setColspan(3);
      zagtable1.addCell(cellz);
     
      cellz =  new Cell (new Phrase ("Novi minuli rad ", cour10b)); 
      cellz.setHorizontalAlignment( Element.ALIGN_RIGHT );
      cellz.setBorder (Rectangle.BOTTOM);
      zagtable1.addCell(cellz);
      document.add(zagtable1);
      
} catch (Exception e) 
    { 	
      // Errors while drawing the heading are printed and ignored, so report generation continues
      // without it.
      e.printStackTrace();
    }  
  }  
}
