/*
 * Produces a PDF listing of travel-purpose rows (code sifsvh and description opis) from p_putsvh,
 * filtered by the parent's sql_where, and opens it through Fun.run. The constructor does the whole
 * job: it reads settings from IniXml, creates a uniquely named temp file in pdfDirectory, sets up
 * an A4 document, calls Report0, closes the document and the connection, and launches the file.
 * Report0 queries the rows and writes each one as its own small table. PageHead draws the logo,
 * title and column header on the first page and on every new page.
 */
package hr.obradex.pn.pn01p05;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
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
import java.sql.ResultSet;
import java.sql.Statement;

public class Pn01p05_5 {
    //-----------------------Deklariraj parametre------------------------
    Document document = null;
    PdfWriter writer;

    String databaseDirectory = "", sNameOfPdf = "", acrobatpath = "", pdfDirectory = "" ;
    String dbDriver = "" , dbUrl = "" , dbUser = "" , dbPassword = "";
    String logoFile = "" , logoX = "" , logoY = "" , logoposX = "" , logoposY = "" , logoOfset = "" , fontpath = "";
    float F_logoOfset;
    java.sql.Connection con;
    /**
     * Prefix of the temp PDF name.
     */
    String naziv_liste = "Listanje_svrha_putovanja_" ;
    Pn01p05 parent;

//**************************************************************************************
//                            Main - Lista svrha putovanja
//**************************************************************************************
public Pn01p05_5 (String[] args, Pn01p05 prnt) {
	  parent = prnt;
      //	 Ucitaj parametre iz INI datoteke 
      try {  IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); } 
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ;
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A") ;
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A") ;
      dbDriver = IniXml.opcije.get("dbDriver", "N/A") ;
      dbUrl = IniXml.opcije.get("dbUrl", "N/A") ;
      dbUser = IniXml.opcije.get("dbUser", "N/A") ;
      dbPassword = IniXml.opcije.get("dbPassword", "N/A") ;
     
      // Fallback name used only if temp file creation fails; pdfDirectory is joined to the prefix
      // with no separator added.
      sNameOfPdf = pdfDirectory + naziv_liste + ".pdf" ;
      File pdffile3 = new File(pdfDirectory) ;
      File pdffile1 = new File(naziv_liste);
	  try {
          // createTempFile puts random digits between prefix and suffix, for example
          // Listanje_svrha_putovanja_48213.pdf, so each run writes a new file.
          pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
          sNameOfPdf = pdffile1.getCanonicalPath() ;
		}
	  catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage() ); }
      
      logoFile = IniXml.opcije.get("logoFile", "N/A") ;
      logoX = IniXml.opcije.get("logoX", "N/A") ;
      logoY = IniXml.opcije.get("logoY", "N/A") ;
      logoposX = IniXml.opcije.get("logoposX", "N/A") ;
      logoposY = IniXml.opcije.get("logoposY", "N/A") ;
      logoOfset = IniXml.opcije.get("logoOfset", "N/A") ;    
      fontpath = IniXml.opcije.get("fontpath", "N/A") ;
      // This parse is outside any try, so a missing logoOfset ("N/A") throws NumberFormatException
      // out of the constructor.
      F_logoOfset = Float.parseFloat(logoOfset);

      try {
          // A4 with left and right margins of 26 points and top and bottom margins of 25.
          document = new Document(PageSize.A4, 26, 26, 25, 25);
          writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
          Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
          writer.setPageEvent(events);
          document.addAuthor("Example Company");
          document.addCreator("Mp/Vp.java ver. 1.04");
          document.addSubject(Fun.Convert("Listanje svrha putovanja"));

          // The document must be open before Report0 adds content, and closed before Fun.run opens
          // the file.
          document.open();
          Report0();
          document.close();
         
          // con is opened inside Report0 and closed here once the document is finished.
          try { con.close(); }
          catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage() ); }
          String[] ppp = {sNameOfPdf} ;
          Fun.run(ppp) ;
      } 
      catch (Exception e) { e.printStackTrace(); }
}
 
//**************************************************************************************
//                                    Report0
//**************************************************************************************
 private void Report0() {
				
    try {
      com.lowagie.text.Table datatable;
      com.lowagie.text.Cell cell1;

   	  // A failure here is only printed; the null check below retries once and lets a second
   	  // failure end the report.
   	  try {
        String databaseDriverName = dbDriver;
        Class.forName (databaseDriverName).newInstance ();
        con = java.sql.DriverManager.getConnection (dbUrl, dbUser, dbPassword);
      }
      catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage() ); }
   	  // The font is loaded from fontpath with CP1250 encoding and embedded in the PDF.
   	  BaseFont wtimes    = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
      Font   cour10   = new Font(wtimes , 9, Font.NORMAL);
      Font   cour10b  = new Font(wtimes , 9, Font.BOLD);

      if (con == null) con = java.sql.DriverManager.getConnection (dbUrl, dbUser, dbPassword);
     
      // sql_where is appended as it is, so it must be empty or text that can follow the table
      // name; rows are ordered by sifsvh.
      String sql =  "select sifsvh     ,        "+ 
    		  "opis           from p_putsvh     " +
    		  parent.sql_where + 
          " order by 1         "; 
      System.out.println(sql);
      System.out.println(parent.sql_where);
   	  Statement stmt = con.createStatement();
      ResultSet rs  = stmt.executeQuery(sql);
	  
	  // Header for the first page, written before any data row.
	  PageHead();
      datatable = getTableZaglavlje();
	  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      cell1 = new com.lowagie.text.Cell(new Phrase(" ", cour10));
     
      // Each row gets its own two-column table with borders turned off, so fitsPage can test one
      // row at a time.
      while (rs.next()) {
		  
		  datatable = getTableZaglavlje();
		  datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
		       
		  int w_num = Fun.myGetInt(rs,"sifsvh");				
		  cell1 = new com.lowagie.text.Cell(new Phrase(w_num + "", cour10b));
	      cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
          datatable.addCell(cell1);
          
          cell1 = new com.lowagie.text.Cell(new Phrase(Fun.myGetString(rs,"opis").trim(), cour10b));
	      cell1.setHorizontalAlignment(Element.ALIGN_LEFT);	     
          datatable.addCell(cell1);

         // If the row would overflow the page, a new page is started, the header is repeated, and
         // the offset is zeroed so the row sits directly under the header.
         if (!writer.fitsPage(datatable)) {
             document.newPage();
             PageHead();
             datatable.setOffset(0f);
          }
         document.add(datatable);

       }
      
      rs.close(); 
      stmt.close();
    } catch (Exception e) { e.printStackTrace(); }
 }

/**
 * Single full-width column for the title; its offset comes from logoOfset, but PageHead overrides
 * it with 50.
 */
private Table getTableNaslov() throws BadElementException, DocumentException {
	Table datatable = new Table(1);
    datatable.setPadding(1.0f);
    datatable.setSpacing(0.0f);
    datatable.setOffset(F_logoOfset);    
    float[] headerwidths = {100.0f};// La larghezza delle column
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
  return datatable;
}
/**
 * Two columns at 30 and 70 percent of the full width, with top and bottom borders by default; used
 * for both the header row and the data rows.
 */
private Table getTableZaglavlje() throws BadElementException, DocumentException {
	Table datatable = new Table(2);
    datatable.setPadding(5.0f);
    datatable.setSpacing(0.0f);

    float[] headerwidths = {30, 70}; // La larghezza delle column
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
    datatable.setBorderWidth(0);
    datatable.setDefaultRowspan(1);
  return datatable;
}
/**
 * Any exception, such as an unreadable logo file, skips the rest of the heading, including the
 * title and column header.
 */
private void PageHead() {
    
	try {
     Table tablenaslov ;

     BaseFont wtimes    = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
     Font   cour10   = new Font(wtimes , 10, Font.NORMAL);
     Font   cour10b  = new Font(wtimes , 10, Font.BOLD);
     Font   cour_naslov_b  = new Font(wtimes , 14, Font.BOLD);
   
	 PdfContentByte cb = writer.getDirectContent();
	 // Logo
     float a = 100f , b = 50f, x = 400f, y = 790f;
     try {
         a = Float.parseFloat(logoX);
         b = Float.parseFloat(logoY);
         x = Float.parseFloat(logoposX);
         y = Float.parseFloat(logoposY);
     } catch (Exception e) { e.printStackTrace(); }
    
     com.lowagie.text.Image jpeg = com.lowagie.text.Image.getInstance(logoFile);
     // Keeps the aspect ratio inside an a by b box.
     jpeg.scaleToFit(a, b);
	 // The matrix scales the image to its scaled size and places its lower-left corner at x, y,
	 // measured in points from the page's lower-left corner.
	 cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y); // These values are located on XML IniXml.opcije
	 
     //      Naslov: Lista svrha putovanja
	 tablenaslov = getTableNaslov();
	 // Fixed 50-point gap above the title, which leaves room for the logo drawn above.
	 tablenaslov.setOffset(50f);
     com.lowagie.text.Cell cellnaslov = new com.lowagie.text.Cell(new Phrase(" ", cour_naslov_b));
  	 cellnaslov = new com.lowagie.text.Cell(new Phrase(Fun.Convert("Lista svrha putovanja"), cour_naslov_b));
     cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
     tablenaslov.addCell(cellnaslov);
	 document.add(tablenaslov);
  
     //      Zaglavlje
     Table zagtable = getTableZaglavlje();
     // 15-point gap between the title and the column header.
     zagtable.setOffset (15f);
     com.lowagie.text.Cell cellz1;
     cellz1 = new com.lowagie.text.Cell(new Phrase(" ", cour10));
     cellz1 = new com.lowagie.text.Cell(new Phrase(Fun.Convert("Šifra"), cour10b));
     cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
     zagtable.addCell(cellz1);
     cellz1 = new com.lowagie.text.Cell(new Phrase(Fun.Convert("Opis"), cour10b));
     cellz1.setHorizontalAlignment(Element.ALIGN_LEFT);
	 zagtable.addCell(cellz1);
 
     document.add(zagtable);
      
   } catch (Exception e) { e.printStackTrace(); }
}


  
/**
 * Not a JVM entry point; constructing the object builds and opens the report.
 */
public static void main(String[] args, Pn01p05 prnt) {
    new Pn01p05_5(args, prnt);
}

}
