/*
 * Builds a landscape PDF with one row for each record returned by an SQL query passed in as the
 * eighth argument, then hands the file's path to Fun.run. main reads settings from IniXml.opcije,
 * opens the JDBC connection kept in con, creates a uniquely named PDF file, loads the logo
 * settings and then drives Report0. Report0 streams the result set into small twelve-column
 * tables. PageHead draws the logo, the titles, the store line and the bordered column header,
 * before the first row and again after every page break. The connection must stay open until
 * Report0 returns, because PageHead queries it through citaj_trgovinu.
 */
package hr.obradex.mpvp.vp06p03;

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
import java.text.SimpleDateFormat;
import java.util.Date;

public class Vp06p03_24
{
	// Document page class
	static Document document = null;
	
	/**
	 * Shared by Report0 and PageHead: Report0 asks it whether a row still fits, and PageHead draws
	 * the logo through its direct content, so main must create it before either runs.
	 */
	static PdfWriter writer;  
	
	public String  databaseDirectory  = "";
	/**
	 * First built from pdfDirectory, the prefix and the query text, then replaced by the temp
	 * file's canonical path when createTempFile succeeds; the final value is both the PdfWriter
	 * target and the path passed to Fun.run.
	 */
	public  String    sNameOfPdf            = "";
	public  String    acrobatpath           = "";
	public  String    pdfDirectory          = "";

	// prepare database for retrieval
	public  String     dbDriver        = "";
	public  String     dbUrl           = "";
	public  String     dbUser          = "";
	public  String     dbPassword      = "";
	/**
	 * The logo strings start from the ini, with N/A as the default, and are overwritten by
	 * citaj_logo when a tlogo row matches; PageHead parses the size and position strings as
	 * floats.
	 */
	public  String    logoFile        = "";
	public  String   logoX           = "";
	public  String   logoY           = "";
	public  String   logoposX        = "";
	public  String   logoposY        = "";
	public  String   logoOfset       = "";
	public  String   fontpath        = "";
	public  String   potpisfontpath        = "";
	/**
	 * Vertical offset for the first title table so that it clears the logo; it is parsed once,
	 * after citaj_logo has had its chance to override logoOfset.
	 */
	public  float    F_logoOfset;
	/**
	 * Opened in main and closed there only after the document is closed; citaj_logo, Report0 and
	 * citaj_trgovinu all use it in between.
	 */
	public Connection con; 
	/**
	 * Prefix for both the provisional file name and the temp file created in pdfDirectory.
	 */
	public String naziv_cjenika= "Kartica_cijene_";
	 /**
	  * Filled from args[0] to args[6] in order, in both main and Report0; w_poduzece and
	  * w_skladiste are the bind values for the tlogo and tskladis lookups.
	  */
	 public String w_poduzece="0";
	 public String w_nivo="0";
	 public String w_skladiste="0";
	 public String w_trgovina="0";
	 public String w_godina="0";
	 public String w_status="0";
	 public String w_operater="0";
	 public Date w_ddd=null;
	 public String w_nazmje="";
	 /**
	  * Set by citaj_trgovinu and printed in the store line of every page header.
	  */
	 public String w_naztrg="";
	 public double w_mpcije= 0;
	 public int    wbrojac=0;
	 public int    ppppp=0;
	 public int    i=0;
	 public double pom_calc=0;
	 
	 /**
	  * The query is run exactly as given, so its columns must include every column that Report0
	  * reads: sifart, nazart, jmjere, bropri, datpri and the rest.
	  */
	 public String w_sql_upit="";
	
	 
/**
 * Needs at least eight arguments, and Report0 later writes args[8] and args[9], so the array must
 * have at least ten slots.
 */
public void main(String[]   args) 
{
    w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_sql_upit = args[7];
	try {
	    // Loads the settings that the opcije reads below use; a failure here is only printed, and
	    // main goes on.
	    IniXml.IniXml();
 
	}
	catch (Exception ep)
	{
	  ep.printStackTrace();
	}
	
	// Read settings from the ini file
	databaseDirectory  = IniXml.opcije.get("databaseDirectory",  "N/A");
	pdfDirectory       = IniXml.opcije.get("pdfDirectory",       "N/A");
	acrobatpath        = IniXml.opcije.get("acrobatpath",        "N/A");
	dbDriver           = IniXml.opcije.get("dbDriver",           "N/A");
	dbUrl              = IniXml.opcije.get("dbUrl",              "N/A");
	dbUser             = IniXml.opcije.get("dbUser",             "N/A");
	dbPassword         = IniXml.opcije.get("dbPassword",         "N/A");
	fontpath          = IniXml.opcije.get("fontpath",          "N/A");
	potpisfontpath          = IniXml.opcije.get("potpisfontpath",          "N/A");
 
	// Provisional name: with pdfDirectory out/ and query text Q it is out/Kartica_cijene_-Q.pdf,
	// and it is kept only if the temp file cannot be created.
	sNameOfPdf         = pdfDirectory + naziv_cjenika+"-"+args[7].trim() + ".pdf";  

	try
    {
       String databaseDriverName = dbDriver;   
       System.out.println(databaseDriverName);
       // Creating an instance of the driver class loads it, so that DriverManager can find a
       // driver for dbUrl.
       Class.forName(databaseDriverName).newInstance();
       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
	catch (Exception sqle) 
    {sqle.printStackTrace();
     System.out.println(sqle.getMessage());}

	
    // Create file with temporary name and keep its name        
	File pdffile3  = new File(pdfDirectory);
	File pdffile1 = new File(naziv_cjenika);
	
	try
    { 
	  // createTempFile puts a generated part between the prefix and .pdf and creates a new file,
	  // so repeated runs do not overwrite earlier output.
	  pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
	  sNameOfPdf = pdffile1.getCanonicalPath();
	}
	catch (Exception sqle) 
    {sqle.printStackTrace();
     System.out.println(sqle.getMessage());}

	
    // grab logo data; the tlogo table overrides the ini values
    //________________________________________________________________
	
	logoFile           = IniXml.opcije.get("logoFile",        "N/A");
	logoX              = IniXml.opcije.get("logoX",           "N/A");
	logoY              = IniXml.opcije.get("logoY",           "N/A");
	logoposX           = IniXml.opcije.get("logoposX",        "N/A");
	logoposY           = IniXml.opcije.get("logoposY",        "N/A");
	logoOfset          = IniXml.opcije.get("logoOfset",       "N/A");
    citaj_logo();
	// logoOfset must hold a number here, either from the ini or from tlogo, because this parse is
	// not inside a try block.
	F_logoOfset        = Float.parseFloat(logoOfset);

	try 
    {
        //________________________________________________________________
        // Create Document and define paper layout
		 document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25); 
		writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));	
	      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4(); 
    	  // The page event is registered before open, so it applies from the first page on.
    	  writer.setPageEvent(events); 
		
	     document.addAuthor("Example Soft d.o.o."); 
		 document.addCreator("Mp/Vp.java ver. 1.04"); 
		 document.addSubject(Fun.Convert("Kartica cijene")); 
		 document.open();
		 // All content is added here, between open and close.
		 Report0(args);
		 document.close();
		
		try
	    {
	     // Closed only after the document, because PageHead looks up the store name through con on
	     // every page.
	     con.close();
		}
		catch (Exception sqle) 
	    {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	    }
	
		
		
	    // open the generated PDF
	    System.out.println("Startam acrobat");
		  // Only the final path from createTempFile is passed on.
		  String[] ppp = {sNameOfPdf};
	      Fun.run(ppp);
	   
  	 }
	
	 catch (Exception e) {
     
		 e.printStackTrace();
	 }
 
	 
  
}

//:___________________________________________________________________
//:____________      P R I P R E M A    Z A    I S P I S       _______
//:___________________________________________________________________

private void Report0(String args[])
 {
	
 Table datatable;

 try
   {
	 
	// The same fields are filled again from args, so Report0 reads them directly instead of
	// relying on main.
	w_poduzece = args[0];
    w_nivo = args[1];
    w_skladiste = args[2];
    w_trgovina = args[3];
    w_godina = args[4];
    w_status = args[5];
    w_operater = args[6];
    w_sql_upit = args[7];

	//:___________________________________________________________________
	//:____________        F O N T O V I                         _________
	//:____________      Cp1250 - CE                             _________
	//:___________________________________________________________________

    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
	Font cour12  = new Font(wtimes, 10, Font.BOLD);
       
  	//:___________________________________________________________________
	//:____________        SQL STATEMENT                         _________
	//:___________________________________________________________________
	   
	String  sql=w_sql_upit;
	System.out.println(sql);
    Statement stmt = con.createStatement();
    ResultSet rs = stmt.executeQuery(sql);
    // Two decimals with grouping: 1234.5 becomes 1,234.50 with US symbols, and the grouping and
    // decimal marks follow the default locale.
    DecimalFormat     f_cijena = new DecimalFormat("###,##0.00");
    boolean prvi_prolaz=true;
    // Gap above each row table: 0 for the first row so it sits under the header, then -7 so each
    // later one-row table is pulled up against the previous one and they read as one table.
    int w_ofset=0;
    
   
    while (rs.next()) 
    {	
		// Ispis zaglavlja se vrsi ako je to prvi prolaz same petlje - 
		// u tom slucaju je stanje postavljeno na true
		if  (prvi_prolaz)   // Prvi prolaz ispis zaglavlja stranice
		  {
			// The first row's sifart, nazart and jmjere go into args[7] to args[9] for the second
			// title line; the query text is already held in sql, and later page headers reuse
			// these same values.
			args[7] = Fun.myGetString(rs, "sifart") ;       // Sifra artikla
            args[8] = Fun.myGetString(rs, "nazart").trim(); // Naziv artikla
            args[9] = Fun.myGetString(rs, "jmjere");        // Jedinica mjere
		    PageHead(args);
		    prvi_prolaz=false;
		  }
		
	   // A new one-row table for each record lets fitsPage test one row at a time and move only
	   // that row to the next page.
	   datatable = getTable();
	   datatable.setOffset(w_ofset);
	   w_ofset=-7;
	   
       Cell cell = new Cell(new Phrase(Fun.myGetString(rs,"sifart"), cour12));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   datatable.addCell(cell);
	   
	   cell = new Cell(new Phrase(Fun.myGetString(rs,"bropri"), cour12));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   datatable.addCell(cell);
		  
	   cell = new Cell(new Phrase(FormatDate(Fun.myGetDate(rs, "datpri"), "dd.MM.yyyy"), cour12));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   datatable.addCell(cell);
	   
	   cell = new Cell(new Phrase(Fun.myGetString(rs,"brstapri"), cour12));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   datatable.addCell(cell);
	   		  
	   cell = new Cell(new Phrase(Fun.myGetString(rs,"sifpart"), cour12));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   datatable.addCell(cell);
	  
	   cell = new Cell(new Phrase(Fun.myGetString(rs,"nazpart1").trim(), cour12));
	   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	   datatable.addCell(cell); 
       
	   cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs,"jfakvrije")),cour12));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   datatable.addCell(cell);  
		  
	   cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs,"jrabat")),cour12));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   datatable.addCell(cell); 
	  
	   cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs,"jnabvrije")),cour12));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   datatable.addCell(cell); 
		 
	   // The cost column is the sum of jtros1, jtros2 and jtros3; for example 1.50 + 2.00 + 0.25
	   // prints as 3.75.
	   cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs,"jtros1")+Fun.myGetDouble(rs,"jtros2")+Fun.myGetDouble(rs,"jtros3")),cour12));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   datatable.addCell(cell);
	  
	   cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs,"jmpmarza")), cour12));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   datatable.addCell(cell); 
	  
	   cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs,"jmpvrije")), cour12));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   datatable.addCell(cell); 
       
      
       // When the row would overflow, the new page gets its header first, and the row's -7 offset
       // is reset to 0 so that it does not overlap the header.
       if (!writer.fitsPage(datatable))
       {
        document.newPage();
        PageHead(args);
        datatable.setOffset(0);
       }
	  document.add(datatable);
	  
      }
	// Closed only after the last row has been added.
	rs.close(); 
	stmt.close();
	 
 }
 
 catch(Exception e)
   {e.printStackTrace();}
 
 }


/**
 * Builds a new SimpleDateFormat on each call; the pattern dd.MM.yyyy gives a two-digit day and
 * month and a four-digit year separated by dots.
 */
private String FormatDate(Date date, String pattern)
   {
   //--------------------------------------------------------------------
   SimpleDateFormat fmt = new SimpleDateFormat(pattern);
	return fmt.format(date);
   } 


// Tablica za ispis detalja artikla -
// problem sa bordurama - podesena one bez   

  private  Table getTable() throws BadElementException, DocumentException 
   {
   //--------------------------------------------------------------------
	Table datatable = new Table(12);
	datatable.setPadding(0f);
	datatable.setSpacing(6f);
  	// Tablica sa svojstvima - relativne sirine stupaca
   	float[] headerwidths = {10, 8, 12, 8, 8, 34, 10, 10, 10, 10, 10, 10}; 
   	// Relative widths that sum to 140, so the 34-wide name column gets about 24 percent of the
   	// width and each 10-wide column about 7 percent; getTableZaglavlje1 uses the same widths so
   	// that data cells line up under the header.
   	datatable.setWidths(headerwidths);
	// Width as a percentage of the space between the page margins.
	datatable.setWidth(100);	
	datatable.setAutoFillEmptyCells(true);
	datatable.setBorderWidth(0);
	// No borders, so the stacked one-row tables show as a single grid under the header.
	datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
   	return datatable;
   }
  
  
 // Tablica za naslov - kao i obicna
 // ali ima istu sirinu kao i velika tablica -
 // i pravi se prva -

 private  Table getTableNaslov() throws BadElementException, DocumentException 
   {
   //--------------------------------------------------------------------
    Table datatablenaslov = new Table(1);
    
     datatablenaslov.setPadding(1f);
    datatablenaslov.setSpacing(0f);
    
    // Callers set their own offset after building the table: F_logoOfset for the first title, -15
    // and -10 for the later ones.
    datatablenaslov.setOffset(F_logoOfset);
 	// Tablica sa svojstvima - paznja suma mora biti 100
   	float[] headerwidths = {100}; 
   	// A single column takes the full width, matching the detail tables below it.
   	datatablenaslov.setWidths(headerwidths);
	datatablenaslov.setWidth(100);	
	datatablenaslov.setAutoFillEmptyCells(true);
	datatablenaslov.setBorderWidth(0);
	datatablenaslov.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatablenaslov.setDefaultRowspan(1);

	return datatablenaslov;
   }

 // Zaglavlje tablice detalja - iste sirine stupaca kao detalji,
 // ali s bordurama

 private  Table getTableZaglavlje1() throws BadElementException, DocumentException 
   {
   //--------------------------------------------------------------------
    Table zagtable1 = new Table(12);
    zagtable1.setPadding(0f);
    zagtable1.setSpacing(6f);
   	// Must match getTable's widths, or the headings drift away from their data columns.
   	float[] headerwidths1 = {10, 8, 12, 8, 8, 34, 10, 10, 10, 10, 10, 10}; 
   	zagtable1.setWidths(headerwidths1);
	zagtable1.setWidth(100);	
	zagtable1.setAutoFillEmptyCells(true);
	zagtable1.setBorderWidth(0.1f);
	// Only top and bottom rules, on the table and on each cell, which set the header apart from
	// the borderless data rows.
	zagtable1.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
	zagtable1.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
   	return zagtable1;
   }

 

//:___________________________________________________________________
//:____________       NASLOV ZA STRANICU                     _________
//:___________________________________________________________________


private void PageHead(String[] args)
{

try
{	
	
	//:___________________________________________________________________
	//:____________        F O N T O V I                         _________
	//:____________      Cp1250 - CE                             _________
	//:___________________________________________________________________
	
    BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);		
	Font courbg    = new Font(wtimes,  4, Font.BOLD);
	Font cour10    = new Font(wtimes, 10, Font.NORMAL);
	Font cour10b   = new Font(wtimes, 10, Font.BOLD);
	Font c15  = new Font(wtimes, 20, Font.BOLD);

    //:___________________________________________________________________
	//:____________       L O G O                                      _____
	//:___________________________________________________________________
	PdfContentByte cb = writer.getDirectContent();
	// Defaults for when a logo value does not parse; the parses run in order, so a failure keeps
	// the default for that value and for every value after it.
	float a = 100.0f;
	float b = 50.0f;
	float x = 400.0f;
	float y = 790.0f;

	try
	  {
	    a = Float.parseFloat(logoX);
		b = Float.parseFloat(logoY); 
		x = Float.parseFloat(logoposX);
		y = Float.parseFloat(logoposY);
		 
	    }
	    catch (Exception e) 
	    {
		  e.printStackTrace();
	    }
	    // scaleToFit keeps the aspect ratio within a by b points, and addImage places the image at
	    // x,y in absolute page coordinates, outside the flow of the tables.
	    Image jpeg = Image.getInstance(logoFile);
		jpeg.scaleToFit(a,b); 
	    cb.addImage(jpeg, jpeg.scaledWidth(), 0,0, jpeg.scaledHeight(), x, y);
	    Table tablenaslov = getTableNaslov();
	    Cell cellnaslov = new Cell(new Phrase(Fun.Convert("KARTICA CIJENE DETALJNA "), c15));
		cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
		tablenaslov.addCell(cellnaslov);
		// Pushes the first title down by the logo offset so that the text clears the image drawn
		// above.
		tablenaslov.setOffset(F_logoOfset);
		document.add(tablenaslov);

//	  DRUGI NASLOV
 	  tablenaslov = getTableNaslov();
  	  // Uses the article values that Report0 copied into args[7] to args[9] from the first row.
  	  cellnaslov = new Cell(new Phrase(Fun.Convert("Za Artikal ")+args[7].trim()+" - "+args[8].trim()+" - "+args[9].trim(), c15));
 	  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
 	  tablenaslov.addCell(cellnaslov);
  	  // The negative offsets -15 here and -10 below pull the second title and the store line up
  	  // toward the block before them.
  	  tablenaslov.setOffset(-15);
        
	  document.add(tablenaslov);
	  // Runs on every page header, so w_naztrg is always read before the store line is built.
	  citaj_trgovinu();
	  
	  tablenaslov = getTableNaslov();
	  cellnaslov = new Cell(new Phrase(Fun.Convert("Skladište: "+args[3].trim()+"  "+w_naztrg.trim()), cour10));
	  cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
	  tablenaslov.addCell(cellnaslov);
 	  tablenaslov.setOffset(-10);
	 
       
	  document.add(tablenaslov);

	//:___________________________________________________________________
	//:____________    IDEMO SLOZIT ZAGLAVLJE TABLICE            _________
	//:___________________________________________________________________
	
	Table zagtable1 = getTableZaglavlje1();
	Cell cellz = new Cell(new Phrase(" ", cour10b));
	
	cellz = new Cell(new Phrase(Fun.Convert("Šifra\nartikla"), cour10b));
 	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	zagtable1.addCell(cellz);
	
	cellz = new Cell(new Phrase(Fun.Convert("Broj\npri."), cour10b));
 	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	zagtable1.addCell(cellz);
	
	cellz = new Cell(new Phrase(Fun.Convert("Datum\nkalkulacije"), cour10b));
 	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	zagtable1.addCell(cellz);
	
	cellz = new Cell(new Phrase(Fun.Convert("Red\nbr."), cour10b));
 	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	zagtable1.addCell(cellz);
	
	cellz = new Cell(new Phrase(Fun.Convert("Partner"), cour10b));
 	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	zagtable1.addCell(cellz);
	
	cellz = new Cell(new Phrase(Fun.Convert("Naziv partnera"), cour10b));
 	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	zagtable1.addCell(cellz);
	
	cellz = new Cell(new Phrase(Fun.Convert("Fakturna\ncijena"), cour10b));
 	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	zagtable1.addCell(cellz);
	
	cellz = new Cell(new Phrase(Fun.Convert("Rabat"), cour10b));
 	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	zagtable1.addCell(cellz);
	 
	cellz = new Cell(new Phrase(Fun.Convert("Nabavna\ncijena"), cour10b));
 	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	zagtable1.addCell(cellz);
	
	cellz = new Cell(new Phrase(Fun.Convert("Tro{kovi"), cour10b));
	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	zagtable1.addCell(cellz);
	
	cellz = new Cell(new Phrase(Fun.Convert("Marža"), cour10b));
 	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	zagtable1.addCell(cellz);
	
	cellz = new Cell(new Phrase(Fun.Convert("Vpcije"), cour10b));
 	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	zagtable1.addCell(cellz);
 

	// No extra gap, so the column header follows the store line directly.
	zagtable1.setOffset(0);
    document.add(zagtable1);

}
catch(Exception e)
{
  e.printStackTrace();
}
}



/**
 * Looks up nazskla for w_poduzece and w_skladiste; it always returns true, so a missing row shows
 * only as the placeholder text in the header.
 */
private  boolean citaj_trgovinu()
{
	try
	{
		String sql="select nazskla        from tskladis        where poduzece = ?"+
		           "        and sifskla  = ?";
	
		 PreparedStatement stmt_read = con.prepareStatement(sql);
		 stmt_read.setString(1, w_poduzece.trim());
		 stmt_read.setString(2, w_skladiste.trim());
		 ResultSet rs = stmt_read.executeQuery();
		if (rs.next())
		{
			try 
		    {
		    	// Names longer than 35 characters are cut to 35; shorter names make substring
		    	// throw, and the catch uses the whole name instead.
		    	w_naztrg = rs.getString("nazskla").substring(0,35);
		    } 
		    catch (Exception sqle) 
		    {
		    	w_naztrg = rs.getString("nazskla");
		    } 
	   }
	    else
	    {
	    	// With no matching row, this placeholder is printed in the store line.
	    	w_naztrg = "Skladiste misteriozno nestalo!";
	    }
	    
	    rs.close(); 
	    stmt_read.close();
	}
    catch (Exception sqle) 
    {
	   sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
    }
    return true;
}

 
  /**
   * Matches tlogo on poduzece and on oj, with w_skladiste bound to oj; only the first matching row
   * is used, and with no row the ini values stay; it always returns true.
   */
  private  boolean citaj_logo()
  {
    try
    {	  
        String sql="select *    from tlogo  where poduzece = ?"+
	               " and   oj       = ?";
        Fun.MyDebug(sql);
	    PreparedStatement stmt_read = con.prepareStatement(sql);
	    stmt_read.setString(1, w_poduzece.trim());
	    stmt_read.setString(2, w_skladiste.trim());
	    ResultSet rs = stmt_read.executeQuery();
	    if (rs.next())
	    {
	      // The fields are assigned in order, so if one column read throws, the fields before it
	      // are already replaced and the rest keep their ini values; fileshort is resolved under
	      // resources/.
	      logoFile  = "resources/"+rs.getString("fileshort").trim();
	      logoX     = rs.getString("logoxs").trim();
	      logoY     = rs.getString("logoys").trim();
	      logoposX  = rs.getString("logoposxls").trim();
	      logoposY  = rs.getString("logoposyls").trim();
	      logoOfset = rs.getString("logoofsets").trim();
	    }
	    
	    rs.close(); 
	    stmt_read.close();
	  }
      catch (Exception sqle) 
      {
	     sqle.printStackTrace();
	     System.out.println(sqle.getMessage());
      }
      return true;
  }
}
