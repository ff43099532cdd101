/*
 * Builds a PDF report, inside a Document and PdfWriter supplied by the caller, that compares input
 * and output tax per shop. The constructor reads settings through IniXml, opens a JDBC connection
 * and writes the page heading with PageHead. For each row of a pre-sorted array it looks up the
 * shop name with citaj_trgovinu, which passes the name back through the shared field w_naztrg. It
 * then adds the values to running totals and writes one table per row. A row that would not fit
 * starts a new page and repeats the heading, and a final totals table closes the report before the
 * connection is closed. The heading and every data table come from getTable, so all of them share
 * one column layout.
 */
package hr.obradex.mpvp.mp70p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Mp70p01_46 {
static Document document    = null;
static PdfWriter writer;

public String databaseDirectory  = "";
public String sNameOfPdf         = "";
public String acrobatpath        = "";
public String pdfDirectory       = "";
public String dbDriver           = "";
public String dbUrl              = "";
public String dbUser             = "";
public String dbPassword         = "";
public String logoFile           = "";
public String logoX              = "";
public String logoY              = "";
public String logoposX           = "";
public String logoposY           = "";
public String logoOfset          = "";
/**
 * Numeric form of the logoOfset setting, parsed in the constructor; getTableNaslov uses it as the
 * default offset of each title table.
 */
public float  F_logoOfset        ;
public String fontpath           = "";
public String potpisfontpath     = "";

String resourcePath 	= "";

public Connection con;

public String naziv_cjenika = "Statistika_";

public String w_poduzece      = "0";
public String w_nivo          = "0";
public String w_skladiste     = "0";
public String w_trgovina      = "0";
public String w_godina        = "0";
public String w_status        = "0";
public String w_operater      = "0";
public int    w_siftrgod      = 0;
public int    w_siftrgdo      = 0;
public int    w_sifpart       = 0; 
public String ddd             = "";
public String dday            = "";
public String dmonth          = "";
public String dyear           = "";
public String w_nazmje        = "";
public String w_nazpart       = "";
public String w_naziv_kase    = "";
public int    w_sifart        = 0;
public int    w_siftrg        = 0;
public int    w_siftrgs       = 0;
public String w_nazart         = "";
public String w_naztrg         = "";
public double w_kolicina       = 0;
public double w_vrijednost     = 0;
public double w_vrabat         = 0;
public double w_procije        = 0;
public String w_datumod        = "";
public String w_datumdo        = "";
public int    w_trgod          = 0;
public int    w_trgdo          = 0;
public int    w_sifartod       = 0;
public int    w_sifartdo       = 0;
public int    w_robod          = 0;
public int    w_robdo          = 0;
int w_ofset = 5;

public int w_R_zelena = 28;
public int w_G_zelena = 139;
public int w_B_zelena = 17;

/**
 * Requires at least seven entries in args: company, level, warehouse, shop, year, status and
 * operator. Each row of sort_tabb must reach index 17, with index 1 parseable as an int and
 * indexes 3 to 7, 12, 13 and 17 parseable as doubles. The report pages are written straight into
 * the given document.
 */
public Mp70p01_46(String[] args, Object sort_tabb[][], Document document, PdfWriter writer) {

w_poduzece    = args[0];
w_nivo        = args[1];
w_skladiste   = args[2];
w_trgovina    = args[3];
w_godina      = args[4];
w_status      = args[5];
w_operater    = args[6];

 try {
    // A failure to load the settings is only printed; construction carries on with the lookups
    // that follow.
    hr.obradex.util.IniXml.IniXml();
	}
 catch (Exception ep) { 
  ep.printStackTrace(); }

 // Keys that are missing come back as "N/A"; resourcePath alone falls back to an empty string.
 databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
 pdfDirectory      = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");
 acrobatpath       = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");
 dbDriver          = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
 dbUrl             = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
 dbUser            = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
 dbPassword        = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
 fontpath          = hr.obradex.util.IniXml.opcije.get("fontpath","N/A");
 potpisfontpath    = hr.obradex.util.IniXml.opcije.get("potpisfontpath","N/A");
 resourcePath      = hr.obradex.util.IniXml.opcije.get("resourcePath","");
 
 
 /** Konektiranje na bazu **/
 try {
   String databaseDriverName = dbDriver;
   // Loads the driver class by name so that DriverManager can find it. If this or the connection
   // fails, con stays null, and each later citaj_trgovinu call prints its own exception.
   Class.forName(databaseDriverName).newInstance();
   con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
     } catch( Exception sqle ) {
   sqle.printStackTrace();
   System.out.println(sqle.getMessage());
     }

 
 logoFile           = hr.obradex.util.IniXml.opcije.get("logoFile","N/A");
 logoX              = hr.obradex.util.IniXml.opcije.get("logoX","N/A");
 logoY              = hr.obradex.util.IniXml.opcije.get("logoY","N/A");
 logoposX           = hr.obradex.util.IniXml.opcije.get("logoposX","N/A");
 logoposY           = hr.obradex.util.IniXml.opcije.get("logoposY","N/A");
 logoOfset          = hr.obradex.util.IniXml.opcije.get("logoOfset","N/A");
 // This parse runs outside any try block. With no logoOfset key the default "N/A" makes parseFloat
 // throw, and the constructor ends with that exception.
 F_logoOfset = Float.parseFloat(logoOfset);

 // Offset of the first data table only; the loop sets it to 0 after the first row. It stays 5 for
 // the totals table when there are no rows.
 float w_ofset = 5;

try {
	// Cp1250 covers the Croatian letters in the headings, and the true flag embeds the font in the
	// PDF.
	BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

	Font cour10  = new Font(wtimes, 10, Font.NORMAL);
	Font cour10b = new Font(wtimes, 10, Font.BOLD);

	int i = 0;

	// f_cijena groups thousands and keeps two decimals, for example 1234567.5 becomes 1,234,567.50
	// under a locale that uses those separators. f_marza prints a percentage, for example 23.456
	// becomes 23.46.
	DecimalFormat f_cijena = new DecimalFormat("###,###,##0.00");
	DecimalFormat f_marza = new DecimalFormat("##0.00");

    Table datatable;
    
    Cell cell;

    
    //  Ispis zaglavlja stranice
    PageHead(args,document, writer);

    int w_siftrg = 0; 
    double 
    w_izlaz      = 0, 
    w_izlaz_por  = 0, 
    w_izlaz_marza= 0,
    w_nabavna    = 0,
    w_ulaz_marza = 0,
    w_ulaz_por   = 0,
    w_ulaz       = 0,
    w_pet        = 0;

    double
    w_suma_izlaz      = 0, 
    w_suma_izlaz_por  = 0, 
    w_suma_izlaz_marza= 0,
    w_suma_nabavna    = 0,
    w_suma_u_marza    = 0,
    w_suma_ulaz_por   = 0,
    w_suma_ulaz       = 0,
    w_suma_pet        = 0;

    Object sort_tab[][] = sort_tabb;

    // Each pass reads one array row, fetches its shop name, adds to the totals and writes a
    // one-row table.
    for(i=0;i< sort_tabb.length;i++)
       {
    	 // Column map of the array: 1 is the shop code, 3 output value, 4 output margin, 5
    	 // purchase value, 6 input margin, 7 input total, 12 input tax, 13 output tax, 17 a value
    	 // subtracted from output when finding the base.
    	 w_siftrg       = Integer.parseInt(sort_tab[i][1].toString());
    	 w_izlaz        = Double.parseDouble(sort_tab[i][3].toString());
         w_izlaz_por    = Double.parseDouble(sort_tab[i][13].toString());
         w_izlaz_marza  = Double.parseDouble(sort_tab[i][4].toString());
         w_ulaz_por     = Double.parseDouble(sort_tab[i][12].toString());
         w_nabavna      = Double.parseDouble(sort_tab[i][5].toString());
         w_ulaz_marza   = Double.parseDouble(sort_tab[i][6].toString());
         w_ulaz         = Double.parseDouble(sort_tab[i][7].toString());
         w_pet          = Double.parseDouble(sort_tab[i][17].toString());
         
         // The boolean result is not used; the call matters only because it sets w_naztrg, which
         // the name cell below reads.
         citaj_trgovinu(w_siftrg); 	 
    	
    	
         // Running totals, printed in the closing row after the loop.
         w_suma_izlaz       += w_izlaz; 
         w_suma_izlaz_por   += w_izlaz_por;  
         w_suma_izlaz_marza += w_izlaz_marza;
         w_suma_nabavna     += w_nabavna;
         w_suma_u_marza     += w_ulaz_marza;
         w_suma_ulaz_por    += w_ulaz_por;
         w_suma_ulaz        += w_ulaz;
         w_suma_pet         += w_pet;

         // Tablica sa stavkama 
          datatable = getTable();
          
           datatable.setOffset(w_ofset);
            
     	   //  sifra trgovine
     	   cell = new Cell(new Phrase(w_siftrg+"",cour10b));
     	   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     	   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
     	   datatable.addCell(cell);	

     	   //  trgovina  
     	   cell = new Cell(new Phrase(Fun.Convert(w_naztrg.trim()),cour10));
     	   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
     	   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
     	   datatable.addCell(cell);	

     	   //  Nabavna vrijednost 
     	   cell = new Cell(new Phrase(f_cijena.format(w_nabavna),cour10b));
     	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     	   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
     	   datatable.addCell(cell);	

     	   //  Ulazna marza
     	   cell = new Cell(new Phrase(f_cijena.format(w_ulaz_marza),cour10b));
     	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     	   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
     	   datatable.addCell(cell);	

     	   //  ulazni porez
     	   cell = new Cell(new Phrase(f_cijena.format(w_ulaz_por),cour10b));
     	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     	   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
     	   datatable.addCell(cell);	

     	   //  ulazna cijena
     	   cell = new Cell(new Phrase(f_cijena.format(w_ulaz),cour10b));
     	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     	   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
     	   datatable.addCell(cell);	

    	   //  izlazna cijena
     	   cell = new Cell(new Phrase(f_cijena.format(w_izlaz),cour10b));
     	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     	   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
     	   datatable.addCell(cell);	

    	   //  marza
     	   cell = new Cell(new Phrase(f_cijena.format(w_izlaz_marza),cour10b));
     	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     	   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
     	   datatable.addCell(cell);	

     	   // Base = output − column 17 − output tax. For example, output 1250, column 17 at 0 and
     	   // tax 250 give a base of 1000; an output margin of 200 then gives 20.00%. By Java
     	   // double rules a zero base yields an infinite or NaN quotient rather than an exception.
     	   // If Fun.round throws, the try leaves the percentage at 0.
     	   double w_osnovica   = w_izlaz - w_pet - w_izlaz_por; 
     	   double w_osn_marza = 0;
     	   try {
     	   w_osn_marza  = Fun.round( ( w_izlaz_marza/w_osnovica  * 100 ),2 );
     	       } catch (Exception e) {}

     	   //  postotak marze na osnovicu
     	   cell = new Cell(new Phrase(f_marza.format(w_osn_marza),cour10b));
     	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     	   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
     	   datatable.addCell(cell);	

    	   //  porez
     	   cell = new Cell(new Phrase(f_cijena.format(w_izlaz_por),cour10b));
     	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     	   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
     	   datatable.addCell(cell);	

    	   //  razlika porez
     	   cell = new Cell(new Phrase(f_cijena.format(w_izlaz_por - w_ulaz_por),cour10b));
     	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
     	   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
     	   datatable.addCell(cell);	

     	   // Rows after the first are placed directly under each other with no gap.
     	   w_ofset = 0; 
     	  // provjera kraja stranice  
     	    if (!writer.fitsPage(datatable)) { 
     	    	document.newPage(); 
     	      //Uspostavi zaglavlje 
     	    	
     	       PageHead(args,document, writer);

     	      datatable.setOffset(5); 
     	    }
         	  document.add(datatable);
		
	
       }
    
     // Closing row of totals. It uses the same layout, but the top border sets it apart from the
     // rows above.
     datatable = getTable();
     datatable.setOffset(w_ofset); 
     // Replaces the no-border default set by getTable for cells in this table.
     datatable.setDefaultCellBorder(Rectangle.TOP); // gornji okvir
     
      //  prazna celija
	   cell = new Cell(new Phrase("",cour10b));
	   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	   datatable.addCell(cell);	

	   //  ukupno
	   cell = new Cell(new Phrase(Fun.Convert("U K U P N O : "),cour10b));
	   cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	   datatable.addCell(cell);	

	   //  Nabavna vrijednost 
	   cell = new Cell(new Phrase(f_cijena.format(w_suma_nabavna),cour10b));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	   datatable.addCell(cell);	

	   //  Ulazna marza
	   cell = new Cell(new Phrase(f_cijena.format(w_suma_u_marza),cour10b));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	   datatable.addCell(cell);	

	   //  ulazni porez
	   cell = new Cell(new Phrase(f_cijena.format(w_suma_ulaz_por),cour10b));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	   datatable.addCell(cell);	

	   //  ulazna cijena
	   cell = new Cell(new Phrase(f_cijena.format(w_suma_ulaz),cour10b));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	   datatable.addCell(cell);	

	   //  izlazna cijena
	   cell = new Cell(new Phrase(f_cijena.format(w_suma_izlaz),cour10b));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	   datatable.addCell(cell);	

	   //  marza
	   cell = new Cell(new Phrase(f_cijena.format(w_suma_izlaz_marza),cour10b));
	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
	   datatable.addCell(cell);	

   	   // The percentage is worked out from the summed values, not as an average of row
   	   // percentages. For example, rows 200 over 1000 and 50 over 500 give 250 over 1500, which is
   	   // 16.67%.
   	   double w_osnovica   = w_suma_izlaz - w_suma_pet - w_suma_izlaz_por; 
 	   double w_osn_marza = 0;
 	   try {
 	   w_osn_marza  = Fun.round( ( w_suma_izlaz_marza/w_osnovica  * 100 ),2 );
 	       } catch (Exception e) {}

 	   //  postotak marze na osnovicu
 	   cell = new Cell(new Phrase(f_marza.format(w_osn_marza),cour10b));
 	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
 	   datatable.addCell(cell);	

	   //  porez
 	   cell = new Cell(new Phrase(f_cijena.format(w_suma_izlaz_por),cour10b));
 	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
 	   datatable.addCell(cell);	

	   //  razlika porez
 	   cell = new Cell(new Phrase(f_cijena.format(w_suma_izlaz_por - w_suma_ulaz_por),cour10b));
 	   cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
 	   cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
 	   datatable.addCell(cell);	

 	   // Same page check as for each data row, so the totals row is never split from a repeated
 	   // heading.
 	   w_ofset = 0; 
 	  // provjera kraja stranice  
 	    if (!writer.fitsPage(datatable)) { 
 	    	document.newPage(); 
 	      //Uspostavi zaglavlje 
         	
         	PageHead(args,document, writer);

 	      datatable.setOffset(5); 
 	    }
  	  document.add(datatable);

  	  

	// The connection is closed only after the last shop lookup, since citaj_trgovinu uses it for
	// every row.
	try {
		con.close();
	} catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
          }



} catch ( Exception e )
    { e.printStackTrace();}




 }


/**
 * Creates the eleven-column layout shared by the heading and by every data and totals table. The
 * relative widths add up to 126, so the name column takes about 25/126, just under 20% of the full
 * page width. A change to the column count must be matched by the number of cells added in
 * PageHead and in the constructor.
 */
private Table getTable() throws BadElementException, DocumentException {
 Table datatable = null;
 float[] headerwidths = new float[11];
  
 datatable = new Table(headerwidths.length);
  datatable.setPadding(0);
   
   headerwidths[0] = 5; // Trgovina
   headerwidths[1] =25;   // naziv trgovine
   headerwidths[2] =11; // Nabavna
   headerwidths[3] =11; // ulazna marza
   headerwidths[4] =11; // ulazni porez
   headerwidths[5] =11; // ulazna cijena
   headerwidths[6] =11; // Izlazna
   headerwidths[7] =11; // marza
   headerwidths[8] = 8; // marza %
   headerwidths[9] =11; // porez
   headerwidths[10]=11; // razlika

  datatable.setWidths(headerwidths);
  datatable.setWidth(100);
  // Any cells that are not supplied are filled automatically, so a short row still draws all
  // eleven columns.
  datatable.setAutoFillEmptyCells(true);
  datatable.setBorderWidth(0);
  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
  datatable.setDefaultRowspan(1);
 return datatable;
}


/**
 * Creates a full-width, single-column table for title lines. Its default offset comes from
 * F_logoOfset, and PageHead replaces it with −10.
 */
private Table getTableNaslov() throws BadElementException, DocumentException {
Table datatable = null;
float[] headerwidths = new float[1];

datatable = new Table(1);

datatable.setPadding(1);
datatable.setSpacing(0); 
datatable.setOffset(F_logoOfset);
   headerwidths[0] =100;
 
 datatable.setWidths(headerwidths);
 datatable.setWidth(100);
 datatable.setAutoFillEmptyCells(true);
 datatable.setBorderWidth(0);
 datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
 datatable.setDefaultRowspan(1);

return datatable;
}

   /**
    * Writes, in order, the report title, an empty title table used as a spacer, and the column
    * heading row, each at offset −10 to pull it up. The base font is created again on each call,
    * so the heading can be repeated on any page. Any exception is printed and the page is left
    * without the rest of the heading.
    */
   private void PageHead (String[] args, Document document, PdfWriter writer) {	
   try {
	   
	   BaseFont  wtimes = BaseFont.createFont(fontpath,"Cp1250",true);

	   Font cour10b = new Font(wtimes, 10, Font.BOLD);
	   Table zagtable;
	   Cell cellz;
	      
       Table tablenaslov;
       Cell cellnaslov;
   	   
       /** Definiranje tablice za ispis naslova na A4 */  
       tablenaslov = getTableNaslov();
		
		cellnaslov = new Cell(new Phrase(Fun.Convert(" USPOREDBA POREZA NA ULAZU I IZLAZU PO TRGOVINAMA (izlazna mar\u017ea po zadnjem ulazu) (Sort po \u0161ifri trgovine )"),cour10b));
		
		
       cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
       tablenaslov.addCell(cellnaslov);
		
		
		tablenaslov.setOffset(-10);
		document.add(tablenaslov);
		
			zagtable = getTable();
			zagtable = getTable();
			zagtable.setOffset(0);
		
			   
			/** Prazna tablica naslova */  
			tablenaslov = getTableNaslov();
				   
			// An empty table adds only vertical space between the title and the column heading.
			tablenaslov.setOffset(-10);
			document.add(tablenaslov);
			
			zagtable = getTable();
       
			   
	 //  Definiranje zaglavlja stranice 
	   cellz = new Cell(new Phrase(" ",cour10b));
	   // Top and bottom rules frame the heading row. Padding 5 makes it taller than the data rows,
	   // which use padding 0.
	   zagtable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM); // gornji i donji okvir
	   zagtable.setPadding(5); 
	   
	   //   sifra trgovine
	   cellz = new Cell(new Phrase(Fun.Convert("Trgovina"),cour10b));
	   cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	   cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
	   zagtable.addCell(cellz);	

	   //   naziv trgovine
	   cellz = new Cell(new Phrase(Fun.Convert("Naziv trgovine"),cour10b));
	   cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	   cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
	   zagtable.addCell(cellz);	

	   //  Nabavna vrijednost 
	   cellz = new Cell(new Phrase(Fun.Convert("Nabava \n(- PDV)"),cour10b));
	   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
	   zagtable.addCell(cellz);	

	   //   Ulazna marza
	   cellz = new Cell(new Phrase(Fun.Convert("Mar\u017ea \n(+rabat)"),cour10b));
	   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
	   zagtable.addCell(cellz);	

	   //  Ulazni porez
	   cellz = new Cell(new Phrase(Fun.Convert("Porez"),cour10b));
	   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
	   zagtable.addCell(cellz);	

	   //   Ulazna cijena
	   cellz = new Cell(new Phrase(Fun.Convert("Ukupno ulaz\n(+ PDV)"),cour10b));
	   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
	   zagtable.addCell(cellz);	

	   //   Izlazna cijena
	   cellz = new Cell(new Phrase(Fun.Convert("Izlaz\n(+ PDV)"),cour10b));
	   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
	   zagtable.addCell(cellz);	

	   //    marza
	   cellz = new Cell(new Phrase(Fun.Convert("Mar\u017ea\nizlaz"),cour10b));
	   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
	   zagtable.addCell(cellz);	
	   
	   //    Postotak marze
	   cellz = new Cell(new Phrase(Fun.Convert("Mar\u017ea\n%osn."),cour10b));
	   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
	   zagtable.addCell(cellz);	

	   //   Izlazni porez
	   cellz = new Cell(new Phrase(Fun.Convert("Porez\nizlaz"),cour10b));
	   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
	   zagtable.addCell(cellz);	

	   //   RAzlika poreza
	   cellz = new Cell(new Phrase(Fun.Convert("Razlika I-U\nporeza"),cour10b));
	   cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	   cellz.setVerticalAlignment(Element.ALIGN_MIDDLE);
	   zagtable.addCell(cellz);	

	   // The negative offset keeps the heading close to the title spacer above it.
	   zagtable.setOffset(-10);
	   document.add(zagtable);	       
     
     
   } catch (Exception e) 
       {e.printStackTrace();}
   }


  /**
   * Joins the shop table with the partner table on sifpart, filtered by company and shop code, and
   * stores the partner name of the first row in w_naztrg. It always returns true. On an SQL or
   * connection error the exception is printed, and w_naztrg keeps the name from the previous call.
   */
  private boolean citaj_trgovinu(int w_siftrg) {

	  try { 
		  String sql = "select t1.poduzece,        "+
	      "       t1.siftrg  ,        "+
		  "       t1.sifpart ,        "+
		  "       t2.nazpart1    "+
		  "  from ttrgovin t1 ,tpartner t2 where   "+
		  " t1.poduzece = ?" +
		  " and   t2.poduzece = ?" +
		  " and   t1.siftrg   = ?" +
		  " and   t1.sifpart = t2.sifpart "+
		  " order by 1,2"; 

		  // The company code comes from args[0] and must parse as an int after trimming. The same
		  // value filters both joined tables.
		  int poduzece = Integer.parseInt(w_poduzece.trim());
		  PreparedStatement stmt_read = con.prepareStatement(sql);
		  stmt_read.setInt(1, poduzece);
		  stmt_read.setInt(2, poduzece);
		  stmt_read.setInt(3, w_siftrg);
		  ResultSet rs = stmt_read.executeQuery();

		  if ( rs.next() ) {
			  try {
				  // Cuts the name to 35 characters. A shorter name makes substring throw, and a
				  // null name throws as well, so the catch then takes the full name, or an empty
				  // string for null.
				  w_naztrg = rs.getString(4).substring(0,35);
			  }
			  catch (Exception sqle) {
				  w_naztrg = rs.getString(4);
				  if (w_naztrg == null) w_naztrg = "";
			  }

		  } else {
              // A fixed text is used when no shop matches, so the row still prints with a visible
              // name.
              w_naztrg =  "Trgovina misteriozno nestala!";

		  }
		  rs.close();
		  stmt_read.close();

	  } catch( Exception sqle ) {
		  sqle.printStackTrace();
		  System.out.println( sqle.getMessage() );
	  }  

	  return true;

  } 
     

}
