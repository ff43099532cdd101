/*
 * Builds a PDF recap of sales value and quantity per article in one store over a date range. Only
 * articles that have a nonzero-quantity tprista_mp row for the chosen partner are included, and
 * the report ends with a partner total and a separate grand-total page. main reads positional
 * arguments and config values, opens the JDBC connection, loads logo settings, creates the A4
 * document and hands off to Report0, which runs the aggregate query and calls red_liste for each
 * row. PageHead redraws logo, title, date range, partner, store and column headings after every
 * page break, fetching names through citaj_partnera and citaj_trgovinu. The static document and
 * writer and the running totals in instance fields are shared by all of these, so main must set
 * them up before any printing method runs.
 */
package hr.obradex.mpvp.mp35p03;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp35p03_27 {

     /**
      * Static and shared by every printing method; created in main before Report0 runs.
      */
     static Document document=null;
     /**
      * Used by Report0 and red_liste to test whether a table fits on the current page, and by
      * PageHead to draw the logo on the direct content.
      */
     static PdfWriter writer=null;
     
//	 postavke iz ini datoteke	
     public String databaseDirectory="";   
	 
	 /**
	  * Replaced in main by the canonical path of a temp file; that path is both the output target
	  * and what Fun.run receives.
	  */
	 public String sNameOfPdf="";     
	 public String acrobatpath="";
	 public String pdfDirectory=""; 
     public String dbDriver = "";   
     public String dbUrl = "";   
     public String dbUser = ""; 
     public String dbPassword = "";  
     public String logoFile = "";                
     public String logoX = "";
     public String logoY = ""; 
     public String logoposX = "";
     public String logoposY = "";
     public String logoOfset = "";
	 public String fontpath="";
	 public String potpisfontpath="";
	 /**
	  * Offset in points placed before the title table, parsed from logoOfset; it leaves room below
	  * the logo, which is drawn at an absolute position.
	  */
	 public float F_logoOfset;
    
     /**
      * Opened in main and closed there after the document is closed; every query method uses it,
      * so none of them may run before it exists.
      */
     public Connection con;     
	 /**
	  * Prefix of the output file name; File.createTempFile inserts a unique part between it and
	  * the .pdf suffix.
	  */
	 public String naziv_cjenika="Rek_prometa_z08_";

// parametri  uvjeta ispisa	 
	 public String w_poduzece="0";
	 public String w_nivo="0";
	 public String w_skladiste="0";
	 public String w_trgovina="0";
	 public String w_godina="0";
	 public String w_status="0";
	 public String w_operater="0";
	 /**
	  * Partner code bound into the subquery; Report0 sets it to 0 when args[7] is not an integer.
	  */
	 public int w_sifpart=0;
     public String w_orderby="";
	 public String w_plu="";
	 public int w_sifrogr=0;
	 public int w_sifpor=0;
	 public String w_ddd="";
     public String w_dday="";
     public String w_dmonth="";
     public String w_dyear="";
	 public String w_nazmje="";
	 public String w_naztrg="";
	 public String w_nazart="";
     public String w_naziv_kase="";
	 public String w_barcode  = "";          // narifnicki kod
	 public String w_plu_old  = "";

	 
//	 pomocne varijable
	 public double w_vrijednost=0;
	 public double k1_porvrije=0;
	 public double k1_mpvrijebez=0;
	 public double k2_porvrije=0;
	 public double k2_mpvrijebez=0;
	 public double k2_mpvrije=0;
	 /**
	  * Value (w_sumaa) and quantity (w_sumak) of the current result row, reset before each row and
	  * read by red_liste.
	  */
	 public double w_sumaa=0;
	 public double w_sumaz=0;
	 /**
	  * Running total for the partner, printed in the Ukupno partner row after the loop.
	  */
	 public double w_suma_part=0;
	 public double w_sumak=0;
	 /**
	  * Grand total printed on the final page; summed with rs.getDouble rather than
	  * Fun.myGetDouble.
	  */
	 public double wt_sumaz=0;
	 /**
	  * Filled by citaj_partnera; exactly 35 characters when the partner exists.
	  */
	 public String w_nazpart1="";
	 public String w_nazpart2="";
	 public double w_pstp=0;             // postotak rabata

// brojac porezi
     public int wbrojac=0;
// test
	 public int ppppp=0;
	 public int i=0;
	 public double pom_calc=0;
     /**
      * Offset before the next data table: 5 for the first row under a header, -10 afterwards so
      * rows sit close together.
      */
     public int w_ofset=0;
     /**
      * Partner code shown in the page header; copied from w_sifpart on the first result row.
      */
     public int w_partner=0;
	 
      /**
       * Expects at least ten arguments: company, level, warehouse, store, year, status, operator,
       * partner code, then start and end dates at indexes 8 and 9. Steps run in a fixed order:
       * config, connection, output file, logo settings (which need the connection), document,
       * report, closing, then Fun.run on the file.
       */
      public void main(String args[]){
    
//	 Sistemski parametri
	 w_poduzece=args[0];
	 w_nivo=args[1];
     w_skladiste=args[2];
     w_trgovina=args[3];
     w_godina=args[4];
     w_status=args[5];
     w_operater=args[6];
	 // Parsed without a fallback here, so a non-numeric partner code ends main with
	 // NumberFormatException before anything is written.
	 w_sifpart=Integer.parseInt(args[7]);     
	 
	 
        try {
			// A failure here is only printed; execution goes on to read the keys below.
			IniXml.IniXml();  
		} catch (Exception ep) {
            ep.printStackTrace();
		}
            databaseDirectory    = IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory         = IniXml.opcije.get("pdfDirectory","N/A");
			acrobatpath          = IniXml.opcije.get("acrobatpath","N/A");
			dbDriver             = IniXml.opcije.get("dbDriver","N/A");
			dbUrl                = IniXml.opcije.get("dbUrl","N/A");
			dbUser               = IniXml.opcije.get("dbUser","N/A");
			dbPassword           = IniXml.opcije.get("dbPassword","N/A");
			fontpath             = IniXml.opcije.get("fontpath","N/A");
			potpisfontpath       = IniXml.opcije.get("potpisfontpath","N/A");
     // Provisional name built from the partner code; it is kept only if the temp file below cannot
     // be created.
     sNameOfPdf=pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";
	 
      try {  
//  konekcija         

    String databaseDriverName = dbDriver;

    // Loads the driver class named in the config so DriverManager can resolve the URL; a
    // connection failure is only printed, leaving con null.
    Class.forName(databaseDriverName).newInstance();
    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    } catch (Exception sqle) {
		sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      File pdffile3 = new File(pdfDirectory);
	  File pdffile1 = new File(naziv_cjenika);
      try {
	     // Creates an empty, uniquely named file in pdfDirectory, so repeated runs do not
	     // overwrite one another.
	     pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
         sNameOfPdf= pdffile1.getCanonicalPath();     
      } catch (Exception sqle) {
  	    sqle.printStackTrace();
        System.out.println(sqle.getMessage());
	  }

//	  Logo 
			logoFile             = IniXml.opcije.get("logoFile","N/A");
			logoX                = IniXml.opcije.get("logoX","N/A");
			logoY                = IniXml.opcije.get("logoY","N/A");
			logoposX             = IniXml.opcije.get("logoposX","N/A");
			logoposY             = IniXml.opcije.get("logoposY","N/A");
			logoOfset            = IniXml.opcije.get("logoOfset","N/A");

       citaj_logo();

      // logoOfset must be numeric from one of the two sources; the N/A default throws
      // NumberFormatException here and ends main before the document is created.
      F_logoOfset = Float.parseFloat(logoOfset);


// definicija pdf file-a
      try {

//// velicina papira , lijeva, desna, gornja , donja margina 
    document = new Document(PageSize.A4, 26, 26, 25, 25);
	writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
    // Registered before open, so onOpenDocument fires and prepares the footer font and template.
    MyPageEvents events = new MyPageEvents();
    writer.setPageEvent(events);
            
    
    // definicija informacija o dokumentu
    document.addAuthor("Primjer Soft d.o.o."); 
    document.addCreator("Mp/Vp.java ver. 1.04");
    document.addSubject(Fun.Convert("Rekapit prometa "));
    
     
    document.open();
   
//  Ispis liste
    Report0(args);

// zatvaranje dokumenta    
    document.close();
      // Closed only after document.close, because Report0 and the header lookups need it until
      // then.
      try {
		con.close();
      } catch (Exception sqle) {
   		sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
      // Fun.run receives the finished file's path as a one-element argument array.
      String ppp[] = new String[1];
      ppp[0]=sNameOfPdf;
      Fun.run(ppp);
        } catch(Exception e) {
        	    e.printStackTrace();
          }
      
      }
	
    // metoda za ispis PDF datoteke 
    private void Report0(String[] args)  {
	 // Any exception is printed and stops the report where it is; whatever was already added stays
	 // in the document.
	 try{

	    w_poduzece=args[0];
	    w_nivo=args[1];
        w_skladiste=args[2];
        w_trgovina=args[3];
        w_godina=args[4];
        w_status=args[5];
        w_operater=args[6];
	     // Defaults to 0 when args[7] is not an integer.
	     w_sifpart=0;
        try { 
	      w_sifpart=Integer.parseInt(args[7]);
        } catch(Exception sqle) {
	      w_sifpart=0;
        }

        // Dates are cut by position: day from characters 0-1, month from 3-4, year from 6 on. They
        // are reassembled as year-month-day for Date.valueOf, which throws on any other shape.
        String ddd=args[8].trim();
      
        String dday=ddd.substring(0,2);
        String dmonth=ddd.substring(3,5);
        String dyear=ddd.substring(6);
//
      
        String ddd_1=args[9].trim();
      
        String dday_1=ddd_1.substring(0,2);
        String dmonth_1=ddd_1.substring(3,5);
        String dyear_1=ddd_1.substring(6);
     
    // definicija fontova koji ce se koristiti
      BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);

      // definicija fonta koji ce se koristiti u tabeli i velicina fonta
      Font cour10b = new Font(wtimes, 12, Font.BOLD);

	  String pom_filter="";
	  if(w_sifpart != 0) 
	          pom_filter=" and t4.sifpart  =  "+ w_sifpart ;

      // Sums value and quantity per article for the store and year with datz in the inclusive date
      // range. The subquery limits it to articles with a nonzero-quantity tprista_mp row for the
      // partner, and grouping by code and name yields one row per article in code order.
      String sql= " select   t1.sifart ," +
	              "   sum(t1.vrijednost) as vrijednost,"+ 
	              "  sum(t1.kolicina) as kolicina, t2.nazart" +
                  "        from tpluret t1, tartikli t2 "+
                  "  where t1.poduzece = ?"+
                  " and  t1.siftrg   = ?"+
                  " and  t1.godina = ?"+
                  " and  t1.poduzece = t2.poduzece "+
	              " and  t1.sifart = t2.sifart " +
                  " and  t1.datz  between ?" +
                  " and ?" +
                  " and   t1.sifart in ("+
                  " select distinct(t9.sifart)"+
                  " from  tprista_mp t9"+
                  " where t9.poduzece = ?"+
                  " and   t9.siftrg   = ?"+
                  " and   t9.sifpart  = ?"+
                  " and   t9.kolicina  <> 0 )  "+
                  "   group by t1.sifart,t2.nazart  "+
                  " order by  t1.sifart"; 
         
		  Fun.MyDebug(sql) ;
	    
       // Values are bound in placeholder order: company, store, year, the two dates, then company,
       // store and partner for the subquery.
       PreparedStatement   stmt     = con.prepareStatement(sql);
       stmt.setString(1, w_poduzece.trim());
       stmt.setString(2, w_trgovina.trim());
       stmt.setString(3, w_godina.trim());
       stmt.setDate(4, Date.valueOf(dyear+"-"+dmonth+"-"+dday));
       stmt.setDate(5, Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
       stmt.setString(6, w_poduzece.trim());
       stmt.setString(7, w_trgovina.trim());
       stmt.setInt(8, w_sifpart);
         
    // kreiranje sql upita
       ResultSet   rs       = stmt.executeQuery();      
	   // Two decimals with digit grouping; for example 1234.5 becomes 1,234.50 in an English
	   // locale.
	   DecimalFormat f_cijena = new DecimalFormat("###,##0.00"); 
 
 //   kraj definicije upita

// Parametri ispisa pocetak
	  w_ofset=5;
      
	  // The header is drawn on the first row, so no header page appears before there is data.
	  boolean prvi_prolaz=true;

 // petlja kroz ispis skupine
        
            while (rs.next() ) {

             if(prvi_prolaz){
            	 prvi_prolaz=false;
            	 // Fixes the partner shown in headers; every row here belongs to this one partner.
            	 w_partner=w_sifpart;

		         document.newPage();
		         PageHead(args);
                 w_ofset=5;
             }
                  w_plu=rs.getString("sifart").trim();
               	  w_nazart=rs.getString("nazart").trim();

				 // Reset per row because each grouped row is already one article's total; the
				 // running totals below carry sums across rows.
				 w_sumaa=0;
				 w_sumak=0;
  	        	 
  	        	 w_vrijednost=Fun.myGetDouble(rs,"vrijednost") ;
				 w_sumaa=w_sumaa +  w_vrijednost;
  	        	 w_sumak=w_sumak + rs.getDouble("kolicina") ;
             	 w_sumaz=w_sumaz +  w_vrijednost;
              	w_suma_part=w_suma_part +  w_vrijednost ;
          	    // Accumulated separately from w_suma_part for the grand-total page.
          	    wt_sumaz=wt_sumaz +  rs.getDouble("vrijednost");

  	        	 // Prints the row only when quantity plus value is nonzero.
  	        	 red_liste(args);

             }


// zakljucak skupine kod prijeloma kontrolnog polja sifre partnera

	 Table   zagtable1 = getTableZaglavlje1();
             // Partner total row: the label spans the first three columns and the sum sits in the
             // fourth, matching the 15/55/15/15 layout. It is added even when the query returned
             // no rows, then showing 0.00.
             Cell cellz = new Cell(new Phrase(" ",cour10b));
	     cellz = new Cell(new Phrase(Fun.Convert("Ukupno partner"),cour10b));
	     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT );
             cellz.setColspan(3);
	     zagtable1.addCell(cellz);

             cellz = new Cell(new Phrase(f_cijena.format(w_suma_part),cour10b));
	     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT );
	     zagtable1.addCell(cellz);
    
	     zagtable1.setOffset(0);
             // fitsPage measures the table against the remaining space; when it does not fit, a
             // new page with a header comes first.
             if (!writer.fitsPage(zagtable1)){
                    document.newPage();
                    PageHead(args);
             }
	     document.add (zagtable1);



// zakljucak liste bez prijeloma kontrolnih razina

        document.newPage();
        // The grand total always gets a page of its own with a fresh header.
        PageHead(args);

	 zagtable1 = getTableZaglavlje1();
	 cellz = new Cell(new Phrase(" ",cour10b));
	 cellz = new Cell(new Phrase(Fun.Convert("U K U P N O"),cour10b));
	 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT );
	 cellz.setColspan(3);
     zagtable1.addCell(cellz);

	 cellz = new Cell(new Phrase(f_cijena.format(wt_sumaz),cour10b));
	 cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT );
	 zagtable1.addCell(cellz);
//    
	 zagtable1.setOffset(0);
	 if (!writer.fitsPage(zagtable1)){
	     document.newPage();
        	 PageHead(args);
	}
	 document.add (zagtable1);

          // Reached only on success; an exception earlier skips these closes.
          rs.close();
          stmt.close();

	 }catch (Exception e) {
 		 e.printStackTrace();
             }
    }

      
      
// definicija tablice (bez zagljavlja)
 private Table getTable() throws BadElementException,DocumentException {
 // Four columns at 15/55/15/15 percent of full width for code, name, quantity and value, with no
 // borders and cell spacing 6.
 Table datatable = new Table(4);
     datatable.setPadding(0); 
     datatable.setSpacing(6);   
     
     float[] headerwidths = {15,55,15,15};
     
     datatable.setWidths(headerwidths);
     datatable.setWidth(100);
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorderWidth(0);
     datatable.setDefaultCellBorder(Table.NO_BORDER);     
     datatable.setDefaultRowspan(1);
   return datatable;
 } 
 
// definicija tablice (za zaglavlje)
 private Table getTableNaslov() throws BadElementException,DocumentException {
 // Single full-width column for header lines; each caller overrides the offset set here.
 Table datatable = new Table(1);
     datatable.setPadding (1);
     datatable.setSpacing (0);  
     datatable.setOffset(F_logoOfset);   
     
     float[] headerwidths = {100};
     
     datatable.setWidths(headerwidths);
     datatable.setWidth(100);
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorderWidth(0);
     datatable.setDefaultCellBorder(Table.NO_BORDER);     
     datatable.setDefaultRowspan(1);
   return datatable;
 }
// definicija tablice 1 (za zaglavlje liste)
 private Table getTableZaglavlje1() throws BadElementException,DocumentException {
 // Same widths as getTable so headings and totals line up with data rows; thin top and bottom
 // borders set them apart.
 Table datatable = new Table(4);
     datatable.setPadding(0); 
     datatable.setSpacing(6);   
     
     float[] headerwidths = {15,55,15,15};
     
     datatable.setWidths(headerwidths);
     datatable.setWidth(100);
     datatable.setAutoFillEmptyCells(true);
     datatable.setBorderWidth(0.1f);
     datatable.setBorder(Table.TOP | Table.BOTTOM);
     datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);     
     datatable.setDefaultRowspan(1);
   return datatable;
 } 


/**
 * Adds one data row from w_plu, w_nazart, w_sumak and w_sumaa as a table of its own, starting a
 * new page first if it does not fit. The font is created on every call.
 */
private void red_liste(String[] args) {
  try {
// zapocinje ispis tablice
       
  BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);

  Font cour10 = new Font(wtimes, 10, Font.NORMAL);

  DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
  DecimalFormat f_cijena3 = new DecimalFormat("###,##0.000");

// dok za ispis samo razlicitih od 0 ( za sve stavi uslov  if(true) )	        
  if((w_sumak + w_sumaa) != 0){
  
   
  Table   datatable = getTable();
 
            Cell cell = null;  

	 datatable.setOffset(w_ofset);                   

	cell = new Cell(new Phrase(Fun.Convert(w_plu.trim()),cour10));
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT );   
	datatable.addCell(cell);

	cell = new Cell(new Phrase(Fun.Convert(w_nazart.trim()),cour10));
	cell.setHorizontalAlignment(Cell.ALIGN_LEFT );   
	datatable.addCell(cell);
    
           	
	// Quantity is printed with three decimals, value with two.
	cell = new Cell(new Phrase(f_cijena3.format(w_sumak),cour10));
	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT );   
 	datatable.addCell(cell);

    	cell = new Cell(new Phrase(f_cijena.format(w_sumaa),cour10));
    	cell.setHorizontalAlignment(Cell.ALIGN_RIGHT );   
     	datatable.addCell(cell);

	// When the row does not fit, PageHead draws a new header and the offset returns to 5 so the
	// row sits below the headings.
	if (!writer.fitsPage(datatable)){
      		document.newPage();
          	PageHead(args);
    
              w_ofset=5;
            datatable.setOffset(w_ofset);               

     }
   	        document.add (datatable);
        // Following rows use -10 to tighten the spacing after the first.
        w_ofset=-10;
	 } 
	}catch (Exception e) {
    	  e.printStackTrace();
        }
                               
   }

/**
 * Draws the logo at an absolute position and adds the title, date range, partner, store and
 * column-heading tables to the current page. It is called after every newPage, so partner and
 * store names are queried each time.
 */
private void PageHead(String[] args) {
	   try {
        BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);

        Font cour10 = new Font(wtimes, 10, Font.NORMAL);
        Font cour10b = new Font(wtimes, 10, Font.BOLD);
        Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
        PdfContentByte cb = writer.getDirectContent();

        // Default logo box 100 by 50 and position (400,790) in points. If one parse fails, values
        // parsed before it keep their parsed value and the rest keep these defaults.
        float a=100F;
        float b=50F;
        float x=400F;
        float y=790F;
        try {
        a=Float.parseFloat(logoX);
        b=Float.parseFloat(logoY);
        x=Float.parseFloat(logoposX);
        y=Float.parseFloat(logoposY);
        }
         catch (Exception e) {
          e.printStackTrace();
       }
            try {
            Image jpeg = Image.getInstance(logoFile);
	    // Scales within a by b, keeping proportions. The transform draws the image at its scaled
	    // size with its lower-left corner at (x,y). A failed load is printed and the header
	    // continues without a logo.
	    jpeg.scaleToFit(a,b);
            cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),x,y);
            }
             catch (Exception e) {
              e.printStackTrace();
           }

// naslov
        
          Table   tablenaslov = getTableNaslov();
          Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Rekapitulacija prometa za dobavlja~e iz primke"),cour_naslov_b));
          cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER );
	  tablenaslov.addCell(cellnaslov);

	  // Pushes the title down below the absolutely placed logo.
	  tablenaslov.setOffset(F_logoOfset);                   
	  document.add(tablenaslov);
          
	   // Same positional date cutting as in Report0, used here only for display.
	   String ddd=args[8].trim();
       
	   String dday=ddd.substring(0,2);
	   String dmonth=ddd.substring(3,5);
	   String dyear=ddd.substring(6);

        String ddd_1=args[9].trim();
       
	   String dday_1=ddd_1.substring(0,2);
	   String dmonth_1=ddd_1.substring(3,5);
	   String dyear_1=ddd_1.substring(6);
	  
	   tablenaslov = getTableNaslov();
           cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday+"."+dmonth+"."+dyear+"."+" do  "+ dday_1+"."+dmonth_1+"."+dyear_1+"."),cour10));
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER );
	   tablenaslov.addCell(cellnaslov);
	   // Negative offsets pull each following header line up against the previous one.
	   tablenaslov.setOffset(-5);   
	   document.add(tablenaslov);

       
	   // Refreshes w_nazpart1 for the partner fixed on the first result row.
	   citaj_partnera(""+w_partner);
	   tablenaslov = getTableNaslov();
           cellnaslov = new Cell(new Phrase( "Za partnera  " + w_partner+" "+ w_nazpart1.trim(),cour10));
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER );
	   tablenaslov.addCell(cellnaslov);
	   tablenaslov.setOffset(-10);   
	   document.add(tablenaslov);
           
       
       // The store's name is the name of the partner linked to it in ttrgovin.
       citaj_trgovinu();
           tablenaslov = getTableNaslov();
           cellnaslov = new Cell(new Phrase(Fun.Convert( "TRGOVINA: " + args[3].trim()+"  "+w_naztrg ) ,cour10));
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_LEFT );
           tablenaslov.addCell(cellnaslov);
           tablenaslov.setOffset(-10);    
           document.add(tablenaslov);

	   // Column headings use the bordered layout so they align with the data columns below.
	   Table   zagtable1 = getTableZaglavlje1();
           Cell cellz;
           cellz = new Cell(new Phrase(" ",cour10b));
           cellz = new Cell(new Phrase(Fun.Convert("Šifra"),cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_LEFT );   
    	   zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("Naziv artikla"),cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_CENTER );   
    	   zagtable1.addCell(cellz);
               
           cellz = new Cell(new Phrase(Fun.Convert("Količina"),cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT );   
	   zagtable1.addCell(cellz);
           
           cellz = new Cell(new Phrase(Fun.Convert("Iznos"),cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT );   
	   zagtable1.addCell(cellz);
 
	   zagtable1.setOffset(0);                   
       document.add (zagtable1);

  }catch (Exception e) {
 	    e.printStackTrace();
        }
 }


/**
 * Footer handler: a small label at bottom left and Strana N / T at bottom right. T is written into
 * a shared template only when the document closes, so every page shows the final page count.
 */
private class MyPageEvents extends PdfPageEventHelper {
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;

    public void onOpenDocument(PdfWriter writer, Document document) {
        try {
            // Done on open because onEndPage and onCloseDocument rely on bf, cb and template;
            // exceptions here are ignored, leaving those fields null.
            bf = BaseFont.createFont(BaseFont.HELVETICA, "Cp1252", false);
            cb = writer.getDirectContent();
            template = cb.createTemplate(50, 50);
        } catch (DocumentException e) {
        } catch (IOException e) {
    }
}

    public void onEndPage(PdfWriter writer, Document document) {
        cb.beginText();

        String potpis = "Primjer Soft Solutions";
        cb.setFontAndSize(bf, 4);
        // 4-point text placed at (24,14).
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

        int pageN = writer.getPageNumber();

        String text = "Strana   "+ pageN +"  /  ";

        cb.setFontAndSize(bf, 8);
        // Right-aligned so the text ends at x=534, exactly where the template with the total is
        // placed.
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
        cb.endText();
        // The same template is referenced from every page, so writing it once at close fills in
        // all pages.
        cb.addTemplate(template, 534, 18);
    }

    public void onCloseDocument(PdfWriter writer, Document document) {
        template.beginText();
        template.setFontAndSize(bf, 8);
        // At close the writer's counter is one past the last page, so a three-page document writes
        // 3.
        template.showText(String.valueOf(writer.getPageNumber()-1));
        template.endText();
}
}

     /**  metoda za citanje naziva partnera (dobavljaca)  ***/
     
     private boolean citaj_partnera(String sifpart ){
	     
    try {
       String sql= "select * from tpartner where poduzece = ?"+
                     " and sifpart = ?";
	                 
       // Looks up the partner by company and code; columns 3 and 4 are read by position.
       PreparedStatement   stmt_read     = con.prepareStatement(sql);
       stmt_read.setString(1, w_poduzece.trim());
       stmt_read.setString(2, sifpart);
       ResultSet   rs               = stmt_read.executeQuery();

       if( rs.next() ){
		// Padding with 35 spaces and then cutting to 35 always gives 35 characters, padding short
		// names and truncating long ones.
		w_nazpart1=(rs.getString(3)+"                                   ").substring(0,35);
		w_nazpart2=(rs.getString(4)+"                                   ").substring(0,35);
       }else{
		// Placeholder names when no partner matches. The method returns true in every case,
		// including errors.
		w_nazpart1="Partner ne postoji !";
		w_nazpart2="*** !";
       }
       rs.close();
       stmt_read.close();
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
 
  
	 return true;
     }



     /**  metoda za citanje naziva trgovine (skladiste po partneru)  ***/
     
     private boolean citaj_trgovinu(){
	     
    try {
       String sql= "select t1.poduzece," +
	               "       t1.siftrg  ,"+
                   "       t1.sifpart ,"+
  			     "       t2.nazpart1 "+
                  "   from ttrgovin t1 ,tpartner t2"+
                  " where t1.poduzece = ?"+
                  " and   t1.siftrg   = ?"+
	               " and   t1.poduzece = t2.poduzece"+
	               " and   t1.sifpart = t2.sifpart "+
	               " order by 1,2";
          
       // Only the first row is used.
       PreparedStatement   stmt_read     = con.prepareStatement(sql);
       stmt_read.setString(1, w_poduzece.trim());
       stmt_read.setString(2, w_trgovina.trim());
       ResultSet   rs               = stmt_read.executeQuery();

       if( rs.next() ){
	     try { 
           	// substring(0,35) throws for names shorter than 35 characters, and the catch then
           	// keeps the whole name, so only longer names are cut.
           	w_naztrg=(rs.getString(4)).substring(0,35);
	     }catch(Exception sqle) {	     
           	w_naztrg=rs.getString(4); 
	     }       
       }else{
		w_naztrg="Trgovina misteriozno nestala!";
            
       }
       rs.close();
       stmt_read.close();
    } catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }
 
  
	 return true;
     }
     
     
     

	/**
	 * Returns one row per tporez entry of the company: code as Integer, name cut to 30 characters
	 * when longer, and three Double zeros. The count query runs first so the array can be sized.
	 * The loop stops at that count or at the end of the result set, whichever comes first, leaving
	 * any unfilled rows null.
	 */
	public Object[][] getPorezi() {
	    Object[][] results = new Object[wbrojac][5];
		try {

	        String sql= "select sifpor, nazpor  "+
	                    "  from tporez "+
  	                    " where  poduzece = ?"+
                        " order by sifpor  ";

	        String sql_count= "select count(*) from tporez   "+
                          " where  poduzece = ?";

	           PreparedStatement   stmt_read     = con.prepareStatement(sql);
	           stmt_read.setString(1, w_poduzece.trim());
	           ResultSet   rs               = stmt_read.executeQuery();
	           PreparedStatement   stmt_count   	 = con.prepareStatement(sql_count);
	           stmt_count.setString(1, w_poduzece.trim());
	           ResultSet   rs1              = stmt_count.executeQuery();
	           
	           rs1.next();
	           // Also stored in the wbrojac field, whose value on entry sized the array created at
	           // the top.
	           wbrojac =	 rs1.getInt(1);	           
	           rs1.close();
	           stmt_count.close();   
	           
	           results = new Object[wbrojac][5];
                    
		       int i = 0;
		       double a=0.0;

               for (i=0; i<wbrojac && rs.next(); i++) {
	           
		       // A non-numeric code throws here, and the catch returns the array filled only up to
		       // that row.
		       results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
	           try { 
			     results[i][1] = rs.getString(2).substring(0,30);
                   }catch(Exception sqle) {	     
			     results[i][1] = rs.getString(2);
                   }
		       
		       results[i][2] = new Double(a);
		       results[i][3] = new Double(a);
		       results[i][4] = new Double(a);
           
		    }
	        rs.close();
            stmt_read.close();
	    } 	
		catch (Exception sqle) {
	     sqle.printStackTrace();
		 System.out.println(sqle.getMessage());
		}
	
		return results;
		}


	/**
	 * Returns the column as text, an empty string for SQL NULL, or null when the read itself
	 * throws.
	 */
	protected String myGetString(ResultSet oRs, String val) {
	  String rs=null;
	  try{
	   rs=oRs.getString(val);
	   if(oRs.wasNull()) rs="";
	  }catch(Exception e) {};
	  return rs;
	 }

	protected String myGetString(ResultSet oRs, int val) {
	  String rs=null;
	  try{
	   rs=oRs.getString(val);
	   if(oRs.wasNull()) rs="";
	  }catch(Exception e) {};
	  return rs;
	 }	 
	
	/**
	 * Same as myGetString, but gives "0" for SQL NULL.
	 */
	protected String myGetStringD(ResultSet oRs, int val) {
		  String rs=null;
		  try{
		   rs=oRs.getString(val);
		   if(oRs.wasNull()) rs="0";
		  }catch(Exception e) {};
		  return rs;
		 }
 
	/**
	 * Reads the tlogo row for the company and the store code (oj) and overwrites the six logo
	 * settings with its trimmed values, prefixing the file name with resources/. With no row or on
	 * error, the config values stay. It needs con, so main calls it after connecting.
	 */
	private boolean citaj_logo(){
	     
    try {
       String sql= "select *  "+	     
	               "  from tlogo "+
				   " where  poduzece = ?"+
  	               " and   oj       = ?";
  
           PreparedStatement   stmt_read     = con.prepareStatement(sql);
           stmt_read.setString(1, w_poduzece.trim());
           stmt_read.setString(2, w_trgovina.trim());
           ResultSet   rs               = stmt_read.executeQuery();
	     
           if( rs.next() ){               
				logoFile = "resources/"+rs.getString("fileshort").trim();
				logoX = rs.getString("logoxs").trim();
				logoY = rs.getString("logoys").trim();
				logoposX = rs.getString("logoposxs").trim();
				logoposY = rs.getString("logoposys").trim();
				logoOfset = rs.getString("logoofsets").trim();
           }
           rs.close();
           stmt_read.close();
          } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
          }

	 return true;
     }


    }
