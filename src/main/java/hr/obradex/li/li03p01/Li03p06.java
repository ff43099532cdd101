/*
 * Builds a PDF listing of tvirman rows for one company, year and org unit, with one line per row
 * and a totals line, then passes the file to Fun.run. main copies twelve arguments into fields,
 * reads paths, database settings and logo settings through IniXml, creates a temporary PDF in
 * pdfDirectory, opens the iText document and calls Report0. Report0 connects to the database,
 * draws the logo, runs the query and then calls PageHead once, ispis_red for each row and
 * ispis_ukupno at the end. The w_ fields carry the current row into ispis_red, and the s_ fields
 * accumulate the totals that ispis_ukupno prints. When the connection fails, main deletes the file
 * instead of opening it.
 */
package hr.obradex.li.li03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * All state lives in instance fields, and main is an instance method, so a caller creates an
 * object and calls main on it. Because the s_ totals and prvi_prolaz_h are never reset, each
 * instance is meant for one report run.
 */
public class Li03p06 
{ 
//   Varijable 
     Document document = null;
     /**
      * Created in main before Report0 runs; Report0 uses it for direct drawing of the logo, and
      * the row methods use it for page-fit checks.
      */
     PdfWriter writer;

//    strukture za report
      public String  databaseDirectory   = "";
      /**
       * Starts as pdfDirectory plus naziv_liste plus ".pdf"; main replaces it with the temporary
       * file's canonical path when that file can be created.
       */
      public String  sNameOfPdf          = "";
      public String  acrobatpath         = "";
      public String  pdfDirectory        = "";
      public String  dbDriver   = "";
      public String  dbUrl      = "";
      public String  dbUser     = "";
      public String  dbPassword = "";
      public String  logoFile   = "";
      /**
       * The logo size and position strings hold raw config text, "N/A" when the key is missing;
       * Report0 parses them into floats and keeps its defaults if parsing fails.
       */
      public String  logoX      = "";
      public String  logoY      = "";
      public String  logoposX   = "";
      public String  logoposY   = ""; 
      public String  logoposXr  = "";
      public String  logoposYr  = "";
      public String  logoOfset  = "";
      /**
       * Font file path; PageHead, ispis_red and ispis_ukupno each load it with Cp1250 encoding and
       * embedding, on every call.
       */
      private String fontpath = "";
      /**
       * Pattern handed to Fun.FormatDate for the DVO column, so a date prints like 05.03.2021.
       */
      private String stdateFormat = "dd.MM.yyyy";
      
      /**
       * Parsed from logoOfset and left at 0 when that text is "N/A" or not a number; it becomes
       * the top offset of the title table on the first page only.
       */
      public float   F_logoOfset  = 0.0f;



      

  // za rad sa bazom      
     public Connection con;


//   Organizacijske sifre za upit
     public String naziv_liste = "Rekapitulacija_virmana_";
     /**
      * These codes arrive as strings and are converted with Fun.Str2Int when bound; only
      * w_poduzece, w_godina and w_trgovina reach the query.
      */
     public String w_poduzece  = "0";
     public String w_nivo      = "0";
     public String w_skladiste = "0";
     public String w_trgovina  = "0";
     public String w_godina    = "0";
     public String w_status    = "0";
     public String w_operater  = "0";
     public String ws_opis     = "";
     public String ws_datum    = "";
     /**
      * Raw SQL text inserted after "and t1.oj = ?" and directly before "order by", so it must
      * begin with its own "and" and end with a space. For example, " and t1.svrdoz like ? " yields
      * "... t1.oj = ? and t1.svrdoz like ? order by t1.redbru".
      */
     public String ws_uvjet    = "";
     public String ws_zirovl   = "";
     public String ws_trazi    = "";   // the value of the like ? in ws_uvjet, "" if it has none

     /**
      * The w_ fields hold the row currently being printed and are overwritten on every iteration
      * in Report0; the s_ fields hold the running totals of the three amount columns.
      */
     private int     w_redbru  = 0;
     private Date    w_datdvo  = null;
     private String  w_svrdoz  = "";
     private int     w_sifpart = 0;
     private String  w_nazpart = "";
     private double  w_iznosvir  = 0.0;
     private double  w_ostaje    = 0.0;
     private double  w_iznospl   = 0.0;
     private double  w_placeno   = 0.0;
     private double  s_iznosvir  = 0.0;
     private double  s_ostaje    = 0.0;
     private double  s_iznospl   = 0.0;

    /**
     * True until PageHead has run once, so the logo offset on the title applies to the first page
     * and later pages use offset 0.
     */
    private boolean prvi_prolaz_h = true;

//  ******************************************************************    
public void main(String args[]) 
  {

//  Bacam ulazne parametre u ove moje globalne varijable   	
    w_poduzece  = args[0];
    w_nivo      = args[1];
    w_skladiste = args[2];
    w_trgovina  = args[3];
    w_godina    = args[4];
    w_status    = args[5];
    w_operater  = args[6];
    ws_opis     = args[7];
    ws_datum    = args[8];
    ws_uvjet    = args[9];
    ws_zirovl   = args[10];
    ws_trazi    = args[11];
//  prihvat dodatnih konfiguracionih parametara iz ini datoteke     
    try
    {
        // A configuration load failure is only printed, and the lookups below still run; every
        // missing key yields "N/A".
        IniXml.IniXml();
    }
    catch(Exception ep)
    {
        ep.printStackTrace();
    }
    
	databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory        = IniXml.opcije.get("pdfDirectory",      "N/A");
	acrobatpath         = IniXml.opcije.get("acrobatpath",       "N/A");
	dbDriver            = IniXml.opcije.get("dbDriver",          "N/A");
	dbUrl               = IniXml.opcije.get("dbUrl",             "N/A");
	dbUser              = IniXml.opcije.get("dbUser",            "N/A");
	dbPassword          = IniXml.opcije.get("dbPassword",        "N/A");
	fontpath            = IniXml.opcije.get("fontpath",          "N/A");
        
        // pdfDirectory is joined without a separator, so this fallback name is correct only if the
        // configured directory ends with one.
        sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
        
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        
        try
         {
           // Privremena PDF datoteka s jedinstvenim imenom u direktoriju pdfDirectory
           pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
           // On success this replaces the fallback name; on failure the fallback built above is
           // kept.
           sNameOfPdf =  pdffile1.getCanonicalPath();
          }
         catch (Exception sqle)
         {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }
        
	logoFile            = IniXml.opcije.get("logoFile",          "N/A");
	logoX               = IniXml.opcije.get("logoX",             "N/A");
	logoY               = IniXml.opcije.get("logoY",             "N/A");
	logoposX            = IniXml.opcije.get("logoposX",          "N/A");
	logoposY            = IniXml.opcije.get("logoposY",          "N/A"); 
	logoposXr           = IniXml.opcije.get("logoposXr",         "N/A");
	logoposYr           = IniXml.opcije.get("logoposYr",         "N/A");
	logoOfset           = IniXml.opcije.get("logoOfset",         "N/A");
        
        try
        {
          // Float.parseFloat throws on "N/A", so an absent logoOfset leaves F_logoOfset at 0.0.
          F_logoOfset         = Float.parseFloat(logoOfset);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }

	try
	{  
	   // A4 with margins of 26 points left and right and 25 points top and bottom.
	   document = new Document(PageSize.A4,26, 26, 25, 25);

	   writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

           // The page event is registered before document.open so that it applies from the first
           // page onward.
           Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
           writer.setPageEvent(events);
//  Dodajem neke moje metapodatke
	   document.addAuthor("Acme Soft d.o.o.");
	   document.addCreator("Li.java ver. 1.00");
	   document.addSubject("Rekapitulacija virmana");
	   document.open();

           // Writes the whole report; it returns early with con still null when the database
           // connection cannot be made.
           Report0();

	   document.close();

           // con is null only when the driver load or connect failed in Report0; in that case the
           // PDF file is deleted and nothing is opened.
           if (con == null)
           {
             new File(sNameOfPdf).delete();
             return;
           }

           try 
           {
            con.close();
	   } catch (Exception sqle) 
	   {
		sqle.printStackTrace();
                System.out.println(sqle.getMessage());
	   }		


           // The single path is handed to Fun.run only after the document and the connection are
           // closed; any exception above skips this step.
           String[] ppp = 
           {
              sNameOfPdf  
           };
           Fun.run(ppp); 
 
	}
	catch (Exception e)
	 {
          e.printStackTrace();
	 } 
   }

//  ******************************************************************    
//  ******************************************************************    
//  ******************************************************************    

  private void Report0()
  {
        try
        {
        String strsql = "";
        PreparedStatement  stmt;


//  Prvo otvaram db konekciju
        try  
        {
//  Database connect      
               String databaseDriverName = dbDriver;
                 // The driver class named in the config is loaded before connecting; any failure
                 // here returns at once, before the logo or the query, leaving con null.
                 Class.forName(databaseDriverName).newInstance();
				 con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch (Exception sqle) 
        {
	sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        return;
        }


        // Direct content draws at absolute page coordinates, apart from the flowing tables, and
        // because Report0 runs once the logo appears on the first page only.
        PdfContentByte cb = writer.getDirectContent();
        // Defaults are a 100 by 50 fit box with its lower-left corner at (400, 790). All four
        // parses share one try block, so with logoX "120" and logoY "N/A" the result is a=120,
        // b=50, x=400, y=790.
        float a = 100f;
        float b=50f;
        float x=400f;
        float y=790f; 
        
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
                
        try
        {
 	Image jpeg = Image.getInstance(logoFile);
     	// scaleToFit keeps the aspect ratio inside the a by b box, and the matrix below draws the
     	// image at that scaled size with its lower-left corner at (x, y).
     	jpeg.scaleToFit(a, b);
	cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, 
		jpeg.scaledHeight(), x, y); 
        }
	catch (Exception e)
	{
           e.printStackTrace();
	}

	// For each tvirman row, the query takes the date from tufa and falls back to sysdat, takes the
	// partner name from tpartner and falls back to pm_nazpart1, and sums placeno from tufup rows
	// whose veza equals redbru. Placeholders 1 to 3 belong to the subquery, 4 to 6 to the outer
	// where clause, and a 7th may come from ws_uvjet.
	strsql = "select "
		+"        t1.redbru ,"
		+"       coalesce(t4.datdvo,t1.sysdat) as datdvo ,"
                +"       t1.svrdoz ,"
                +"       t1.sifpar as sifpart,"
                +"       coalesce(t2.nazpart1,t1.pm_nazpart1) as nazpart1,"
                +"       t1.iznos   ,"
+"       t4.iznospl ,"
+"( select sum(placeno) from tufup t3 where"
+"\t\t  t3.poduzece = ? and "
+"\t\t  t3.godina  = ? and "
+"\t\t  t3.oj      = ? and "
+"\t\t  t3.veza    = t1.redbru     "
+"\t\t) as placeno                         "

                +" from  tvirman t1 left join tpartner t2 on       "
                +"               t2.poduzece  = t1.poduzece and "	
                +"               t2.sifpart   = t1.sifpar       "
	+"       left join tufa t4 on "
	+"               t4.poduzece  = t1.poduzece and "	
	+"               t4.godina    = t1.godina   and "	
	+"               t4.oj        = t1.oj       and "	
	+"               t4.redbru    = t1.redbru "
                +" where t1.poduzece = ?"
                +"   and t1.godina   = ?"
                +"   and t1.oj       = ?"
                ;


	strsql = strsql
                +ws_uvjet
                +"order by t1.redbru";

     stmt  = con.prepareStatement(strsql);
     // The bindings follow placeholder order, subquery first and outer clause second, and
     // w_trgovina fills both oj comparisons.
     stmt.setInt(1, Fun.Str2Int(w_poduzece));
     stmt.setInt(2, Fun.Str2Int(w_godina));
     stmt.setInt(3, Fun.Str2Int(w_trgovina));
     stmt.setInt(4, Fun.Str2Int(w_poduzece));
     stmt.setInt(5, Fun.Str2Int(w_godina));
     stmt.setInt(6, Fun.Str2Int(w_trgovina));
     // Parameter 7 is bound only when ws_trazi is non-empty, so ws_uvjet must contain exactly one
     // extra "?" in that case and none otherwise.
     if (ws_trazi.compareTo("") != 0)
       stmt.setString(7, ws_trazi);

     ResultSet rs = stmt.executeQuery();


     // The heading is written before the loop, so an empty result still produces the title, the
     // column headers and a totals line of 0.00.
     PageHead();
     boolean prvi_prolaz = true;

     while (rs.next()) 
     {
           w_redbru  = Fun.myGetInt(rs,"redbru");
           w_datdvo  = Fun.myGetDate(rs,"datdvo");
           w_svrdoz  = Fun.myGetString(rs,"svrdoz");
           w_sifpart = Fun.myGetInt(rs,"sifpart");
           w_nazpart = Fun.myGetString(rs,"nazpart1");
           w_iznosvir  = Fun.myGetDouble(rs,"iznos");
           w_placeno = Fun.myGetDouble(rs,"placeno");
           w_iznospl = Fun.myGetDouble(rs,"iznospl");
           // Amount still to pay is the tufa amount minus the summed tufup payments; for example,
           // iznospl 1000.00 with placeno 400.00 gives 600.00.
           w_ostaje  = w_iznospl - w_placeno;

           if ( prvi_prolaz )
           {
            prvi_prolaz = false;
           }	   

	   ispis_red();

           // Each total tracks one of the three printed amount columns; placeno itself is not
           // totalled.
           s_iznosvir += w_iznosvir;

           s_ostaje += w_ostaje;
           s_iznospl += w_iznospl;

    }

    ispis_ukupno();
 
    // These closes run only on the normal path; an exception in the loop jumps to the catch
    // without closing them.
    rs.close();
    stmt.close(); 
     
	}
	catch (Exception e)
	 {
          e.printStackTrace();
	 } 
  }
//  ******************************************************************    


  private Table getTable() throws BadElementException, DocumentException {
    // Eight columns with relative widths summing to 110, so Opis gets about 18% and Naziv partnera
    // about 24% of the page width. The header, the rows and the totals all use this layout, which
    // keeps their columns aligned.
    Table datatable = new Table(8);
    datatable.setPadding(0);
    datatable.setSpacing(1);
    float[] headerwidths = {7, 10, 20, 7, 26, 14, 14, 12} ;
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }

//  Tablica za naslovni dio, jedan stupac
  private Table getTableNaslov() throws BadElementException, DocumentException 
  {
    // The F_logoOfset top offset pushes the title below the logo; PageHead sets it back to 0 after
    // the first page.
    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);

    float[] headerwidths = {100}; 
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }


//  ******************************************************************    
  private void PageHead()
  {
    try 
    { 
      // The font is reloaded on every heading, and Cp1250 covers the Croatian letters in the
      // titles.
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font cour10b= new Font(wtimes, 10,Font.BOLD);
      Font cour_naslov_b= new Font(wtimes, 20,Font.BOLD);

      Table tablenaslov = getTableNaslov(); 
      if( prvi_prolaz_h )
      {
       prvi_prolaz_h = false;        
      } 
      else
      {
     	tablenaslov.setOffset(0);
      } 
     
      Cell cellnaslov = new Cell(new Phrase("Lista odabranih virmana za \u0161tampu",cour_naslov_b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      tablenaslov.addCell(cellnaslov);

      document.add(tablenaslov);

      // The filter block is written only when at least one of the three descriptions is non-empty,
      // and each line spans all eight columns.
      if( ws_opis.compareTo("") != 0 || 
          ws_zirovl.compareTo("") != 0 ||
          ws_datum.compareTo("") != 0 )
      {

      tablenaslov = getTable();
      cellnaslov = new Cell(new Phrase("Za uvjet(e)",cour10b));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellnaslov.setColspan(8);
      tablenaslov.addCell(cellnaslov);

      if( ws_opis.compareTo("") != 0 )
      {
        cellnaslov = new Cell(new Phrase("Opis: "+ws_opis,cour10b));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellnaslov.setColspan(8); 
        tablenaslov.addCell(cellnaslov);
      } 
      if( ws_zirovl.compareTo("") != 0 )
      {
        cellnaslov = new Cell(new Phrase("\u017diro: "+ws_zirovl,cour10b));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellnaslov.setColspan(8); 
        tablenaslov.addCell(cellnaslov);
      } 
      if( ws_datum.compareTo("") != 0 )
      {
        cellnaslov = new Cell(new Phrase("Datum DVO-a "+ws_datum,cour10b));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        cellnaslov.setColspan(8); 
        tablenaslov.addCell(cellnaslov);
      } 

      document.add(tablenaslov); 
      }

    Table zagtable1 = getTable();
    // A 7-point gap separates the column headings from the title block, and each heading cell has
    // only a bottom border.
    zagtable1.setOffset(7.0f);

     Cell cellz= null;    
     cellz = new Cell(new Phrase("Veza",cour10b));
     cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
     cellz.setBorder(Table.BOTTOM);
     zagtable1.addCell(cellz);
     cellz = new Cell(new Phrase("DVO",cour10b));
     cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
     cellz.setBorder(Table.BOTTOM);
     zagtable1.addCell(cellz);
     cellz = new Cell(new Phrase("Opis",cour10b));
     cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
     cellz.setBorder(Table.BOTTOM);
     zagtable1.addCell(cellz);
     cellz = new Cell(new Phrase("\u0160ifra",cour10b));
     cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
     cellz.setBorder(Table.BOTTOM);
     zagtable1.addCell(cellz);
     cellz = new Cell(new Phrase("Naziv partnera",cour10b));
     cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
     cellz.setBorder(Table.BOTTOM);
     zagtable1.addCell(cellz);
     cellz = new Cell(new Phrase("Iznos virmana",cour10b));
     cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
     cellz.setBorder(Table.BOTTOM);
     zagtable1.addCell(cellz);
     cellz = new Cell(new Phrase("Ostaje za platiti",cour10b));
     cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
     cellz.setBorder(Table.BOTTOM);
     zagtable1.addCell(cellz);
     cellz = new Cell(new Phrase("Iznos ukupno",cour10b));
     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
     cellz.setBorder(Table.BOTTOM);
     zagtable1.addCell(cellz);

     document.add(zagtable1); 
      
    } 
	catch (Exception e)
	{
         e.printStackTrace();
	}
  }

//  ******************************************************************    
  private void ispis_red()
  {
 
    try 
    { 
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);

     Font cour10= new Font(wtimes, 10,Font.NORMAL);
     DecimalFormat fiznos = new DecimalFormat("###,###,##0.00"); 
     Table datatable = getTable();
     datatable = getTable(); 
     // Offset 0 lets each one-row table sit directly under the previous one, so the rows look like
     // a single table.
     datatable.setOffset(0.0f); 


     Cell cell = null;

     // Cells are added in the same order as the eight headings in PageHead.
     cell = new Cell(new Phrase(w_redbru+"",cour10));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell); 

     cell = new Cell(new Phrase(Fun.FormatDate(w_datdvo,stdateFormat),cour10));
     cell.setHorizontalAlignment(Element.ALIGN_CENTER);
     datatable.addCell(cell); 
     cell = new Cell(new Phrase(w_svrdoz.trim(),cour10));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     datatable.addCell(cell); 
     cell = new Cell(new Phrase(w_sifpart+"",cour10));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell); 
     cell = new Cell(new Phrase(w_nazpart.trim(),cour10));
     cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     datatable.addCell(cell); 
     cell = new Cell(new Phrase(fiznos.format(w_iznosvir),cour10));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell); 
     cell = new Cell(new Phrase(fiznos.format(w_ostaje),cour10));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell); 
     cell = new Cell(new Phrase(fiznos.format(w_iznospl),cour10));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell); 


      // When the row would not fit in the remaining space, a new page starts and PageHead repeats
      // the title and column headings before the row is added.
      if (!writer.fitsPage(datatable)) 
      {
      	 document.newPage(); 
         PageHead();
      } 

     document.add(datatable);


    } 
	catch (Exception e)
	{
         e.printStackTrace();
	}
  }
//  ******************************************************************
  private void ispis_ukupno()
  {
 
    try 
    { 
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);

     Font cour10= new Font(wtimes, 10,Font.NORMAL);

     DecimalFormat fiznos = new DecimalFormat("###,###,##0.00"); 
     Table datatable = getTable();
     datatable = getTable(); 
     datatable.setOffset(0.0f); 
     // The top border applies to the cells added below and draws a rule above the totals.
     datatable.setDefaultCellBorder(Table.TOP);


     Cell cell = null;
     cell = new Cell(new Phrase(" Ukupno : ",cour10));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     // The label spans the first five columns, so the three sums fall under Iznos virmana, Ostaje
     // za platiti and Iznos ukupno.
     cell.setColspan(5);
     datatable.addCell(cell); 
     cell = new Cell(new Phrase(fiznos.format(s_iznosvir),cour10));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell); 
     cell = new Cell(new Phrase(fiznos.format(s_ostaje),cour10));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell); 
     cell = new Cell(new Phrase(fiznos.format(s_iznospl),cour10));
     cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     datatable.addCell(cell); 

      // The same fit check as for data rows, so the totals line never splits away from a page
      // heading.
      if (!writer.fitsPage(datatable)) 
      {
      	 document.newPage(); 
         PageHead();
      } 

     document.add(datatable);

        datatable = getTable();
        datatable.setOffset(-5.0f);
        document.add(datatable);

    } 
	catch (Exception e)
	{
         e.printStackTrace();
	}
  }



}
