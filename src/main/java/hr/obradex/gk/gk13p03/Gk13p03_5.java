/*
 * Builds a PDF report of automatic invoice posting into the general ledger. main reads settings
 * through IniXml, reserves a unique PDF file in the configured directory, and opens an A4 iText
 * document with Fun page events. Report0 then connects to the database and fills the document:
 * PageHead adds the centred title table and a header table, and Report0 adds a one-column table
 * holding args[8]. main then closes the document and the connection and hands the file path to
 * Fun.run. document and writer are static and shared by every method, so the document must be
 * opened before PageHead or Report0 add anything.
 */
package hr.obradex.gk.gk13p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.PageSize;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;

/** Izrada PDF izvjestaja automatskog knjizenja UFA u glavnu knjigu
 *  @param     args[8]  tekst izvjestaja
 */
public class Gk13p03_5 {
	
	    /**
	     * Static, so each add in PageHead and Report0 goes to whichever document main opened last.
	     */
	    static com.lowagie.text.Document document = null;
	    static com.lowagie.text.pdf.PdfWriter writer;
	    
	    // definicije osnovnih parametara
	    public String databaseDirectory = "";
	    public String sNameOfPdf = "";
	    public String acrobatpath  = ""; 
	    public String pdfDirectory = "";
	    public String dbDriver     = "";
	    public String dbUrl        = "";
	    public String dbUser       = "";
	    public String dbPassword   = "";
	    public String logoFile     = ""; 
	    public String logoX        = ""; 
	    public String logoY        = "";
	    public String logoposX     = ""; 
	    public String logoposY     = "";
	    public String logoOfset    = "";
	    public String fontpath     = "";
	    /**
	     * Parsed from logoOfset in main and used as the title table offset, so it must be set
	     * before PageHead runs.
	     */
	    float F_logoOfset   ;

	    Connection con;
	    /**
	     * Prefix of the generated PDF file name.
	     */
	    String naziv_cjenika = "Knjiz_fak_GK";

	    /**
	     * Not static, so a caller must create an instance and call main on it.
	     */
	    public void main(String[] args) {
    
    // ucitavanje parametara iz system parametara
    try {
    	IniXml.IniXml();
    }
    catch (Exception ep) {	
    	ep.printStackTrace();
    }
    
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
    dbUser            = IniXml.opcije.get("dbUser", "N/A"); 
    dbPassword        = IniXml.opcije.get("dbPassword", "N/A"); 
    // Fallback name, kept only if createTempFile below fails.
    sNameOfPdf = pdfDirectory + naziv_cjenika +".pdf";
    File pdfDir  = new File(pdfDirectory);
    File  tempPdf = new File (naziv_cjenika);
    // jedinstveno ime PDF datoteke u direktoriju za PDF
    try {
    	tempPdf = File.createTempFile(naziv_cjenika, ".pdf",pdfDir) ;
    	sNameOfPdf = tempPdf.getCanonicalPath();
    }
    catch (Exception sqle)
    {
 	   sqle.printStackTrace(); 
 	   System.out.println(sqle.getMessage());
    } 
    logoFile         = IniXml.opcije.get("logoFile", "N/A");
    logoX            = IniXml.opcije.get("logoX", "N/A");
    logoY            = IniXml.opcije.get("logoY", "N/A");
    logoposX         = IniXml.opcije.get("logoposX", "N/A");
    logoposY         = IniXml.opcije.get("logoposY", "N/A");
    logoOfset        = IniXml.opcije.get("logoOfset", "N/A");
    fontpath         = IniXml.opcije.get("fontpath", "N/A");
    // A missing logoOfset yields "N/A", and parseFloat then throws NumberFormatException outside
    // any try, so main stops before any PDF is written.
    F_logoOfset      = Float.parseFloat(logoOfset);

    try
     {
         // Margins in points are 26 left and right, 25 top and bottom.
         document = new com.lowagie.text.Document(PageSize.A4,26,26,25,25); 
	     writer   = com.lowagie.text.pdf.PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
	     Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4(); 
	     writer.setPageEvent(events); 
         document.addAuthor("Acme Software");
         document.addCreator("Mp/Vp.java ver. 1.04");
         document.addSubject(Fun.Convert("[tampa partnera"));
         // Metadata has to be set before open, and every add must come after it.
         document.open();    
	     
         Report0(args);
		 // Closing writes out the PDF, so Fun.run below receives a complete file.
		 document.close();
		
		 
		 // zatvaranje veze s bazom
		 try{
		 
			 con.close();
		 }
		 catch (Exception sqle)
		 {
	    	sqle.printStackTrace(); 
	    	System.out.println(sqle.getMessage());
		 } 
		 // Fun.run takes its arguments as an array, so the path is wrapped as a single element.
		 String[] ppp ={sNameOfPdf};
		 Fun.run(ppp);
	 }
	 catch(Exception e)
	 {
		 e.printStackTrace();
		 
	 }
 }


  
  /**
   * Writes the report body; any failure is printed and leaves the document with whatever was
   * already added.
   */
  private void Report0(String[] args) 
 {
    try {
     // ucitavanje JDBC drivera i spajanje na bazu
     String databaseDriverName = dbDriver;
     try {   
      // Loading the class by name registers older JDBC drivers with DriverManager.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
     }
     catch (Exception sqle)
     {
 	   sqle.printStackTrace(); 
 	   System.out.println(sqle.getMessage());
     } 

     // definicija fontova i velicine jednog znaka
     // mogu se upotrebljavati i ovi:  BaseFont.CP1250,ASCII, Unicode
     com.lowagie.text.pdf.BaseFont wtimes = com.lowagie.text.pdf.BaseFont.createFont(fontpath,"Cp1250", true);
     com.lowagie.text.Font cour10 = new com.lowagie.text.Font(wtimes,10.0f,com.lowagie.text.Font.NORMAL);
     com.lowagie.text.Font cour10b = new com.lowagie.text.Font(wtimes,12.0f,com.lowagie.text.Font.BOLD);

     // spajanje na bazu podataka
     if (con == null)
         con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);	 
     // Title and header must be added before the body so they appear above it.
     PageHead();
	 com.lowagie.text.Table datatable = getTable();
    com.lowagie.text.Cell cell1 = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(" ", cour10));
    try {
     // With fewer than nine arguments args[8] throws ArrayIndexOutOfBoundsException, and the catch
     // puts a blank bold cell in its place.
     cell1  = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(args[8],cour10b));
     }
     catch (Exception sqle)
     {    
    	 cell1  = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(" ",cour10b));
     }  
     cell1.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_LEFT);
     datatable.addCell(cell1);
     document.add(datatable);
    
   

  
  } catch (Exception e) {
   e.printStackTrace();
  }
 }
 
  
  // definicija tablice sadrzaja (jedan stupac)
  private static com.lowagie.text.Table getTable() throws BadElementException, com.lowagie.text.DocumentException 
  	 {
  
		    // One column spanning 100 percent of the page width, with no borders.
		    com.lowagie.text.Table datatable = new com.lowagie.text.Table(1);
		    datatable.setPadding(1);
		    datatable.setSpacing(0);
		    float headerwidths[] = { 100f};
		    datatable.setWidths(headerwidths);
		    datatable.setWidth(100);
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth(0);
		    datatable.setDefaultCellBorder(Cell.NO_BORDER);
		    datatable.setDefaultRowspan(1);
		    return datatable;
		    
   	  }
   
  // definicija naslova  
  private com.lowagie.text.Table getTableNaslov() throws BadElementException, com.lowagie.text.DocumentException 
	 {
		    com.lowagie.text.Table datatable = new com.lowagie.text.Table(1);
		    datatable.setPadding(1);
		    datatable.setSpacing(0);
		    // Pushes the title table down by the configured offset before it is drawn.
		    datatable.setOffset(F_logoOfset);
		    float headerwidths[] = { 100f};
		    datatable.setWidths(headerwidths);
		    datatable.setWidth(100);
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorderWidth(0);
		    datatable.setDefaultCellBorder(Cell.NO_BORDER);
		    datatable.setDefaultRowspan(1);
		    return datatable;
		    
	  }
  
  // definicija zaglavlja (broj stupaca u tablici)
  private static com.lowagie.text.Table getTableZaglavlje() throws BadElementException, com.lowagie.text.DocumentException 
 	 {
		    // Relative widths 15 and 75 give 15/90 ≈ 16.7 percent and 75/90 ≈ 83.3 percent of the
		    // full page width.
		    com.lowagie.text.Table datatable = new com.lowagie.text.Table(2);
		    datatable.setPadding(5);
		    datatable.setSpacing(0);
		    float headerwidths[] = { 15f,75f};
		    datatable.setWidths(headerwidths);
		    datatable.setWidth(100);
		    datatable.setAutoFillEmptyCells(true);
		    datatable.setBorder(com.lowagie.text.Rectangle.BOTTOM);
		    datatable.setDefaultCellBorder(Cell.BOTTOM);
		    datatable.setBorderWidth(0);
		    datatable.setDefaultRowspan(1);
		    return datatable;
 	   }
  
  // definicija naslova stranice  
  private void PageHead()
  {
	  try {
		     
	    // 1.definiranje fontova i velicine znaka
	    com.lowagie.text.pdf.BaseFont wtimes = com.lowagie.text.pdf.BaseFont.createFont(fontpath,"Cp1250", true);    
	    com.lowagie.text.Font cour_naslov_b  = new com.lowagie.text.Font(wtimes,14.0f,com.lowagie.text.Font.BOLD);
	    
	    // 2. Naslov (definicija + sadrzaj)
	     com.lowagie.text.Table tablenaslov = getTableNaslov();
	     com.lowagie.text.Cell cellnaslov = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(" ", cour_naslov_b));
		    // Replaces the blank placeholder cell with the title text.
		    cellnaslov = new com.lowagie.text.Cell(new com.lowagie.text.Phrase(Fun.Convert("Izvje\u0161taj automatskog knji\u017eenja UFA u glavnu knjigu"), cour_naslov_b));
	    
	     cellnaslov.setHorizontalAlignment(com.lowagie.text.Cell.ALIGN_CENTER);
	     tablenaslov.addCell(cellnaslov);	 
	     document.add(tablenaslov);
		    
	   
		    
		    // 3. zaglavlje (definicija)
		    com.lowagie.text.Table zagtable = getTableZaglavlje();
		    
		    // 4.data tablica sadrzaja naslova i zaglavlja
		    document.add(zagtable);
	     
	    
	 
	 } catch (Exception e) {
		e.printStackTrace();
	 }
   }
  
  
}
