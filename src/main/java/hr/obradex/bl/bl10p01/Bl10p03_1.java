/*
 * Builds a PDF tax list for one cash register. main loads INI settings and opens a temporary PDF.
 * Report0 then connects over JDBC, draws the logo, queries payment rows and writes one six-column
 * row per payment, while grouping base and tax by rate. PageHead writes the title block and column
 * headings, and it runs again whenever a row or the final rate summary would not fit on the
 * current page. GetNazivBL looks up the register name for that header through the same shared
 * connection. The document, writer and connection are fields, so main must open the document
 * before Report0 runs, and Report0 must open the connection before its first PageHead call.
 */
package hr.obradex.bl.bl10p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Vector;

public class Bl10p03_1 {     
 Document document = null; 
 PdfWriter writer;
 public String databaseDirectory = "";
 public String sNameOfPdf = "";
 public String acrobatpath = "";
 public String pdfDirectory = "";
 public String dbDriver = "";
 public String dbUrl = "";
 public String dbUser = "";
 public String dbPassword = "";
 public String dateFormat = "dd/MM/yyyy";
 public String logoFile = "";
 public String logoX = "";
 public String logoY = "";
 public String logoposX = "";
 public String logoposY = "";
 public String logoposXr = "";
 public String logoposYr = ""; 
 public String logoOfset = ""; 
 private String fontpath = ""; 
 /**
  * Parsed from logoOfset in main and used by getTableNaslov as the title table offset; it stays 0
  * when the setting does not parse.
  */
 public float F_logoOfset = 0;
 /**
  * Opened in Report0 and closed at the end of main; GetNazivBL reads through it, so it is only
  * usable between those two points.
  */
 public Connection con;  
 /**
  * Prefix for the temporary PDF name created in main.
  */
 public String naziv_liste = "Lista_poreza_"; 
  // polja veze za GUI
  public String w_poduzece = "0";                                             
  public String w_nivo     = "0";                                             
  public String w_skladiste= "0"; 
  public String w_trgovina = "0"; 
  public String w_godina   = "0"; 
  public String w_status   = "0"; 
  public String w_operater = "0"; 
  //varijable za upit
  String  wblagaod ="";
  String  wblagado ="";
  String  wdatumod ="";
  String  wdatumdo ="";
  String  wskok    ="";
  String  w_tekuca_godina ="";  
  String  w_sort   ="";  
  String  w_filter ="";
  String  w_order_by ="";
  /**
   * True until the first PageHead call clears it, so that call keeps the title offset below the
   * logo.
   */
  private boolean prvi_prolaz = true; 
  // Hash mapa za sve razlicite poreze 
  HashMap stope;
  /**
   * Sorted entries of stope returned by Fun.SortHashMap, each a HashMap holding "KEY" (rate text)
   * and "VALUE" (OsnPdv).
   */
  Vector vstope;
  
  /**
   * Running totals for one rate bucket: osnovica adds iznos2 and pdv adds iznos3 from every row
   * with that rate. Example: rows 200/50 and 100/25 at the same rate give osnovica 300 and pdv 75.
   */
  public class OsnPdv 
  {
    double osnovica = 0;
    double pdv = 0;
  } 
  
 /**
  * Set by Report0 when an exception escapes its body; main then skips opening the PDF with
  * Fun.run.
  */
 private boolean reportFailed = false;

 /**
  * Instance method, not a static entry point. args needs at least 14 entries: fewer than 7 throws
  * here outside any try, and 7 to 13 make Report0 fail so the viewer step is skipped.
  */
 public void main(String[] args) {
  w_poduzece = args[0];
  w_nivo     = args[1];
  w_skladiste= args[2];
  w_trgovina = args[3];
  w_godina   = args[4];
  w_status   = args[5];
  w_operater = args[6];
  try 
  {
     // A load failure only prints a trace; the settings below are still read.
     IniXml.IniXml(); 
  }   
  catch (Exception ep) 
   {
    ep.printStackTrace();
   }
   // parametri iz ini fajla
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");  
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    fontpath = IniXml.opcije.get("fontpath","N/A");
    // Fallback name, kept if creating the temp file below fails.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    //Kreiranje temp-a
    File pdffile3 = new File(pdfDirectory);        
    File pdffile1 = new File(naziv_liste);  
    try 
     {
       // createTempFile adds a unique part between the prefix and ".pdf" inside pdfDirectory, so
       // repeated runs do not overwrite each other's output.
       pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
       sNameOfPdf = pdffile1.getCanonicalPath();
     } 
    catch(Exception sqle) 
     {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
     }   

    // parametri za logo   
    logoFile = IniXml.opcije.get("logoFile","N/A");
    logoX = IniXml.opcije.get("logoX","N/A");
    logoY = IniXml.opcije.get("logoY","N/A");
    logoposX = IniXml.opcije.get("logoposX","N/A");
    logoposY = IniXml.opcije.get("logoposY","N/A");           
    logoposXr = IniXml.opcije.get("logoposXr","N/A");     
    logoposYr = IniXml.opcije.get("logoposYr","N/A");        
    logoOfset = IniXml.opcije.get("logoOfset","N/A"); 
    // A missing or non-numeric logoOfset leaves F_logoOfset at 0, so the title is not shifted
    // below the logo.
    try {
        F_logoOfset = Float.parseFloat(logoOfset);
    } catch (NumberFormatException e) {
        e.printStackTrace();
    }
   try 
   {    
    // A4 with 26-point left and right margins and 25-point top and bottom margins.
    document = new Document(PageSize.A4, 
                             26, 26,
                             25,  25);                              
    // The writer must exist before open(), since Report0 takes its direct content for the logo and
    // uses it for fitsPage checks.
    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
    Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
    writer.setPageEvent(events);
    document.addAuthor("Example Soft d.o.o.");
    document.addCreator("Li.java ver. 1.00");
    document.addSubject("Listanje poreza po uplatnicama");           
    document.open();
    // Reset before the report so the flag reflects only this run.
    reportFailed = false;
    Report0(args);
    document.close();
    try 
    {
     // If the driver or connection failed in Report0, con is null and this throws; the local catch
     // lets main still reach the viewer step.
     con.close(); 
    }
   catch(Exception sqle) 
   {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
   } 
     String ppp[] = {sNameOfPdf};
     // The viewer runs only when Report0 finished without exception; the file is written either
     // way.
     if (!reportFailed)
         Fun.run(ppp);
    }
    catch (Exception e) 
    {
    e.printStackTrace();
    }
   }
  
  
  /**
   * Reads the query arguments from args[7] to args[13], connects, places the logo, then streams
   * the result set into one-row tables, one per payment. It checks fit before each add so that
   * PageHead can repeat on a new page. After the rows it prints one summary block of rate rows.
   * Any exception ends the method and sets reportFailed, and main still closes the document.
   */
  private void Report0(String[] args) 
  {
   try 
   {
    w_poduzece = args[0];
    w_nivo     = args[1];
    w_skladiste= args[2];
    w_trgovina = args[3];
    w_godina   = args[4];
    w_status   = args[5];
    w_operater = args[6];
   //varijable za upit
    wblagaod = args[7];
    wblagado = args[8];
    wdatumod = args[9];
    wdatumdo = args[10];
    wskok  = args[11];
    w_tekuca_godina = args[12];  
    w_sort = args[13];
    w_filter = "";
    w_order_by ="";
    
    // godina se veze kao parametar upita
    if (w_tekuca_godina.compareTo("1") == 0)
    {
      w_filter = " and t1.godina = ?";  
    }  
    else
    {
      w_filter = " and t1.godina <= ?";  
    }    
    // Sort "1" orders by payment date first, and any other value orders by register number first.
    if (w_sort.compareTo("1") == 0)
    {
      w_order_by = " order by t1.datumpl   ,           t1.brblag     ";    
    }  
    else
    {
      w_order_by = " order by t1.brblag  ,           t1.datumpl     ";  
    }  
    String strsql ="";
    try 
    {
      String databaseDriverName = dbDriver;
      // A connection failure only prints; con stays null and prepareStatement below throws, which
      // sets reportFailed.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
   catch(Exception sqle) 
   {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
   }   
   // Loads the font file with the Cp1250 encoding, embedded in the PDF because the third argument
   // is true.
   BaseFont	wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
   Font cour10 = new Font(wtimes, 10, Font.NORMAL); 
   PdfContentByte cb = writer.getDirectContent();
   // Defaults are a 100 by 50 box at (400, 790). Each parse replaces one value in turn, so a bad
   // logoposX keeps the parsed width and height but the default position.
   float a = 100;
   float b = 50;   
   float x = 400;
   float y = 790;     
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
    Image jpeg = Image.getInstance(logoFile);
    jpeg.scaleToFit( a , b );        
    // Drawn once, at absolute coordinates on the current (first) page, with a scale-only matrix;
    // later pages get no logo.
    cb.addImage(jpeg,jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),x, y); 
    
    // Six placeholders: company, unit (w_trgovina), date from, date to, register (wblagaod) and
    // the year from w_filter. Dates are parsed with 'dd-MM-yyyy', so the argument strings must be
    // in that form.
    strsql =      "select t1.brojpl   , " +
                  "       to_char(t1.datumpl,'dd-MM-yyyy') as datumpl, " +           
                  "       t1.iznos2  , " + 
                  "       t1.iznos3 , " +        
                  "       t1.iznospl  " + 
                  "  from tblaga t1 " +
                  "  where t1.poduzece  = ? and " +
                  "       t1.oj        = ? and " +
                  "       t1.datumpl   between to_date(?,'dd-MM-yyyy')" +
                  "  and " +
                  "                            to_date(?,'dd-MM-yyyy')" +
                  "  and " +  
                  "       t1.brblag  = ?"  
                  + " and " +  
                  "       (t1.vrdok in (3,99))" + w_filter + w_order_by;
                

    PreparedStatement stmt = con.prepareStatement(strsql);  
    stmt.setString(1, w_poduzece);
    stmt.setString(2, w_trgovina);
    stmt.setString(3, wdatumod);
    stmt.setString(4, wdatumdo);
    stmt.setString(5, wblagaod);
    stmt.setString(6, w_godina);
    ResultSet rs =stmt.executeQuery();
    int w_brojpl = 0;
    String w_datumpl = "";
    double w_iznos2  = 0;
    double w_iznos3  = 0;   
    double w_iznospl = 0;  
    double s_iznos2  = 0;
    double s_iznos3  = 0;   
    double s_iznospl = 0;   
    double w_stopa  = 0; 
    
    DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
    // The first page's header goes out before any row.
    PageHead();
    Cell cell = null; 
    Table datatable = null;
    stope = new HashMap();
    while (rs.next())
    {        
        w_brojpl = Fun.myGetInt(rs,"brojpl");
        w_datumpl =Fun.myGetString(rs,"datumpl");
        w_iznos2  =Fun.myGetDouble(rs,"iznos2");
        w_iznos3  =Fun.myGetDouble(rs,"iznos3");  
        w_iznospl =Fun.myGetDouble(rs,"iznospl");      
        w_stopa   =Fun.myGetDouble(rs,"stopa"); 
        // When no rate is read but a base exists, the rate is derived as tax over base in percent,
        // passed through Fun.round with 1. Example: iznos2 200 and iznos3 50 give 100*50/200 = 25.
        if (w_stopa == 0 && w_iznos2 != 0)
        {
          w_stopa = Fun.round(100*w_iznos3/w_iznos2, 1);  
        }   
        // Rows with both base and tax zero stay out of the rate buckets, but they are still
        // printed and added to the running sums.
        if (w_iznos2 != 0 || w_iznos3 != 0)
        {
          // punim HashMapu s key = w_stope  i value   
          String sstopa =  Fun.FormatDouble(w_stopa, "00.00");
         // stope
          OsnPdv tup =(OsnPdv) stope.get(sstopa); 
          if (tup == null)
          {
            tup = new OsnPdv();
            stope.put(sstopa,tup);
          } 
          tup.osnovica += w_iznos2;
          tup.pdv += w_iznos3;          
        }       
        // Running sums over all printed rows; the summary later keeps only s_iznospl from these,
        // because s_iznos2 and s_iznos3 are reassigned from the buckets.
        s_iznos2  +=w_iznos2;
        s_iznos3  +=w_iznos3; 
        s_iznospl +=w_iznospl;  
      // A new one-row table per payment lets fitsPage decide the page break row by row.
      datatable = getTable(); 
      datatable.setOffset(0f);  	    
 
		cell = new Cell(new Phrase(""+w_brojpl,  cour10));                    
		cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
        cell.setLeading(10);
        datatable.addCell(cell);
		cell = new Cell(new Phrase(w_datumpl,  cour10));                    
		cell.setHorizontalAlignment(cell.ALIGN_CENTER);
        cell.setLeading(10);
        datatable.addCell(cell); 
 
		cell = new Cell(new Phrase(fiznos.format(w_stopa),  cour10));                    
		cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
        cell.setLeading(10);
        datatable.addCell(cell); 
        
        cell = new Cell(new Phrase(fiznos.format(w_iznos2),  cour10));                    
		cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
        cell.setLeading(10);
        datatable.addCell(cell);  
                 
		cell = new Cell(new Phrase(fiznos.format(w_iznos3),  cour10));                    
		cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
        cell.setLeading(10);
        datatable.addCell(cell);           
 
		cell = new Cell(new Phrase(fiznos.format(w_iznospl),  cour10));                    
		cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
        cell.setLeading(10);
        datatable.addCell(cell);            
        // fitsPage with margin 15 tests whether this row still fits; if not, the new page gets the
        // header first, so every page starts with the title and headings.
        if (!writer.fitsPage(datatable, 15))
        { 
          document.newPage();
          PageHead();
        }
        document.add(datatable);
       
    } // while
    
      // The summary table gets a 5-point offset to separate it from the last data row.
      datatable = getTable(); 
      datatable.setOffset(5f);
      // sumiram podatke iz stope hasmape
  
      vstope = Fun.SortHashMap(stope);
      String sstopa  ="";
      // Cleared so that, with no buckets, the first summary row shows 0 base, 0 tax and an empty
      // rate.
      s_iznos2  =0;
      s_iznos3  =0;
      if (vstope.size() > 0)
      {
        // The first sorted bucket shares the line labelled "Sveukupno :" with the overall payment
        // total s_iznospl.
        sstopa = ((HashMap)vstope.elementAt(0)).get("KEY").toString();
        s_iznos2 = ((OsnPdv)((HashMap)vstope.elementAt(0)).get("VALUE")).osnovica; 
        s_iznos3 = ((OsnPdv)((HashMap)vstope.elementAt(0)).get("VALUE")).pdv; 
      } 
      
		cell = new Cell(new Phrase("Sveukupno :",  cour10));                    
		cell.setHorizontalAlignment(cell.ALIGN_LEFT);
        // Spans the number and date columns so the row still fills six columns.
        cell.setColspan(2);
      datatable.addCell(cell);
 
		cell = new Cell(new Phrase(sstopa + " %",  cour10));                    
		cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
        datatable.addCell(cell);          
 
		cell = new Cell(new Phrase(fiznos.format(s_iznos2),  cour10));                    
		cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
        datatable.addCell(cell);            

		cell = new Cell(new Phrase(fiznos.format(s_iznos3),  cour10));                    
		cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
        datatable.addCell(cell); 

		cell = new Cell(new Phrase(fiznos.format(s_iznospl),  cour10));                    
		cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
        datatable.addCell(cell);   
       // petlja od 2 zapisa         
        for (int i=1; i< vstope.size();i++)
         {
        // Each further bucket adds a row with a blank label, its rate, base and tax, and an empty
        // payment cell; the smaller leading keeps these rows tight.
        sstopa = ((HashMap)vstope.elementAt(i)).get("KEY").toString();
        s_iznos2 = ((OsnPdv)((HashMap)vstope.elementAt(i)).get("VALUE")).osnovica; 
        s_iznos3 = ((OsnPdv)((HashMap)vstope.elementAt(i)).get("VALUE")).pdv;       
		cell = new Cell(new Phrase(" ",  cour10));                    
		cell.setHorizontalAlignment(cell.ALIGN_LEFT);
        cell.setColspan(2);
        cell.setLeading(9);
      datatable.addCell(cell);
 
		cell = new Cell(new Phrase(sstopa + " %",  cour10));                    
		cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
        cell.setLeading(9);
        datatable.addCell(cell);          
 
		cell = new Cell(new Phrase(fiznos.format(s_iznos2),  cour10));                    
		cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
        cell.setLeading(9);
        datatable.addCell(cell);            

		cell = new Cell(new Phrase(fiznos.format(s_iznos3),  cour10));                    
		cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
        cell.setLeading(9);
        datatable.addCell(cell); 

		cell = new Cell(new Phrase("",  cour10));                    
		cell.setHorizontalAlignment(cell.ALIGN_RIGHT);
        cell.setLeading(9);
        datatable.addCell(cell); 
         } 
        // The whole summary is checked as one block, so it moves to a new page intact rather than
        // splitting.
        if (!writer.fitsPage(datatable, 15))
        { 
          document.newPage(); 
          PageHead();
        }
      document.add(datatable);    
 
    // Closed only on success; an earlier exception skips these closes.
    rs.close();
    stmt.close();
    } 
    catch (Exception e) 
    {
      e.printStackTrace();
      reportFailed = true;
    }
  }  
  /**
   * Builds the borderless six-column layout used by every data, heading and summary row, so column
   * widths stay aligned across the separate tables.
   */
  private Table getTable()  throws BadElementException, DocumentException 
  {
  
    Table datatable = new Table(6);  
    datatable.setPadding(0);
    datatable.setSpacing(2.5f);
    // Relative widths summing to 93, spread over the table width.
    float[] headerwidths = {8,10,15,20,20,20};  
    datatable.setWidths(headerwidths);
    // Width is a percentage of the text area, so 105 runs slightly past the margins.
    datatable.setWidth(105);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }  
  
  /**
   * One full-width column for title lines, starting at F_logoOfset as its offset.
   */
  private Table getTableNaslov()  throws BadElementException, DocumentException
  {
  
    Table datatable = new Table(1);  
    datatable.setPadding(1);
    datatable.setSpacing(0f);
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
   * Adds two title tables and the column heading table to the current page. The second title table
   * holds the date range, the register line and the year scope. Any exception is only printed, so
   * the header can stop partway; for example, a failed register lookup leaves out the column
   * headings.
   */
  private void PageHead() 
  {
    try 
    {

      BaseFont	wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
       Font cour10b = new Font(wtimes, 10, Font.BOLD);       
       Font cour12 = new Font(wtimes, 12, Font.NORMAL);  
	   Font cour_naslov_b =  new Font(wtimes, 20, Font.BOLD);	
       
       Table tablenaslov = getTableNaslov(); 
       // The first page, or skip flag "1", keeps the full offset below the logo. Other pages pull
       // the title to the page's top (offset 0).
       if(prvi_prolaz  || wskok.equals("1"))
       {
         prvi_prolaz  = false;
       }
       else 
       {
       	  tablenaslov.setOffset(0);
       }   
	   Cell cellnaslov = new Cell(new Phrase("Lista poreza ", cour_naslov_b));                    
	   cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
       tablenaslov.addCell(cellnaslov);
       document.add(tablenaslov);     
       tablenaslov = getTableNaslov();      
	   // The character at index 2 of dateFormat is taken as its separator and replaced with "-" in
	   // both dates; with "dd/MM/yyyy", every "/" becomes "-".
	   cellnaslov = new Cell(new Phrase("Od " + wdatumod.replace(dateFormat.substring(2,3),"-") + " do " + wdatumdo.replace(dateFormat.substring(2,3),"-"), cour12));                    
	   cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
       tablenaslov.addCell(cellnaslov);
       // Only the offset set last before document.add takes effect. Here that is 0.
       tablenaslov.setOffset(-8f);             
	   // The register name comes from GetNazivBL, which queries con on every page header.
	   cellnaslov = new Cell(new Phrase("Za blagajnu " + wblagaod + "  " +   GetNazivBL(w_poduzece, w_trgovina, wblagaod), cour12));                    
	   cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
       tablenaslov.addCell(cellnaslov);
       tablenaslov.setOffset(-8f);
      
      // Same flag as the query filter, so the heading states which year scope was used.
      if (w_tekuca_godina.compareTo("1") == 0)
      {
		cellnaslov = new Cell(new Phrase("Podaci iz godine prijave ", cour12));                    
      } 
      else
       {
		cellnaslov = new Cell(new Phrase("Podaci iz svih godina ", cour12));                    
       } 
	   cellnaslov.setHorizontalAlignment(cellnaslov.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(0f);
      document.add(tablenaslov);   
      
     // The bottom-bordered headings share getTable's widths so they line up with the data rows.
     Table zagtable1 = getTable(); 
     zagtable1.setOffset(5f);
  	 Cell cellz = null;       
     
		cellz = new Cell(new Phrase("Br. isplat.",  cour10b));                    
		cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
               cellz.setBorder(Rectangle.BOTTOM);

               cellz.setLeading(12);
               zagtable1.addCell(cellz); 
               
		cellz = new Cell(new Phrase("Datum knj.",  cour10b));                    
		cellz.setHorizontalAlignment(cellz.ALIGN_CENTER);
               cellz.setBorder(Rectangle.BOTTOM);

               cellz.setLeading(12);
               zagtable1.addCell(cellz); 
          
		cellz = new Cell(new Phrase("Stopa",  cour10b));                    
		cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
               cellz.setBorder(Rectangle.BOTTOM);

               cellz.setLeading(12);
               zagtable1.addCell(cellz); 
               
		cellz = new Cell(new Phrase("Osnovica",  cour10b));                    
		cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
               cellz.setBorder(Rectangle.BOTTOM);

               cellz.setLeading(12);
               zagtable1.addCell(cellz); 


		cellz = new Cell(new Phrase("Porez",  cour10b));                    
		cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
               cellz.setBorder(Rectangle.BOTTOM);

               cellz.setLeading(12);
               zagtable1.addCell(cellz); 
               
		cellz = new Cell(new Phrase("Iznos uplate",  cour10b));                    
		cellz.setHorizontalAlignment(cellz.ALIGN_RIGHT);
               cellz.setBorder(Rectangle.BOTTOM);

               cellz.setLeading(12);
               zagtable1.addCell(cellz);                
               
      document.add(zagtable1);                
	}    
    catch (Exception e) 
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Looks up the register name by company, unit and register number. It returns the trimmed name
   * from the first row, or "" when no row matches. Any failure is rethrown as BMException carrying
   * the message.
   */
  public String GetNazivBL(String poduzece, String oj, String wblagaod) throws BMException 
  {
   String naziv = "";
   try 
   {
    String sql =    "select nazivbl  " +
                    " from tvrbla " +
                    "  where   poduzece = ?" +
                    "  and oj  = ?" +
                    "  and brblag = ?";

     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setString(1, poduzece);
     stmt_read.setString(2, oj);
     stmt_read.setString(3, wblagaod);
     ResultSet rs = stmt_read.executeQuery(); 
     // Only the first matching row is used.
     if (rs.next())
     {
      naziv = Fun.myGetString(rs,"nazivbl").trim();
     }  
     else
      { 
       naziv = "";
      } 
    rs.close();
    stmt_read.close();
    return naziv;
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage()); 
      throw new BMException(sqle.getMessage());
    }  
  }
  
   
 } //klasa
