/*
 * Builds a PDF list of every tskladis row for the poduzece given in args[0] and opens it. main
 * calls Report0, which reads the ini settings and creates a uniquely named file in pdfDirectory.
 * It then opens an A4 iText Document through the shared document and writer fields, connects over
 * JDBC and streams the query rows into a three-column table. PageHead writes the title and column
 * header at the top of each page, and the table builders getTableNaslov, getTableZaglavlje and
 * getTable fix their layouts. After the last row the document and the connection are closed and
 * the file path is passed to Fun.run.
 */
package hr.obradex.mpvp.mp03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

/*************************************************************************
* Mp03p01_5  warehouse list - printout report 0
* 
*/

    

public class Mp03p01_5  {

     /**
      * Shared with PageHead, which adds to it, so it must be opened in Report0 before any PageHead
      * call.
      */
     Document document   = null;
     /**
      * Kept so Report0 can ask fitsPage whether the pending table still fits on the current page.
      */
     PdfWriter writer;

   /* Values read from the ini file */
     public String databaseDirectory = "";
     public String sNameOfPdf        = "";
     public String acrobatpath       = "";
     public String pdfDirectory      = "";
     public String dbDriver          = "";
     public String dbUrl             = "";
     public String dbUser            = "";
     public String dbPassword        = "";
     public String logoFile          = "";
     public String logoX             = "";
     public String logoY             = "";
     public String logoposX          = "";
     public String logoposY          = "";
     public String logoOfset         = "";
     public String fontpath          = "";
     /**
      * Numeric form of logoOfset, used by getTableNaslov as the space before the title table.
      */
     public float   F_logoOfset;
     public Connection con;

   /* Report 0 file name prefix */
      public       String naziv_cjenika = "Skladista_";




    /**
     * An instance method rather than a static entry point, so a caller must create the object
     * first; any exception is printed and swallowed.
     */
    public   void  main(String[] args)  {

       try{ Report0(args);
       } catch (Exception e) {e.printStackTrace();}

       return;
    }  // end of main








private void Report0(String[] args)  {

       try{



    // A missing or non-numeric args[0] throws here, and the outer catch ends the report.
    int   w_poduzece  = Integer.parseInt(args[0]);


          /* Read ini file and get ini variables*/
             try {
                IniXml.IniXml();  /* read system ini file procedure */
             }catch ( Exception ep)  { ep.printStackTrace();   }

             databaseDirectory  =   IniXml.opcije.get("databaseDirectory",  "N/A");
             pdfDirectory       =   IniXml.opcije.get("pdfDirectory",       "N/A");
             acrobatpath        = IniXml.opcije.get("acrobatpath",        "N/A");
             dbDriver           = IniXml.opcije.get("dbDriver",           "N/A");
                                   
             dbUrl              = IniXml.opcije.get("dbUrl",              "N/A");
             dbUser             = IniXml.opcije.get("dbUser",             "N/A");
             dbPassword         = IniXml.opcije.get("dbPassword",         "N/A");

             // Fallback name, used only if creating the temp file below fails.
             sNameOfPdf         = pdfDirectory + naziv_cjenika + ".pdf";
  
             File    pdfDir  = new File(pdfDirectory);
             File    pdfFile = new File(naziv_cjenika);

             try {
                  // createTempFile puts a generated number between the prefix and ".pdf", so each
                  // run writes a new file rather than overwriting the previous one.
                  pdfFile = File.createTempFile(naziv_cjenika,".pdf",pdfDir);

                  sNameOfPdf = pdfFile.getCanonicalPath();
            }
            catch (Exception sqle){sqle.printStackTrace();
                           System.out.println (sqle.getMessage());}



             logoFile           = IniXml.opcije.get("logoFile",           "N/A");
             logoX              = IniXml.opcije.get("logoX",              "N/A");
             logoY              = IniXml.opcije.get("logoY",              "N/A");
             logoposX           = IniXml.opcije.get("logoposX",           "N/A");
             logoposY           = IniXml.opcije.get("logoposY",           "N/A");
             logoOfset          = IniXml.opcije.get("logoOfset",          "N/A");
             fontpath           = IniXml.opcije.get("fontpath",           "N/A");
             // When the key is absent, "N/A" fails to parse and the outer catch ends the report
             // before the document is opened.
             F_logoOfset        = Float.parseFloat(logoOfset);


try {


      // A wrong argument count is only printed; the report still runs with args[0].
      if (args.length != 1)System.out.println("Neispravan broj parametara !");

                  //step1
                  document = new Document(PageSize.A4, 26 , 26 , 25, 25);
                  //step 2
                       writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
                   // The page events are attached to the writer before the document is opened, so
                   // they apply from the first page.
                   Fun.MyPageEventsA4  events = new  Fun.MyPageEventsA4();
                        writer.setPageEvent(events);
                  //step3
                  document.addAuthor("Sample Soft Co.");
                  document.addCreator("Mp/Vp.java ver. 1.04");
                  document.addSubject(Fun.Convert("[tampa skladi{ta"));
                  //step 4
                  document.open();

                   } catch (Exception e) {e.printStackTrace();}

  // connect to database

        try {
            String databaseDriverName = dbDriver;
            Class.forName( databaseDriverName ).newInstance();
            con = DriverManager.getConnection( dbUrl, dbUser, dbPassword);
           }
        catch (Exception sqle){sqle.printStackTrace();
                           System.out.println (sqle.getMessage());}



          // Uses the Cp1250 encoding with embedding on, so text in that code page prints with the
          // font from fontpath.
          final BaseFont wtimes = BaseFont.createFont(fontpath ,  // your own font file
                                                 "Cp1250",            // code page
                                                 true);

           // cour10 is used only for the blank starting cells; data rows use cour10b, which is
           // 12-point bold.
           final Font  cour10 = new Font(wtimes, 10 , Font.NORMAL);
           final Font  cour10b = new Font(wtimes, 12 , Font.BOLD);

//      read the warehouses of the company
 

        if (con == null || con.isClosed()) con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        // If the first connect failed, the line above tries once more, and any error now reaches
        // the outer catch.
        String sql =  "select * from tskladis where poduzece= " + w_poduzece;
        Statement  stmt       = con.createStatement();

        ResultSet  rs = stmt.executeQuery(sql); 

        // The title and header go on the first page before any data row.
        PageHead(w_poduzece);

     final  Table datatable = getTable();
            // These start as blanks so the variables hold cells before the loop; each row replaces
            // them.
            Cell cell1=new Cell(new Phrase(" ",cour10));
            Cell cell2=new Cell(new Phrase(" ", cour10));
            Cell cell3=new Cell(new Phrase(" ", cour10));


     while (rs.next())   {

                     try {
                           // A null column makes trim throw, and the catch puts a single space in
                           // its place, so every row still adds exactly three cells.
                           cell1 = new Cell (new Phrase(rs.getString(  2).trim(), cour10b));
                         } catch (Exception sqle) {
                           cell1=new Cell (new Phrase(" ", cour10b));  }
                     // Columns 2 and 4 are right-aligned and column 3 left-aligned, matching the
                     // header cells built in PageHead.
                     cell1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                     datatable.addCell(cell1);

                     try{
                            cell2 = new Cell (new Phrase(rs.getString(  3).trim(), cour10b));
                       } catch (Exception sqle) {cell2=new Cell (new Phrase(" ", cour10b));}
                     cell2.setHorizontalAlignment(Cell.ALIGN_LEFT);
                     datatable.addCell(cell2);

                     try{
                            cell3 = new Cell (new Phrase(rs.getString(  4).trim(), cour10b));
                       } catch (Exception sqle) {cell3=new Cell (new Phrase(" ", cour10b));}
                     cell3.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                     datatable.addCell(cell3);

                    // When the pending table no longer fits, the rows that fit are written, then
                    // the page break and header repeat and the last row is carried to the new
                    // page.
                    if ( !writer.fitsPage(datatable  ))                      
                       { datatable.deleteLastRow();
                         document.add(datatable);
                         datatable.deleteAllRows();
                         document.newPage();
                         PageHead(w_poduzece);
                         // cell1 to cell3 still hold the cells of the row that deleteLastRow just
                         // removed, so adding them again starts the new page with that row.
                         datatable.addCell(cell1);
                         datatable.addCell(cell2);
                         datatable.addCell(cell3);
                       }  
                      }                                                           // end of while rs 

        rs.close();
        stmt.close();

        // The remaining rows go in as one table after the loop.
        document.add(datatable) ;   // add datatable

       /* at the end */
            document.close();
            try { con.close(); 
                 } 
            catch (Exception sqle){sqle.printStackTrace();
                           System.out.println (sqle.getMessage());}



// run pdf viewer            
                    String[] ppp= new String[1] ; 
                    // This is the canonical path of the temp file, or the fallback name if that
                    // file could not be created; the document was closed above, so the file is
                    // written before it is opened.
                    ppp[0] =  sNameOfPdf;
                    Fun.run( ppp );

       } catch (Exception e) {e.printStackTrace();}

return; 
}  // end of Report0





/**
 * Data table with three columns in proportions 10, 75 and 10 across the full width and no borders;
 * the same proportions as getTableZaglavlje keep the data under its header.
 */
private Table getTable()  throws BadElementException, DocumentException {

    Table datatable = new Table(3);
    datatable.setPadding(1);
    datatable.setSpacing(0);
     float headerwidths[] = {10, 75, 10}; // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    // A row with fewer than three cells is padded with empty cells.
    datatable.setAutoFillEmptyCells(true);

    datatable.setBorderWidth(0); //no border
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

  return datatable;
}  // end of getTable


/**
 * Single full-width column for the title, offset by F_logoOfset, which Report0 must set before the
 * first PageHead call.
 */
private Table getTableNaslov()  throws BadElementException, DocumentException {

    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
     datatable.setOffset(F_logoOfset);
     float headerwidths[] = {100}; // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);

    datatable.setBorderWidth(0); //no border
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

  return datatable;
}  // end of getTableNaslov


/**
 * Header table with padding 5 and lines above and below the table and each cell, unlike the
 * borderless data table.
 */
private Table getTableZaglavlje()  throws BadElementException, DocumentException {

        Table datatable = new Table(3);
        datatable.setPadding(5);
        datatable.setSpacing(0);
        float headerwidths[] = {10, 75, 10}; // percentage
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);

        datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
        datatable.setDefaultRowspan(1);

return datatable;
}  // end of getTableZaglavlje


/**
 * Writes the title, two 4-point blank lines as spacing, then the column header row. It is called
 * once before the rows and again after each page break, and it prints any error without stopping
 * the report.
 */
private  void  PageHead(int w_poduzece)  {

try {
          // The font is loaded again on each call because these fonts are local and not shared
          // with Report0.
          final BaseFont wtimes = BaseFont.createFont(fontpath ,  // your own font file
                                                 "Cp1250",            // code page
                                                 true);

          final Font  cour4u = new Font(wtimes, 4 , Font.BOLD);
          final Font  cour10 = new Font(wtimes, 10 , Font.NORMAL);
          final Font  cour10b = new Font(wtimes, 12 , Font.BOLD);
          final Font  cour_naslov_b = new Font(wtimes, 14 , Font.BOLD);
           Paragraph  newLine    = new Paragraph("\n", cour4u);



    


       newLine    = new Paragraph("\n", cour4u);
   /* Table naslov */
    Table  tablenaslov = getTableNaslov();
    Cell cellnaslov=new Cell(new Phrase(" ",cour_naslov_b));
           // Replaces the blank title cell above; the title text ends with the w_poduzece value,
           // so for 12 the line closes with 12.
           cellnaslov=new Cell(new Phrase(Fun.Convert("Lista skladi{ta za poduze}e " + w_poduzece),cour_naslov_b));
    cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
    tablenaslov.addCell(cellnaslov);
    document.add(tablenaslov) ;   // add title table  NASLOV

    document.add(newLine);  
    document.add(newLine);  

    /* Table za ispis zaglavlja */
     Table   zagtable = getTableZaglavlje();

    Cell cellz1=new Cell(new Phrase(" ",cour10));
    Cell cellz2=new Cell(new Phrase(" ", cour10));
    Cell cellz3=new Cell(new Phrase(" ", cour10));

           cellz1=new Cell(new Phrase(Fun.Convert("Skladi{te"),cour10b));
    cellz1.setHorizontalAlignment(Cell.ALIGN_RIGHT );
    zagtable.addCell(cellz1);

            cellz2=new Cell(new Phrase(Fun.Convert("Naziv skladi{ta"),cour10b));
    cellz2.setHorizontalAlignment(Cell.ALIGN_LEFT );
    zagtable.addCell(cellz2);

           cellz3=new Cell(new Phrase("Tip",cour10b));
    cellz3.setHorizontalAlignment(Cell.ALIGN_RIGHT );
    zagtable.addCell(cellz3);

    document.add(zagtable) ;   // add final datatable  ZAGLAVLJE
                    } catch (Exception e) {e.printStackTrace();}

return;
}   // end of PageHead





} // end of  Mp03p01_5 class
