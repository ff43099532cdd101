/*
 * Builds a PDF list of overnight-stay counts per partner from configuration values and positional
 * command-line arguments. The constructor reads settings, creates a uniquely named temporary PDF
 * in the configured directory, opens an A4 iText document and calls Report0. Report0 connects to
 * the database, queries tnocenja joined to tpartner for one company, unit and date, and writes one
 * four-column table per row, then a totals row. PageHead draws the logo, the unit name from
 * GetNazivOJ, the current date and the column headings; it runs before the first row and after
 * each page break the loop forces. The connection in con is opened by Report0 and must exist
 * before PageHead and GetNazivOJ run; the constructor closes it and passes the file path to
 * Fun.run.
 */
package hr.obradex.fu.fu02p01;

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

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;

/*================================================================================================
*
* Class Name: Fu02p19_1.java
*
* Description: Lista evidencije nocenja.
*
* Parameters: 0 - poduzece
*             1 - nivo
*             2 - skladiste
*             3 - trgovina
*             4 - godina
*             5 - status
*             6 - operater
*             8 - sifra partnera ili 0
*             9 - datum
*
 --------------------------------------------------------------------------------------------------------*/

public class
Fu02p19_1
{
    /**
     * Opened in the constructor before Report0 and closed after it, so every add in Report0 and
     * PageHead happens while the document is open.
     */
    Document                   document = null;
    PdfWriter                         writer;

    String                 databaseDirectory ="";
    String                     sNameOfPdf    = "";
    String                     acrobatpath   = "";
    String                     pdfDirectory = "";
    String                     dbDriver     = "";
    String                     dbUrl        = "";
    String                     dbUser       = "";
    String                     dbPassword   = "";
    String                     dateFormat   = "";
    
    String            logoFile      = "";
    String            logoX         = "";
    String            logoY         = "";
    String            logoposX      = "";
    String            logoposY      = "";
    String            logoposXr     = "";
    String            logoposYr     = "";
    String            logoOfset     = "";
    String            fontpath      = "";
    String            fontpathb     = "";
    float              F_logoOfset     = 0;
    Connection        con;
    
    /**
     * Prefix of the temporary PDF file name; createTempFile adds a unique part between it and
     * ".pdf".
     */
    String            naziv_liste    = "Listanje_evidencije_nocenja_";
    
    String            w_poduzece     = "0";
    String            w_nivo         = "0";
    String            w_skladiste    = "0";
    String            w_trgovina     = "0" ;
    String            w_godina       = "0" ;
    String            w_status       = "0" ;
    String            w_operater     = "0" ;
    String            w_datum        = "0";
    /**
     * Taken from args[8], where 0 means no partner filter; Report0 later overwrites it with each
     * row's sifpart, after the query has already been built.
     */
    int               w_sifpart      = 0;
    String            wnazpart       = "";
    
    String            wnaziv = "";
    String            wadresa = "";
    String            wulica = "";
    String            wmjesto = "";
    double            wm3 = 0;

    /**
     * Per-row counts and running totals; the totals start at 0 and are summed over every row
     * Report0 reads.
     */
    double            wbrojnocenja = 0;
    double            tbrojnocenja = 0;
    double            wbrojnocenja_ac = 0;
    double            tbrojnocenja_ac = 0;
    
    /**
     * Integer format with grouping and no decimals, so 12345 prints as 12,345 under an English
     * default locale.
     */
    DecimalFormat fukupno  = new DecimalFormat("##,###,##0");
    
    int               w_akt   = 0;
    int               w_opcina  = 0;
    int               w_order = 0;
    int               w_iz_ulice = 0;
    String            w_tipcije = "";
    String            w_tipobj = "";
    String            w_mjesto = "";
    String            w_ulica = "";
    String            w_tipcijedo = "";
    int i_vrsta      = -1;
    int               w_novi_stari = 0;

    boolean             boutfile = false;
    String            w_outFile="";
    String            w_outFile1="";

    String         CRLF   = System.getProperty("line.separator");

/*========================================================================================================
*
* Class Constructor       Fu02p19_1(..) pdf ispis evidencije nocenja
*
* Input Parameters: String[]  args (vidi opis klase)
*
*/
    public
    Fu02p19_1(String [] args)
    {
        // A failed configuration load is only printed; the option lookups below still run.
        try { 
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        databaseDirectory   = IniXml.opcije.get( "databaseDirectory", "N/A" );
        pdfDirectory        = IniXml.opcije.get( "pdfDirectory"     , "N/A" );
        acrobatpath         = IniXml.opcije.get( "acrobatpath"      , "N/A" );
        dbDriver            = IniXml.opcije.get( "dbDriver"         , "N/A" );
        dbUrl               = IniXml.opcije.get( "dbUrl"            , "N/A" );
        dbUser              = IniXml.opcije.get( "dbUser"           , "N/A" );
        dbPassword          = IniXml.opcije.get( "dbPassword"       , "N/A" );
        dateFormat          = IniXml.opcije.get( "dateFormat" , "dd/MM/yyyy" );
        
        // args must hold at least ten elements, because index 9 is read outside any try. args[7]
        // is not read.
        w_poduzece     = args[0];
        w_nivo         = args[1];
        w_skladiste    = args[2];
        w_trgovina     = args[3] ;
        w_godina       = args[4] ;
        w_status       = args[5] ;
        w_operater     = args[6] ;
        
        try {
            // A non-numeric partner code falls back to 0, which drops the partner filter from the
            // query.
            w_sifpart = Integer.parseInt(args[8]);
        } catch(NumberFormatException  e) {
            w_sifpart = 0;
        }
        
        w_datum        = args[9];
        
        // Used as the output path only if createTempFile below fails; otherwise it is replaced by
        // the temp file's canonical path.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        
        if ( w_outFile.compareTo("") != 0 )
           {
             boutfile   =  true;
             w_outFile1 =  w_outFile.substring(0,w_outFile.length()-4)+"000"+w_outFile.substring(w_outFile.length()-4);
           }
        
        File        pdffile3 = new File(pdfDirectory);
        File        pdffile1 = new File(naziv_liste );

        try {
            // Each run gets its own file in pdfDirectory, so an earlier list is never overwritten.
            pdffile1 = File.createTempFile(naziv_liste,".pdf",pdffile3);
            sNameOfPdf  = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        logoFile          = IniXml.opcije.get( "logoFile"  , "N/A" );
        logoX             = IniXml.opcije.get( "logoX"     , "N/A" );
        logoY             = IniXml.opcije.get( "logoY"     , "N/A" );
        logoposX          = IniXml.opcije.get( "logoposX"  , "N/A" );
        logoposY          = IniXml.opcije.get( "logoposY"  , "N/A" );
        logoposXr         = IniXml.opcije.get( "logoposXr" , "N/A" );
        logoposYr         = IniXml.opcije.get( "logoposYr" , "N/A" );
        logoOfset         = IniXml.opcije.get( "logoOfset" , "N/A" );
        fontpath          = IniXml.opcije.get( "fontpath"  , "N/A" );
        fontpathb         = IniXml.opcije.get( "fontpathb" , "N/A" );

        // logoOfset must be numeric; with the "N/A" default this throws before the document is
        // created.
        F_logoOfset    = Float.parseFloat( logoOfset);

        try
        {
            // A4 page with 26-point left and right margins and 25-point top and bottom margins.
            document = new Document(PageSize.A4, 26, 26, 25, 25);
            writer   =  PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

            // The page event handler is registered before document.open(), so it is in place from
            // the first page.
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);
            document.addAuthor("Primjer Soft d.o.o.");
            document.addCreator("Fu02p19_1.java ver. 1.00");
            document.addSubject("Fakturiranje Usluga Fu");
            document.open();
            
            // Must run between open and close, because it adds tables directly to the document.
            Report0();       // Generate report code goes here
  
            document.close(); 

            // An exception while closing con is caught here, so the file is still handed to
            // Fun.run.
            try {con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // Fun.run receives a one-element array holding the finished PDF path.
            String[] ppp = new String[1];
            ppp[0]=sNameOfPdf;
            Fun.run(ppp);
            
        } catch(BMException ep) {
            // Reached for the "no data" case and for errors from Report0. The document is not
            // closed on this path, and Fun.run is not called.
            try {con.close();} catch (Exception sqle) {sqle.printStackTrace();}
            Fun.ErrDialog(null,ep.getMessage());
        } catch (Exception e) {
            // Any other exception is only printed; no dialog is shown and the file is not handed
            // to Fun.run.
            e.printStackTrace();
        }
    }

    private     void  Report0() throws BMException
    {
      // Needs the document open and the writer set. Every failure, including an empty result,
      // leaves as BMException.
      try{
          try {       //  Create a connection to the database
              String databaseDriverName = dbDriver ;
              // A failed driver load or connection is printed and reported as BMException.
              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              throw new BMException("" + sqle);
          }

          // Body font from fontpath, embedded and Cp1250-encoded. Rows use 10 pt normal and the
          // total label uses 12 pt bold.
          BaseFont  wtimes    = BaseFont.createFont(fontpath,"Cp1250", true);
          Font      times8    = new Font(wtimes, 10, Font.NORMAL);
          Font      times10   = new Font(wtimes, 12, Font.BOLD);

          // Joins on both poduzece and sifpart. Parameters are the company, the unit (w_trgovina
          // bound to t1.oj) and the date.
          String sqlstr = 
                    "select t1.sifpart" +
                    "  ,        t2.nazpart1" +
                    " ,        t2.nazpart2" +
                    " ,        t1.broj_nocenja"+
                    ",        t1.broj_nocenja_ac_app" +
                    "   from tnocenja t1" +
                    ", tpartner t2" +
                    "  where t1.poduzece = ?" + 
                    " and "          +
                    "       t1.oj       = ?" +
                    " and "          +
                    "       t1.poduzece = t2.poduzece   " +
                    "     and "          +
                    "       t1.sifpart  = t2.sifpart    " +
                    "     and "          +
                    "       t1.datum    = ?" ;

          // Adds a fourth placeholder only for a nonzero partner code; the binding below checks
          // the same condition, so the placeholder count and the bound values stay in step.
          if (w_sifpart != 0)
              sqlstr += " and "     +
                     "t2.vlapart = ?";
          
          // A scroll-insensitive result set is needed so beforeFirst can rewind after the
          // emptiness check.
          PreparedStatement stmt = con.prepareStatement(sqlstr, 
                                               ResultSet.TYPE_SCROLL_INSENSITIVE,
                                               ResultSet.CONCUR_READ_ONLY);
          stmt.setString(1, w_poduzece);
          stmt.setString(2, w_trgovina);
          // The date is bound as the string form of whatever Fun.myTo_Date returns for the
          // argument text.
          stmt.setString(3, "" + Fun.myTo_Date(w_datum));
          if (w_sifpart != 0)
              stmt.setInt(4, w_sifpart);
          ResultSet rs = stmt.executeQuery();
          // An empty result is reported before any header is written; the catch below rethrows it
          // and the constructor shows the message.
          if (!rs.next())
              throw new BMException(Fun.Convert("Nema podataka za listanje."));
          // Rewinds past the row consumed by the check above, so the loop starts with the first
          // row.
          rs.beforeFirst();
          
          Cell cell         = null;
          Table datatable = null;
          
          PageHead();
          
          int wbrojac = 0;
          while (rs.next()) {
             wbrojac += 1;
             
             w_sifpart  =  Fun.myGetInt(rs,"sifpart");
             // Joins the two name parts with ", " only when the second is non-empty, e.g. "A" and
             // "B" give "A, B", while "A" and "" give "A".
             wnazpart   =  Fun.myGetString(rs,"nazpart1").trim() +
                          (Fun.myGetString(rs,"nazpart2").trim().compareTo("") != 0 ? ", " : "") +
                           Fun.myGetString(rs,"nazpart2").trim() ;
             // Counts are read as ints and held as doubles, so the totals add exactly.
             wbrojnocenja = Fun.myGetInt(rs,"broj_nocenja");
             wbrojnocenja_ac = Fun.myGetInt(rs,"broj_nocenja_ac_app");
                         
             tbrojnocenja += wbrojnocenja; 
             tbrojnocenja_ac += wbrojnocenja_ac; 
             
             int border=0;
             border = 0;
             
             // Each row is its own four-column table, so fitsPage can test one row at a time.
             // setOffset(0) replaces getTable's -6.
             datatable =  getTable();
             datatable.setOffset(0);
             cell           = new Cell(new Phrase("" + w_sifpart,times8));
             cell.setHorizontalAlignment(Element.ALIGN_CENTER);
             cell.setBorder(border);
             datatable.addCell(cell);
             
             cell           = new Cell(new Phrase(wnazpart,times8));    
             cell.setHorizontalAlignment(Element.ALIGN_LEFT);
             datatable.addCell(cell);
             
             cell           = new Cell(new Phrase(edita_zero(wbrojnocenja),times8));
             cell.setHorizontalAlignment(Element.ALIGN_CENTER);
             cell.setBorder(border);
             datatable.addCell(cell);
             
             cell           = new Cell(new Phrase(edita_zero(wbrojnocenja_ac),times8));
             cell.setHorizontalAlignment(Element.ALIGN_CENTER);
             cell.setBorder(border);
             datatable.addCell(cell);
             
             // When the row does not fit with 5 points to spare, a new page is started and the
             // header is drawn again before the row is added.
             if (!writer.fitsPage( datatable, 5) )
             {
                 document.newPage();  
                 PageHead();
             }
             
             document.add(datatable);

          }
          
          // The totals row puts the label across the first two columns (10% + 54%) above a top
          // rule, followed by the two sums; a zero total prints blank through edita_zero.
          datatable =  getTable();
          datatable.setOffset(0);
          cell           = new Cell(new Phrase("UKUPNO : ", times10));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          cell.setBorder(Rectangle.TOP);
          cell.setColspan(2);
          datatable.addCell(cell);

          cell           = new Cell(new Phrase(edita_zero(tbrojnocenja),times8));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          cell.setBorder(Rectangle.TOP);
          datatable.addCell(cell);
          
          cell           = new Cell(new Phrase(edita_zero(tbrojnocenja_ac),times8));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          cell.setBorder(Rectangle.TOP);
          datatable.addCell(cell);
          
          document.add(datatable);

          // Reached only on success; on an exception the result set and statement are left to the
          // connection close.
          rs.close();
          stmt.close();
      } catch(BMException ep) {
         // A BMException is rethrown so the constructor shows its message. Any other exception is
         // printed and wrapped as BMException, so the constructor shows it too.
         throw new BMException(ep.getMessage());
      } catch (Exception e) {
          e.printStackTrace();
          throw new BMException("" + e);
      }
    }

    private  Table  getTable()
                    throws BadElementException, DocumentException 
    {
            // Template for the header, data and totals tables: four columns at 10/54/18/18
            // percent, filling the full text width. Empty cells are padded, so a table given fewer
            // than four cells still forms a full row. The -6 offset pulls each table up towards
            // the previous one.
            int szerr = 4;
            Table datatable = new Table(szerr);
            datatable.setOffset(-6);
            datatable.setPadding(0);
            datatable.setSpacing(2);
            float[] headerwidths = {10,54,18,18}; // percentages
            datatable.setWidths(headerwidths);
            datatable.setWidth(100);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);
            return datatable;
   }    
    
/*======================================================================================================*
* Page header head
*                                       
*======================================================================================================*/
    private void PageHead() {
        // Every failure here is printed and swallowed, so a missing logo, font or unit name never
        // stops the list. Fonts are 8 pt normal from fontpath, and 10 pt and 14 pt bold from
        // fontpathb.
        try {
                BaseFont  wtimes    = BaseFont.createFont(fontpath,"Cp1250", true);
                BaseFont  wtimesb    = BaseFont.createFont(fontpathb,"Cp1250", true);
                Font      times8    = new Font(wtimes, 8, Font.NORMAL);
                Font      times8b    = new Font(wtimesb, 10, Font.BOLD);
                Font      times10b   = new Font(wtimesb, 14, Font.BOLD);
    
                PdfContentByte  cb = writer.getDirectContent();
                // Defaults fit the logo into a 100x50 box at (400, 790). Each assignment below
                // replaces one default, so if logoX parses but logoY fails, a comes from
                // configuration and b, x and y keep their defaults.
                float a = 100;
                float b =   50;
                float x = 400;
                float y = 790;
                
                try {a = Float.parseFloat(logoX);
                     b = Float.parseFloat(logoY);
                     x = Float.parseFloat(logoposXr);
                     y = Float.parseFloat(logoposYr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
    
                // add logo to the document
                try {
                // addImage draws the scaled logo at absolute position (x, y) on the direct
                // content, outside the document flow, so it does not push the tables down.
                Image jpeg = Image.getInstance(logoFile); 
                jpeg.scaleToFit(a,b); 
                cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);              
                
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                Table   tablenaslov = getTable();
                Cell    cell = null;
                
                // Stays empty when the lookup throws, giving a blank unit-name cell.
                String nazivOJ = "";
                try {
                    nazivOJ = GetNazivOJ(w_poduzece,w_trgovina);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The unit name spans the first three columns, and the current date, formatted
                // with dateFormat, sits right-aligned in the fourth.
                cell           = new Cell(new Phrase(nazivOJ, times8b));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setColspan(3);
                tablenaslov.addCell(cell);
                cell           = new Cell(new Phrase(Fun.FormatDate( new Date(),dateFormat), times8));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                tablenaslov.addCell(cell);
                document.add(tablenaslov);
                
                // A single empty cell, padded to a full row, acts as a spacer under the unit line.
                tablenaslov = getTable();
                cell           = new Cell(new Phrase("", times8b));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                tablenaslov.addCell(cell);
                document.add(tablenaslov);
                
                tablenaslov = getTable();

                Cell cellnaslov = new Cell(new Phrase("Evidencija prikupljenih podataka o broju noćenja", times10b));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);

                tablenaslov.addCell(cellnaslov);
                
                cellnaslov.setColspan(4);
                document.add(tablenaslov);
                
                Table zagtable1 = getTable();
                Cell cellz = null;
                // Offset 15 leaves a gap above the column headings. Their order matches the data
                // cells: code, partner name, then the two counts.
                zagtable1.setOffset(15);
                
                cellz = new Cell(new Phrase("Šifra", times8b));
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
                zagtable1.addCell(cellz);
                
                cellz = new Cell(new Phrase("Naziv partnera", times8b));
                cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
                cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
                zagtable1.addCell(cellz);
                
                cellz = new Cell(new Phrase("Broj noćenja\n(hoteli)", times8b));
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
                zagtable1.addCell(cellz);
                
                cellz = new Cell(new Phrase("Broj noćenja\n(AC/APP)", times8b));
                cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
                cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
                
                zagtable1.addCell(cellz);
                document.add(zagtable1);
         } catch (Exception e) {
                  e.printStackTrace();
         }
    }
 
  
    /*=========================================================================
    * Naziv organizacijske jedinice
    * @param  
    *    String poduzece
    *    String oj
    *
    * @return  
    *    String naziv ili prazan string
    *=========================================================================*/  
      
     private String GetNazivOJ(String poduzece, String oj) throws BMException
     {
       // Looks up nazorgj for level 10 and the given unit code through con, so it needs the
       // connection Report0 opened. It returns "" when no row matches, and turns any failure into
       // BMException.
       String naziv = "";  
       try {
             String sql = "select nazorgj " +
                              "  from torgjed " +
                              " where        poduzece = ?"   +
                              "   and nivoorg  = 10"      +
                              "   and siforgj  = ?" ;
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, poduzece);
           stmt_read.setString(2, oj);
           ResultSet rs = stmt_read.executeQuery();

           if(rs.next()) {
             naziv = Fun.myGetString(rs,"nazorgj").trim(); 
           } else { 
             naziv = "";            
           }
           rs.close();
           stmt_read.close();
           
       } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        } 
        return naziv;
      }
     
    private String edita_zero(double numero)
     {   
         // Zero gives "" so empty counts print as blank cells; any other value goes through
         // fukupno, e.g. 1234.0 becomes 1,234.
         String res = "";
         if (numero == 0)
            res = "";
         else 
            res = fukupno.format(numero);
        
        return res;
    }

 }
