/*
 * Builds a landscape A4 PDF that lists rows of table tufa whose total or VAT amounts disagree with
 * their parts by more than a tolerance, then hands the file to Fun.run to be opened. main reads
 * the command-line values and IniXml options, opens the JDBC connection and the PDF, and then
 * calls Report0. Report0 runs five checks in a fixed order. Each check prints a heading and a
 * column header through ispisi_greske, runs its own query bound by pripremi_upit, adds one small
 * table per failing row, and ends with a total from ispisi_ukupno_stari_broobr. The fields
 * document, writer, con, the filter strings and prvi_prolaz are shared by every method, so main
 * must run first, and prvi_prolaz is never reset for a second document.
 */
package hr.obradex.li.li05p01;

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
import hr.obradex.util.MyDouble;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;

/**
 * Kontrolna lista ulaznih faktura - ispisuje racune kod kojih se iznosi i PDV ne slazu
 */
public class Li05p23_1 {
 /**
  * Created in main and shared by every drawing method; it stays null until main reaches the report
  * step, so PageHead and the section writers must not run before that.
  */
 Document  document = null;
 /**
  * Bound to document in main; Report0 draws the logo through its direct content, and every method
  * uses its fitsPage check to decide when to start a new page.
  */
 PdfWriter writer;
 /**
  * Za svaki izvjestaj potrebni su slijedeci zapisi u IniXml opcijama:
  * databaseDirectory = opciti direktorij na serveru
  * pdfDirectory      = opciti direktorij na serveru
  * acrobatpath       = putanja za acrobat reader na serveru
  */
 public String databaseDirectory = "";
 /**
  * First set to pdfDirectory joined directly to naziv_liste, then replaced by the canonical path
  * of a temp file; the joined form is only kept if creating the temp file fails.
  */
 public String sNameOfPdf        = "";
 public String acrobatpath       = "";
 public String pdfDirectory      = "";
 public String dbDriver   = "";
 public String dbUrl      = "";
 public String dbUser     = "";
 public String dbPassword = "";
 /**
  * Only its third character (index 2) is used, as the date separator that PageHead replaces with
  * "-".
  */
 public String dateFormat = "dd/MM/yyyy"; //Format datuma
 // vezani uz slike
 public String logoFile    = "";  // File sa slikom
 /**
  * Logo box size and position as strings, from IniXml or from tlogo; Report0 parses them to floats
  * and falls back to its own defaults if parsing fails.
  */
 public String logoX       = "";
 public String logoY       = "";
 public String logoposX    = "";
 public String logoposY    = "";
 public String logoposXr   = "";
 public String logoposYr   = "";
 /**
  * Parsed into F_logoOfset in main right after being read from IniXml.
  */
 public String logoOfset   = "";  // Ofset za naslov 
 private String fontpath   = "";  // Putanja za fonts
 /**
  * Offset that getTableNaslov gives every title table, so the title is pushed down below the logo
  * area.
  */
 public float F_logoOfset = 0;

 /**
  * Opened in main from dbDriver, dbUrl, dbUser and dbPassword, used by citaj_logo and
  * pripremi_upit, and closed after the document is closed.
  */
 public java.sql.Connection con;
 public String naziv_liste   = "Kontrolna lista";
 
 /**
  * The seven w_ values are taken from args[0] to args[6]; w_poduzece and w_trgovina bind the
  * poduzece and oj conditions of every query.
  */
 public String w_poduzece = "0";
 public String w_nivo = "0";
 public String w_skladiste = "0";
 public String w_trgovina = "0";
 public String w_godina = "0";
 public String w_status = "0";
 public String w_operater = "0";

 /**
  * Bounds of the broobr range; a wbrobrdo of "0" also switches on the invoice-date condition in
  * w_uvjet and its two extra parameters in pripremi_upit.
  */
 String wbrobrod = "";
 String wbrobrdo = "";
 /**
  * Date bounds passed to to_date with 'dd-MM-yyyy', so they must arrive in that form; PageHead
  * also prints them.
  */
 String wdatumod = "";
 String wdatumdo = "";
 /**
  * When "1", every page title keeps the logo offset (see PageHead).
  */
 String wskok = "";
 /**
  * "1" makes the queries match godina exactly; any other value matches godina less than or equal.
  */
 String w_tekuca_godina = "";
 /**
  * "1" adds datfak as a second sort key between broobr and redbru.
  */
 String w_sort = "";
 /**
  * SQL fragments built in Report0 and pasted into all five query strings, so changing one changes
  * every check.
  */
 String w_filter = "";
 String w_order_by = "";
 String w_uvjet = "";
 /**
  * Tolerance on the absolute difference; a row is listed only when the difference is strictly
  * greater.
  */
 double p_razlika = 0.00; // Dozvoljena razlika
 /**
  * Invoice date as an eight-digit yyyyMMdd integer, so dates compare correctly as numbers in the
  * fourth check.
  */
 int    w_datfak_jap = 0;
 
 /**
  * True until the first PageHead call; decides whether the title keeps its logo offset.
  */
 private boolean prvi_prolaz = true;

/**
 * Ulazna tocka - cita postavke, izradjuje PDF i otvara ga
 */
 public void main(String[] args) {
	 // Only the first seven values are read here; Report0 reads through args[14], so the caller
	 // must pass at least fifteen values.
	 w_poduzece = args[0];
	 w_nivo     = args[1];
	 w_skladiste= args[2];
	 w_trgovina = args[3];
	 w_godina   = args[4];
	 w_status   = args[5];
	 w_operater = args[6];
	 try {
      // Loads the options that the following IniXml.opcije.get calls read; a failure is only
      // printed, and the method continues with whatever those calls return.
      IniXml.IniXml();
	 } //end try
	      catch (Exception ep) {
	          ep.printStackTrace();
		 } //end catch	    
	 // Uzmem ostale vrijednosti
	 databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	 pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
	 acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
	 dbDriver   = IniXml.opcije.get("dbDriver","N/A");
	 dbUrl      = IniXml.opcije.get("dbUrl","N/A");	
	 dbUser     = IniXml.opcije.get("dbUser","N/A");
	 dbPassword = IniXml.opcije.get("dbPassword","N/A");
	 dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
	 // fontovi
	 fontpath   = IniXml.opcije.get("fontpath","N/A");

	 // No separator is added, so pdfDirectory is used as given; this name is kept only if the temp
	 // file below cannot be created.
	 sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
	 File pdfDirectoryFile = new File(pdfDirectory);
	 File tempPdfFile = new File(naziv_liste);
	 try {
		  // createTempFile puts a unique part between the prefix and ".pdf", so repeated runs in
		  // the same directory write to separate files.
		  tempPdfFile = File.createTempFile(naziv_liste,".pdf",pdfDirectoryFile);
		  sNameOfPdf = tempPdfFile.getCanonicalPath(); //Uzima i put
		 }
		 catch (Exception sqle) {
			     sqle.printStackTrace();
	             System.out.println(sqle.getMessage());
		 }
	 try {
	      String databaseDriverName = dbDriver;
	      // The driver class is loaded by name before DriverManager is asked for a connection; on
	      // failure con stays null and the report step fails later in its own catch.
	      Class.forName(databaseDriverName).newInstance();
	      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
     }
     catch (Exception sqle) {
    	 sqle.printStackTrace();
          System.out.println(sqle.getMessage());
     }
     // Vezano uz slike
     logoFile  = IniXml.opcije.get("logoFile","N/A");
     logoX     = IniXml.opcije.get("logoX","N/A");
	 logoY     = IniXml.opcije.get("logoY","N/A");
	 logoposX  = IniXml.opcije.get("logoposX","N/A");
	 logoposY  = IniXml.opcije.get("logoposY","N/A");	
     logoposXr = IniXml.opcije.get("logoposXr","N/A");
	 logoposYr = IniXml.opcije.get("logoposYr","N/A");
	 logoOfset = IniXml.opcije.get("logoOfset","N/A");
	 // Float.parseFloat throws on text that is not a number; that exception is not caught inside
	 // main.
	 F_logoOfset = Float.parseFloat(logoOfset);
	 try {
		  // Ako postoji zapis u tablici tlogo, uzeti vrijednosti iz njega 	
	     citaj_logo();
	 	 // Landscape A4 with 26-point left and right margins and 25-point top and bottom margins.
	 	 document = new Document(PageSize.A4.rotate(),26,26,25,25);
         // The writer must be bound to the document before open so that every page is written to
         // sNameOfPdf.
         writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
         Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();    
         // Page events from Fun.MyPageEventsA4 run on each page the writer produces.
         writer.setPageEvent(events);
         // Dodaj informacije o dokumentu
         document.addAuthor("Blue Merlin d.o.o.");
         document.addCreator("Li.java ver. 1.00");
         document.addSubject("Kontrolna lista");       
         document.open();  	 // otvori PDF dokument
         // Upisi podatke
         Report0(args);
         // Closing writes the end of the PDF; it has to come before Fun.run opens the file.
         document.close();  // zatvori dokument
	     // zatvori vezu
	     try {
	    	 // The connection is closed here only after every query in Report0 has finished.
	    	 con.close();
	     }
         catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
         }
         // Otvori izradjeni PDF
         String[] ppp = { sNameOfPdf };
         // The finished file's path is passed to Fun.run in a one-element array.
         Fun.run(ppp);
        }
       catch (Exception e) {
          e.printStackTrace();
        }
   return ;
 }

 /** 
  * Report0 - generira report
  */
 private void Report0(String[] args) {
  try { 
   // uzmi parametre
	w_poduzece = args[0];
   w_nivo     = args[1];
   w_skladiste= args[2];
   w_trgovina = args[3];
   w_godina   = args[4];
   w_status   = args[5];
   w_operater = args[6];
   wbrobrod = args[7];
   wbrobrdo = args[8];
   wdatumod = args[9];
   wdatumdo = args[10];
   wskok = args[11];
   w_tekuca_godina = args[12];
   w_sort = args[13];
   // The tolerance arrives as text and is parsed by MyDouble.
   p_razlika = MyDouble.parseDouble(args[14]);
   // obradi parametre
   w_filter    = "";
   w_order_by  = "";
   w_uvjet     = "";
   // A zero tolerance becomes 0.0099, so sub-cent differences are still ignored: 0.005 is not
   // listed, but 0.01 is.
   if (p_razlika == 0.00) p_razlika= 0.0099;
   // upisi gdje treba WHERE uvjet
   if (wbrobrdo.compareTo("0") == 0) {
	   w_uvjet = "       t1.datfak    between to_date(?,'dd-MM-yyyy')  and "+
         "                            to_date(?,'dd-MM-yyyy')  and ";
   } else {
	   w_uvjet = "";
   }
   // Both branches leave exactly one placeholder for godina, which pripremi_upit binds last.
   if (w_tekuca_godina.compareTo("1") == 0) { // Podaci iz godine prijave
      w_filter     = " and t1.godina = ?";   
   } else {
     w_filter     = " and t1.godina <= ?";
   }    
   // Both orderings start with broobr and end with redbru; "1" only inserts datfak between them.
   if (w_sort.compareTo("1") == 0) {   
	   w_order_by  = " order by t1.broobr  ,"+
    		         "           t1.datfak   ,"+
		             "           t1.redbru     ";
	 } else {
		 w_order_by  = " order by t1.broobr  ,"+
  		               "           t1.redbru     ";
	}
   // korisne varijable   
   String strsql = "";   
   // The font file from fontpath is loaded with the Cp1250 encoding and embedded in the PDF; the
   // same call is repeated in each helper method.
   BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
   // Despite its name, this is an 8-point font, used for every data row.
   Font cour10 = new Font(wtimes,8, Font.NORMAL);
   PdfContentByte cb=writer.getDirectContent();
   
   Image jpeg;   

   // Vezano uz novu sliku kod korisnika
   float logoMaxWidth = 100;
   float logoMaxHeight = 50;
   float logoPlaceX    = 400;
   float logoPlaceY    = 790;
   try {
       logoMaxWidth = Float.parseFloat(logoX);
	   logoMaxHeight= Float.parseFloat(logoY);
	   logoPlaceX   = Float.parseFloat(logoposX);
	   logoPlaceY   = Float.parseFloat(logoposY); 
   } catch (Exception e) {
	   e.printStackTrace();
   }
   // If the logo file cannot be loaded, the exception ends Report0 through the outer catch, before
   // any section is written.
   jpeg = Image.getInstance(logoFile);
   // Scales the image to fit the box and keeps its aspect ratio; a 300 by 100 image in a 100 by 50
   // box becomes 100 by about 33.3.
   jpeg.scaleToFit(logoMaxWidth, logoMaxHeight);
   // The transform uses the scaled width and height with no rotation and places the image at an
   // absolute position on the first page, outside the flow of tables.
   cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPlaceX, logoPlaceY);   

   int        w_brufa = 0;
   int        w_sifpart = 0;   
   String     w_nazpart = "";
   String     w_naziv1  = ""; 
   String     w_datfak  = "";
   double w_iznos = 0;
   double w_osnov = 0;
   double w_osnov10 = 0;
   double w_osnov0 = 0;
   double w_pdvodbi = 0;
   double w_neodbi = 0;
   double w_pdv10 = 0;
   double w_nepdv10 = 0;
   double w_neoporez = 0;
   double w_razlika  = 0;
   double w_osnov23 = 0;
   double w_pdv23 = 0;
   double w_nepdv23 = 0;
   double w_osnov25 = 0;
   double w_pdv25 = 0;
   double w_nepdv25 = 0;
   double w_osnov5 = 0;
   double w_pdv5 = 0;
   double w_nepdv5 = 0;
   double t_iznos = 0;
   double s_iznos = 0;
   // Two decimals with grouping, using the default locale's symbols; for example, 1234567.5 prints
   // as 1,234,567.50 in an English locale.
   DecimalFormat  fiznos  = new DecimalFormat("###,###,##0.00");
   // The first page title is written before the first section heading.
   PageHead();
   Cell     cell = null;
   Table datatable = null;   
   // Greska 1
   w_naziv1 = "Ukupni iznos racuna ne odgovara sumi po dijelovima";
   ispisi_greske(w_naziv1);
   // Iz tufe one kod kojih ne paju stavke
   strsql = "select t1.redbru   ,"+
            "        t1.broobr  ,"+
            "          t1.sifpart ,"+
            "         t2.nazpart1 ,"+
            "        to_char(t1.datfak,'dd-MM-yyyy') as datfak,"+
            "       t1.iznospl ,"+
            "          t1.osnov ,"+
            "        t1.osnov10 ,"+
            "        t1.osnov0 ,"+
            "        t1.pdvodbi ,"+
            "        t1.neodbi ,"+
            "        t1.pdv10 ,"+
            "        t1.nepdv10 ,"+
            "        t1.neoporez, "+
            "        t1.osnov23 ,"+
            "        t1.pdv23 ,"+
            "        t1.nepdv23,"+
            "        t1.osnov25 ,"+
            "        t1.pdv25 ,"+
            "        t1.nepdv25,"+
            "       t1.osnov5 ,"+
            "        t1.pdv5 ,"+
            "        t1.nepdv5 "+
            "  from tufa t1"+
            " left join tpartner t2 on "+
            "                                                                  t1.poduzece  = t2.poduzece and "+
            "                                     t1.sifpart   = t2.sifpart "+
            "     where t1.poduzece  = ? and "+
            "       t1.oj        = ? and "+
            w_uvjet+
            "       t1.broobr   between ? and ?"+
            w_filter+
            w_order_by;
   // Binds poduzece, oj, the optional dates, the broobr bounds and godina, in the order the
   // placeholders appear.
   PreparedStatement stmt = pripremi_upit(strsql);
   ResultSet rs = stmt.executeQuery();
   while(rs.next()) {
        w_brufa           = Fun.myGetInt(rs,"redbru"); 
        w_sifpart         = Fun.myGetInt(rs,"sifpart");   
        w_nazpart         = Fun.myGetString(rs,"nazpart1");
        w_datfak          = Fun.myGetString(rs,"datfak");   
        w_iznos           = Fun.myGetDouble(rs,"iznospl");
        w_osnov           = Fun.myGetDouble(rs,"osnov");
        w_osnov10         = Fun.myGetDouble(rs,"osnov10");
        w_osnov0          = Fun.myGetDouble(rs,"osnov0");
        w_pdvodbi         = Fun.myGetDouble(rs,"pdvodbi");
        w_neodbi          = Fun.myGetDouble(rs,"neodbi");
        w_pdv10           = Fun.myGetDouble(rs,"pdv10");
        w_nepdv10         = Fun.myGetDouble(rs,"nepdv10");
        w_neoporez        = Fun.myGetDouble(rs,"neoporez");
        w_osnov23         = Fun.myGetDouble(rs,"osnov23");
        w_pdv23           = Fun.myGetDouble(rs,"pdv23");
        w_nepdv23         = Fun.myGetDouble(rs,"nepdv23");
        w_osnov25         = Fun.myGetDouble(rs,"osnov25");
        w_pdv25           = Fun.myGetDouble(rs,"pdv25");
        w_nepdv25         = Fun.myGetDouble(rs,"nepdv25");
        w_osnov5          = Fun.myGetDouble(rs,"osnov5");
        w_pdv5            = Fun.myGetDouble(rs,"pdv5");
        w_nepdv5          = Fun.myGetDouble(rs,"nepdv5");
        // The difference is the total paid minus all seventeen parts; for example, iznospl 1250.50
        // with osnov25 1000 and pdv25 250 gives 0.50, which is listed at the default tolerance,
        // while 1250.00 gives 0 and is skipped.
        w_razlika         = w_iznos - 
                            (w_osnov25+w_osnov+w_osnov23+w_osnov10+w_osnov0+
                             w_pdvodbi+w_neodbi+w_pdv23+w_nepdv23+w_pdv25+w_nepdv25+           	
                             w_pdv10+w_nepdv10+w_neoporez+w_osnov5+w_pdv5+w_nepdv5);
        // Uses the absolute value, so overstated and understated totals are both listed.
        if (Math.abs(w_razlika) > p_razlika) {  
          // Each listed row is its own 13-column table, so fitsPage can test that single row
          // before it is added.
          datatable = getTable();
          // A zero offset stacks the row tables with no gap between them.
          datatable.setOffset(0);
          cell = new Cell(new Phrase(""+w_brufa,cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          // The partner code and name are printed together in one cell, right-aligned in this
          // check only.
          cell = new Cell(new Phrase(""+w_sifpart+""+w_nazpart.trim(),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(w_datfak,cour10));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          // The 22, 23 and 25 percent groups are merged into the first three amount columns,
          // matching the "(22-23-25)" headers.
          cell = new Cell(new Phrase(fiznos.format(w_osnov+w_osnov23+w_osnov25),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(w_pdvodbi+w_pdv23 + w_pdv25),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(w_neodbi+w_nepdv23 + w_nepdv25),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          
          // The 10 and 5 percent groups share the next three columns, matching the "(10-5)"
          // headers.
          cell = new Cell(new Phrase(fiznos.format(w_osnov10+w_osnov5),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(w_pdv10 + w_pdv5),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);       
          cell = new Cell(new Phrase(fiznos.format(w_nepdv10 + w_nepdv5),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase(fiznos.format(w_osnov0),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(w_neoporez),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          
          // razlika
          cell = new Cell(new Phrase(fiznos.format(w_razlika),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          // If the row does not fit with a 15-point margin, a new page is started and its title
          // written before the row is added.
          if(writer.fitsPage(datatable, 15)) {
           } else {
             document.newPage();
             PageHead();
           } // End if      
          document.add(datatable);
          // t_iznos is the section total that is printed and then reset; s_iznos is only added to
          // in this first check.
          t_iznos += w_razlika;
          s_iznos += w_razlika;
	     }     
       } // End while
   // Ispis ukupno stari broobr
   ispisi_ukupno_stari_broobr(t_iznos);
   // Greska 2
   w_naziv1 = "Osnovica ne daje iznos PDV-a 22 ili 23 %";
   // Second check: the 23 percent VAT, or the 22 percent VAT on osnov, must match the base times
   // the rate.
   ispisi_greske(w_naziv1);
   // The previous result set is closed here; its statement is closed just before the next query is
   // prepared.
   rs.close();
   // The total is reset so this section sums only its own rows.
   t_iznos = 0;
   strsql = "select t1.redbru   ,"+
            "        t1.broobr  ,"+
            "          t1.sifpart ,"+
            "         t2.nazpart1 ,"+
            "        to_char(t1.datfak,'dd-MM-yyyy') as datfak,"+
            "       t1.iznospl ,"+
            "          t1.osnov ,"+
            "        t1.osnov10 ,"+
            "        t1.osnov0 ,"+
            "        t1.pdvodbi ,"+
            "        t1.neodbi ,"+
            "        t1.pdv10 ,"+
            "        t1.nepdv10 ,"+
            "        t1.neoporez ,"+
            "        t1.osnov23 ,"+
            "        t1.pdv23 ,"+
            "        t1.nepdv23,"+
            "        t1.stopap "+
            "  from tufa t1"+
            " left join tpartner t2 on "+
            "                                                                  t1.poduzece  = t2.poduzece and "+
            "                                     t1.sifpart   = t2.sifpart "+
            "     where t1.poduzece  = ? and "+
            "       t1.oj        = ? and "+
            w_uvjet+
            "       t1.broobr   between ? and ?"+
            w_filter+
            w_order_by;
   // The earlier statement is closed before stmt is reused for the new query.
   stmt.close();
   stmt = pripremi_upit(strsql);
   rs = stmt.executeQuery();
   while(rs.next()) {
        w_brufa           = Fun.myGetInt(rs,"redbru");  
        w_sifpart         = Fun.myGetInt(rs,"sifpart");   
        w_nazpart         = Fun.myGetString(rs,"nazpart1");
        w_datfak          = Fun.myGetString(rs,"datfak");         
        w_iznos           = Fun.myGetDouble(rs,"iznospl");
        w_osnov           = Fun.myGetDouble(rs,"osnov");
        w_osnov10         = Fun.myGetDouble(rs,"osnov10");
        w_osnov0          = Fun.myGetDouble(rs,"osnov0");
        w_pdvodbi         = Fun.myGetDouble(rs,"pdvodbi");
        w_neodbi          = Fun.myGetDouble(rs,"neodbi");
        w_pdv10           = Fun.myGetDouble(rs,"pdv10");
        w_nepdv10         = Fun.myGetDouble(rs,"nepdv10");
        w_neoporez        = Fun.myGetDouble(rs,"neoporez");
        w_osnov23         = Fun.myGetDouble(rs,"osnov23");
        w_pdv23           = Fun.myGetDouble(rs,"pdv23");
        w_nepdv23         = Fun.myGetDouble(rs,"nepdv23");
        // The 23 percent difference is tested first; only when it is within tolerance does the 22
        // percent difference replace it. For example, osnov23 0 and pdv23 0 give 0, then osnov
        // 1000 against pdvodbi 200 gives 220 - 200 = 20, which is listed.
        w_razlika         = (w_osnov23*0.23) - (w_pdv23+w_nepdv23);
        if (Math.abs(w_razlika) < p_razlika) {
        	w_razlika         = (w_osnov*0.22) - (w_pdvodbi+w_neodbi );
        }
        if (Math.abs(w_razlika) > p_razlika) {
          datatable = getTable();
          datatable.setOffset(0);
          cell = new Cell(new Phrase(""+w_brufa,cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(""+w_sifpart+"  "+w_nazpart.trim(),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(w_datfak,cour10));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          // The 22 and 23 percent groups share columns 5 to 7; 25 percent is left out because the
          // third check covers it.
          cell = new Cell(new Phrase(fiznos.format(w_osnov+w_osnov23),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(w_pdvodbi+w_pdv23),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(w_neodbi+w_nepdv23),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase(fiznos.format(w_osnov10),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(w_pdv10),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);       
          cell = new Cell(new Phrase(fiznos.format(w_nepdv10),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase(fiznos.format(w_osnov0),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(w_neoporez),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);          
          cell = new Cell(new Phrase(fiznos.format(w_razlika),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          if(writer.fitsPage(datatable, 15)) {
            // All is good
           } else {
          	   document.newPage();
                 PageHead();
           } // kraj if
          document.add(datatable);
          t_iznos += w_razlika;
         } // End if
       } // End while
   // Ispis ukupno stari broobr
   ispisi_ukupno_stari_broobr(t_iznos);
   // Greska 3
   w_naziv1 = "Osnovica ne daje iznos PDV-a 25%";
   // Third check: 25 percent VAT.
   ispisi_greske(w_naziv1);
   rs.close();
   t_iznos = 0;
   strsql = "select t1.redbru   ,"+
            "        t1.broobr  ,"+
            "          t1.sifpart ,"+
            "         t2.nazpart1 ,"+
            "        to_char(t1.datfak,'yyyyMMdd') as datfak_jap,"+
            "       to_char(t1.datfak,'dd-MM-yyyy') as datfak,"+
            "       t1.iznospl ,"+
            "          t1.osnov ,"+
            "        t1.osnov10 ,"+
            "        t1.osnov0 ,"+
            "        t1.pdvodbi ,"+
            "        t1.neodbi ,"+
            "        t1.pdv10 ,"+
            "        t1.nepdv10 ,"+
            "        t1.neoporez ,"+
            "        t1.osnov25 ,"+
            "        t1.pdv25 ,"+
            "        t1.nepdv25,"+
            "        t1.stopap "+
            "  from tufa t1"+
            " left join tpartner t2 on "+
            "                                                                  t1.poduzece  = t2.poduzece and "+
            "                                     t1.sifpart   = t2.sifpart "+
            "     where t1.poduzece  = ? and "+
            "       t1.oj        = ? and "+
            w_uvjet+
            "       t1.broobr   between ? and ?"+
            w_filter+
            w_order_by;
   stmt.close();
   stmt = pripremi_upit(strsql);
   rs = stmt.executeQuery();
   while(rs.next()) {
        w_brufa           = Fun.myGetInt(rs,"redbru");   
        w_sifpart         = Fun.myGetInt(rs,"sifpart");   
        w_nazpart         = Fun.myGetString(rs,"nazpart1");
        w_datfak          = Fun.myGetString(rs,"datfak");         
        w_iznos           = Fun.myGetDouble(rs,"iznospl");
        w_osnov           = Fun.myGetDouble(rs,"osnov");
        w_osnov10         = Fun.myGetDouble(rs,"osnov10");
        w_osnov0          = Fun.myGetDouble(rs,"osnov0");
        w_pdvodbi         = Fun.myGetDouble(rs,"pdvodbi");
        w_neodbi          = Fun.myGetDouble(rs,"neodbi");
        w_pdv10           = Fun.myGetDouble(rs,"pdv10");
        w_nepdv10         = Fun.myGetDouble(rs,"nepdv10");
        w_neoporez        = Fun.myGetDouble(rs,"neoporez");
        w_osnov25         = Fun.myGetDouble(rs,"osnov25");
        w_pdv25           = Fun.myGetDouble(rs,"pdv25");
        w_nepdv25         = Fun.myGetDouble(rs,"nepdv25");
        // Expected VAT is the base times 0.25, compared with deductible plus non-deductible VAT;
        // osnov25 1000 with pdv25 249 and nepdv25 0 gives 1.00.
        w_razlika         = (w_osnov25*0.25) - (w_pdv25+w_nepdv25);
        if (Math.abs(w_razlika) > p_razlika) {
          datatable = getTable();
          datatable.setOffset(0);
          cell = new Cell(new Phrase(""+w_brufa,cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(""+w_sifpart+"  "+w_nazpart.trim(),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(w_datfak,cour10));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(w_osnov25),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(w_pdv25),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(w_nepdv25),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          
          // One empty cell spanning five columns fills columns 8 to 12, so the difference still
          // lands in column 13.
          cell = new Cell(new Phrase("",cour10));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          cell.setColspan(5);
          datatable.addCell(cell);
                    
          // razlika
          cell = new Cell(new Phrase(fiznos.format(w_razlika),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          if(writer.fitsPage(datatable, 15)) {
            // All is good
           } else {
             document.newPage();
             PageHead();
           } // End if      
          document.add(datatable);
          t_iznos += w_razlika;
         } // End if
       } // End while
   // Ispis ukupno stari broobr
   ispisi_ukupno_stari_broobr(t_iznos);
   // Greska 4
   w_naziv1 = "Osnovica ne daje iznos PDV-a 10 ili 13%";
   // Fourth check: VAT on osnov10, with the rate chosen by invoice date.
   ispisi_greske(w_naziv1);
   rs.close();
   t_iznos = 0;
   strsql = "select t1.redbru   ,"+
            "        t1.broobr  ,"+
            "          t1.sifpart ,"+
            "         t2.nazpart1 ,"+
            "        to_char(t1.datfak,'yyyyMMdd') as datfak_jap,"+
            "       to_char(t1.datfak,'dd-MM-yyyy') as datfak,"+
            "       t1.iznospl ,"+
            "          t1.osnov ,"+
            "        t1.osnov10 ,"+
            "        t1.osnov0 ,"+
            "        t1.pdvodbi ,"+
            "        t1.neodbi ,"+
            "        t1.pdv10 ,"+
            "        t1.nepdv10 ,"+
            "        t1.neoporez "+
            "   from tufa t1"+
            " left join tpartner t2 on "+
            "                                                                  t1.poduzece  = t2.poduzece and "+
            "                                     t1.sifpart   = t2.sifpart "+
            "     where t1.poduzece  = ? and "+
            "       t1.oj        = ? and "+
            w_uvjet+
            "       t1.broobr   between ? and ?"+
            w_filter+
            w_order_by;
   stmt.close();
   stmt = pripremi_upit(strsql);
   rs = stmt.executeQuery();
   while(rs.next()) {
        w_brufa           = Fun.myGetInt(rs,"redbru");
        w_sifpart         = Fun.myGetInt(rs,"sifpart");   
        w_nazpart         = Fun.myGetString(rs,"nazpart1");
        // Read as an integer from the yyyyMMdd text, so the date test below is a plain number
        // comparison.
        w_datfak_jap      = Fun.myGetInt(rs,"datfak_jap");
        w_datfak          = Fun.myGetString(rs,"datfak");         
        w_iznos           = Fun.myGetDouble(rs,"iznospl");
        w_osnov           = Fun.myGetDouble(rs,"osnov");
        w_osnov10         = Fun.myGetDouble(rs,"osnov10");
        w_osnov0          = Fun.myGetDouble(rs,"osnov0");
        w_pdvodbi         = Fun.myGetDouble(rs,"pdvodbi");
        w_neodbi          = Fun.myGetDouble(rs,"neodbi");
        w_pdv10           = Fun.myGetDouble(rs,"pdv10");
        w_nepdv10         = Fun.myGetDouble(rs,"nepdv10");
        w_neoporez        = Fun.myGetDouble(rs,"neoporez");
        // Do 01.01.2014 stopa 10%, nakon toga 13%
        if (w_datfak_jap < 20140101) {
        	// The older rate gives, for example, osnov10 200 an expected VAT of 20; the newer rate
        	// in the else branch expects 26.
        	w_razlika     = (w_osnov10*0.10) - (w_pdv10+w_nepdv10);  
        } else {
        	w_razlika     = (w_osnov10*0.13) - (w_pdv10+w_nepdv10);
        }
        if (Math.abs(w_razlika) > p_razlika) {
          datatable = getTable();
          datatable.setOffset(0);
          cell = new Cell(new Phrase(""+w_brufa,cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(""+w_sifpart+"  "+w_nazpart.trim(),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(w_datfak,cour10));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          // This check shows osnov, pdvodbi and neodbi alone in columns 5 to 7, without the 23 or
          // 25 percent groups.
          cell = new Cell(new Phrase(fiznos.format(w_osnov),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(w_pdvodbi),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(w_neodbi),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase(fiznos.format(w_osnov10),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(w_pdv10),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);       
          cell = new Cell(new Phrase(fiznos.format(w_nepdv10),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase(fiznos.format(w_osnov0),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(w_neoporez),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
                    
          // razlika
          cell = new Cell(new Phrase(fiznos.format(w_razlika),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          if(writer.fitsPage(datatable, 15)) {
            // All is good
           } else {
          	  document.newPage();
                PageHead();
          } // End if      
          document.add(datatable);
          t_iznos += w_razlika;
         } // End if
       } // End while
   // Ispis ukupno stari broobr
   ispisi_ukupno_stari_broobr(t_iznos);
   // Greska 5
   w_naziv1 = "Osnovica ne daje iznos PDV-a 5%";
   // Fifth check: 5 percent VAT.
   ispisi_greske(w_naziv1);
   rs.close();
   t_iznos = 0;
   strsql = "select t1.redbru   ,"+
            "        t1.broobr  ,"+
            "          t1.sifpart ,"+
            "         t2.nazpart1 ,"+
            "        to_char(t1.datfak,'dd-MM-yyyy') as datfak,"+
            "       t1.iznospl ,"+
            "          t1.osnov ,"+
            "        t1.osnov5 ,"+
            "        t1.osnov0 ,"+
            "        t1.pdvodbi ,"+
            "        t1.neodbi ,"+
            "        t1.pdv5 ,"+
            "        t1.nepdv5 ,"+
            "        t1.neoporez "+
            "   from tufa t1"+
            " left join tpartner t2 on "+
            "                                                                  t1.poduzece  = t2.poduzece and "+
            "                                     t1.sifpart   = t2.sifpart "+
            "     where t1.poduzece  = ? and "+
            "       t1.oj        = ? and "+
            w_uvjet+
            "       t1.broobr   between ? and ?"+
            w_filter+
            w_order_by;
   stmt.close();
   stmt = pripremi_upit(strsql);
   rs = stmt.executeQuery();
   while(rs.next()) {
        w_brufa           = Fun.myGetInt(rs,"redbru");  
        w_sifpart         = Fun.myGetInt(rs,"sifpart");   
        w_nazpart         = Fun.myGetString(rs,"nazpart1");
        w_datfak          = Fun.myGetString(rs,"datfak");         
        w_iznos           = Fun.myGetDouble(rs,"iznospl");
        w_osnov           = Fun.myGetDouble(rs,"osnov");
        w_osnov5         = Fun.myGetDouble(rs,"osnov5");
        w_osnov0          = Fun.myGetDouble(rs,"osnov0");
        w_pdvodbi         = Fun.myGetDouble(rs,"pdvodbi");
        w_neodbi          = Fun.myGetDouble(rs,"neodbi");
        w_pdv5            = Fun.myGetDouble(rs,"pdv5");
        w_nepdv5          = Fun.myGetDouble(rs,"nepdv5");
        w_neoporez        = Fun.myGetDouble(rs,"neoporez");
        // Expected VAT is the base times 0.05; osnov5 100 with pdv5 5 and nepdv5 0 gives 0 and is
        // not listed.
        w_razlika         = (w_osnov5*0.05) - (w_pdv5+w_nepdv5);
        if (Math.abs(w_razlika) > p_razlika) {
          datatable = getTable();
          datatable.setOffset(0);
          cell = new Cell(new Phrase(""+w_brufa,cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(""+w_sifpart+"  "+w_nazpart.trim(),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(w_datfak,cour10));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase(fiznos.format(w_iznos),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          // The 5 percent values go in the "(10-5)" columns 8 to 10, while columns 5 to 7 show
          // osnov and the 22 percent VAT.
          cell = new Cell(new Phrase(fiznos.format(w_osnov),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(w_pdvodbi),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(w_neodbi),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase(fiznos.format(w_osnov5),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(w_pdv5),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);       
          cell = new Cell(new Phrase(fiznos.format(w_nepdv5),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase(fiznos.format(w_osnov0),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          cell = new Cell(new Phrase(fiznos.format(w_neoporez),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          
          cell = new Cell(new Phrase(fiznos.format(w_razlika),cour10));
          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
          datatable.addCell(cell);
          if(writer.fitsPage(datatable, 15)) {
          } else {
             document.newPage();
             PageHead();
           } // End if      
          document.add(datatable);
          t_iznos += w_razlika;
         } // End if
       } // End while
   // Ispis ukupno stari broobr
   ispisi_ukupno_stari_broobr(t_iznos);
  // The last result set and statement are closed once every check is done.
  rs.close();
  stmt.close();
 }
 catch(Exception e){
     // Any failure ends the report at that point; main still closes the document, so the PDF holds
     // only what was added before the failure.
     e.printStackTrace();
   }
 return ;
} // End - Report0

/**
 * Binds every parameter as a string, in the same order as the placeholders in each query. With
 * wbrobrdo "0" that is seven values (poduzece, oj, two dates, two broobr bounds, godina);
 * otherwise five. The test must match the one that built w_uvjet, or the indexes shift.
 */
private PreparedStatement pripremi_upit(String strsql) throws SQLException {
	PreparedStatement ps = con.prepareStatement(strsql);
	// The index is advanced after each bind, so the optional date pair moves the later bounds up
	// by two.
	int i = 1;
	ps.setString(i++, w_poduzece);
	// The oj placeholder takes w_trgovina, the same value citaj_logo uses for oj.
	ps.setString(i++, w_trgovina);
	if (wbrobrdo.compareTo("0") == 0) {
		ps.setString(i++, wdatumod);
		ps.setString(i++, wdatumdo);
	}
	ps.setString(i++, wbrobrod);
	ps.setString(i++, wbrobrdo);
	ps.setString(i++, w_godina);
	return ps;
}

/**
 * Builds the 13-column grid used by every section heading, header row, data row and total, so
 * their columns line up.
 */
private Table getTable() throws BadElementException, DocumentException {
	Table datatable = new Table(13);
    datatable.setPadding(0);
    datatable.setSpacing(2.5f);
	// iText treats these as relative widths; they add up to 127, so the partner column gets 25/127
	// of the width, about 20 percent, and each amount column about 7 percent.
	float headerwidths[] = {4, 25, 8, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9}; // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    // Rows that are given fewer than 13 cells are padded with empty cells.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    // No borders by default; header cells add a bottom rule and total cells a top rule.
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    
    return datatable;
}
// Jedan cell
private Table getTableNaslov() throws BadElementException, DocumentException {
	// Single full-width title row, offset by F_logoOfset so the first title clears the logo.
	Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    datatable.setOffset(F_logoOfset);
	float headerwidths[] = {100}; // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
}

/**
 * Writes the page title, then a second line with the date and broobr ranges and the godina scope;
 * it is called at the start and whenever a new page is started.
 */
private void PageHead() {
	try {
	  // Fonts are created again on every call, at 10 points normal and 18 points bold.
	  BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
	  Font cour12 = new Font(wtimes,10, Font.NORMAL);
	  Font cour_naslov_b = new Font(wtimes,18, Font.BOLD);	 	  
	  Table    tablenaslov = getTableNaslov();
	  
	  // Only the first title of the document, and every title when wskok is "1", keeps the offset
	  // from getTableNaslov. Titles on later pages are pulled to the page's top (offset 0). prvi_prolaz is
	  // cleared on the first call, so the state belongs to one document.
	  if ((!prvi_prolaz) && (!wskok.equals("1"))) {
	      tablenaslov.setOffset(0);
	  } else {
	      prvi_prolaz = false;
	  }
	  
	  Cell   cellnaslov = new Cell(new Phrase("Kontrolna lista",cour_naslov_b));
	  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	  tablenaslov.addCell(cellnaslov);
	  document.add(tablenaslov);
	  // red 2
	  tablenaslov = getTableNaslov();
	  // The separator taken from dateFormat is replaced with "-"; with the default dd/MM/yyyy,
	  // every "/" in the two dates becomes "-".
	  cellnaslov = new Cell(new Phrase("Od "+wdatumod.replaceAll(dateFormat.substring(2,3),"-")+
				                              " do "+wdatumdo.replaceAll(dateFormat.substring(2,3),"-")+
				                              "  Od  "+wbrobrod+
				                              " do  "+wbrobrdo,cour12));
	  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	  tablenaslov.addCell(cellnaslov);
	  // This offset is replaced by -10 before the table is added, so -10 is the one that applies.
	  tablenaslov.setOffset(-8f);
	  // The second cell shows the same choice that set w_filter: godina matched exactly or all
	  // earlier years included.
	  if (w_tekuca_godina.compareTo("1") == 0) { // Podaci iz godine prijave
	      cellnaslov = new Cell(new Phrase("Podaci iz godine prijave ",cour12));
	  } else {
	      cellnaslov = new Cell(new Phrase("Podaci iz svih godina ",cour12));
	  }
	  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
	  tablenaslov.addCell(cellnaslov);
	  // A negative offset pulls this line up toward the title.
	  tablenaslov.setOffset(-10f);
	  document.add(tablenaslov);
	}
	  catch (Exception e) {
		  e.printStackTrace();
	}
}

/**
 * Writes a section's heading across all 13 columns, then the column header row; both tables use a
 * 5-point offset.
 */
private void ispisi_greske(String w_naslov1) {
	try {
	   BaseFont        wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
	   Font            cour12 = new Font(wtimes,10, Font.NORMAL);
	   Font            cour10b = new Font(wtimes,8, Font.BOLD);
	   Table            zagtable1 = getTable();
	   zagtable1.setOffset(5);
	   Cell         cellz = null;
	   cellz = new Cell(new Phrase(w_naslov1,cour12));
       cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
       // Spanning all 13 columns keeps the heading on a single row of the shared grid.
       cellz.setColspan(13);
       zagtable1.addCell(cellz);
       document.add(zagtable1);
       // ponovi zaglavlje
       zagtable1 = getTable();
	   zagtable1.setOffset(5);
	   cellz = null;
	   // Eleven header cells, two of them spanning two columns, fill the same 13 columns as the
	   // data rows.
	   cellz = new Cell(new Phrase("UF-a",cour10b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(Rectangle.BOTTOM); 
       zagtable1.addCell(cellz);
       cellz = new Cell(new Phrase("Šifra i naziv parnera",cour10b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(Rectangle.BOTTOM); 
       zagtable1.addCell(cellz);
       cellz = new Cell(new Phrase("Datum fakt.",cour10b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setBorder(Rectangle.BOTTOM); 
       zagtable1.addCell(cellz);
       cellz = new Cell(new Phrase("Iznos",cour10b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(Rectangle.BOTTOM); 
       zagtable1.addCell(cellz);
       cellz = new Cell(new Phrase("Osnov \n(22-23-25)" ,cour10b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(Rectangle.BOTTOM); 
       zagtable1.addCell(cellz);
       // The two-column VAT header puts the deductible and non-deductible labels under one title,
       // above columns 6 and 7.
       cellz = new Cell(new Phrase("PDV(22-23-25) \n"+"       PDV odbi              Ne odbi" ,cour10b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setColspan(2);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);
       cellz = new Cell(new Phrase("Osnov (10-5) " ,cour10b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(Rectangle.BOTTOM);
       zagtable1.addCell(cellz);
       // The same layout over columns 9 and 10 for the 10 and 5 percent VAT.
       cellz = new Cell(new Phrase("PDV (10-5) \n"+"       PDV odbi               Ne odbi" ,cour10b));
       cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
       cellz.setColspan(2);
       cellz.setBorder(Rectangle.BOTTOM); 
       zagtable1.addCell(cellz);
       cellz = new Cell(new Phrase("Osnov 0",cour10b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(Rectangle.BOTTOM); 
       zagtable1.addCell(cellz);
       cellz = new Cell(new Phrase("Neopor.",cour10b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(Rectangle.BOTTOM); 
       zagtable1.addCell(cellz);
       cellz = new Cell(new Phrase("Razlika",cour10b));
       cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cellz.setBorder(Rectangle.BOTTOM); 
       zagtable1.addCell(cellz);
       // kraj zaglavlja
       
       if(writer.fitsPage(zagtable1, 15)) {
       } else {
              // On overflow the header row moves to a new page that starts with the title.
              document.newPage();
              PageHead();
        } // End if      
        document.add(zagtable1);
	}
	catch(Exception e) {
		e.printStackTrace();
	}
}

/**
 * Prints one total row: the label across 12 columns and the signed sum in column 13, both with a
 * top rule.
 */
private void ispisi_ukupno_stari_broobr(double t_iznos) {
	try {
       // Ispis ukupno stari broobr   
       DecimalFormat  fiznos  = new DecimalFormat("###,###,##0.00");       
       BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
       // The total is printed in 10 points, larger than the 8-point data rows, and the label in 12
       // points.
       Font cour10 = new Font(wtimes,10, Font.NORMAL);
       Font cour12 = new Font(wtimes,12, Font.NORMAL);
       Table       datatable = getTable();              
       datatable.setOffset(5);
       Cell   cell = null;
       
       // 1 red  
       cell = new Cell(new Phrase("Ukupno : ",cour12));
       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
       cell.setColspan(12);
       cell.setBorder(Rectangle.TOP);
       datatable.addCell(cell); 
       // iznos
       cell = new Cell(new Phrase(fiznos.format(t_iznos),cour10));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setBorder(Rectangle.TOP);
       datatable.addCell(cell);  
       // kraj reda 1
       if(writer.fitsPage(datatable, 25)) {
       } else {
              document.newPage();
              PageHead();
        } // End if      
       document.add(datatable);
	}
	catch(Exception e) {
		e.printStackTrace();
	}
}

/** 
 * citaj podatke o logu iz tablice tlogo  
 */
private boolean citaj_logo() throws BMException {
	      try {
    		   String sql = "select *"+
	      	                "    from tlogo "+
	      	                " where poduzece = ?"+
	      	                " and   oj       = ?";
	 	      PreparedStatement stmt_read = con.prepareStatement(sql);
	 	      stmt_read.setString(1, w_poduzece.trim());
	 	      stmt_read.setString(2, w_trgovina.trim());
	 	      ResultSet rs = stmt_read.executeQuery();
	 	      if(rs.next()) {
	 	          // The stored file name is resolved under the relative "resources/" directory, so
	 	          // the working directory decides where the image is found.
	 	          logoFile   = "resources/"+rs.getString("fileshort").trim();
	 	          logoX       = rs.getString("logoxs").trim();
	 	          logoY       = rs.getString("logoys").trim();
	 	          logoposX    = rs.getString("logoposxs").trim();
	 	          logoposY    = rs.getString("logoposys").trim();
	 	          logoOfset   = rs.getString("logoofsets").trim();
	 	          // The comparison is on the trimmed text, so only an exact "0" counts.
	 	          if ((logoX.compareTo("0") == 0) && (logoY.compareTo("0") == 0) && 
	 	              (logoposX.compareTo("0") == 0) && (logoposY.compareTo("0") == 0)) {
	 	              throw new BMException("Treba unijeti poziciju za mali logo");
	 	          }    
	 	      } // End if
	 	      rs.close();
	 	      stmt_read.close();
	      } catch (BMException e) {
	 	         // The BMException is caught and thrown again with the same message, so it reaches
	 	         // main instead of the general catch below.
	 	         throw new BMException("Treba unijeti poziciju za mali logo");     
	      }
	      catch (Exception sqle) {
	              sqle.printStackTrace();
	              System.out.println(sqle.getMessage());
	        }
	      return true;
	}
}
