/*
 * Builds the interest-rate PDF report and opens it, all from the constructor. It reads paths,
 * fonts, database and logo settings from IniXml, creates a uniquely named temporary PDF in
 * pdfDirectory and opens an A4 iText Document on it. Report0 then connects and queries tstope
 * joined with tvrkam for the company in args[0], optionally narrowed by the rate-type code in
 * args[7] and the date in args[8]. It writes one small table per row. PageHead writes the title
 * and column header first and again after every page break. Finally the document and connection
 * are closed and the file is handed to Fun.run.
 */
package hr.obradex.sk.sk07p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Sk07p01_5 {


    	/**
    	 * Shared by the constructor, Report0 and PageHead; it is opened before Report0 adds
    	 * anything and closed only after Report0 returns.
    	 */
    	Document		 document=null;
        PdfWriter	 		 writer;

        public String   databaseDirectory = "";
        public String   sNameOfPdf = "";
        public String   acrobatpath = "";
        public String   pdfDirectory = "";
        public String   dbDriver = "";
        public String   dbUrl = "";
        public String   dbUser = "";
        public String   dbPassword = "";
        public String   fontpath = "";
        public String   fontpathb = "";
        public String   potpisfontpath = "";
        public String   logoFile = "";
        public String   logoX = "";
        public String   logoY = "";
        public String   logoposX = "";
        public String   logoposY = "";
        public String   logoOfset = "";
        
        /**
         * Read by getTableNaslov as the title table's offset each time a page head is written.
         */
        public float    F_logoOfset;

        
        /**
         * Opened in Report0 and closed by the constructor after the document is closed.
         */
        public Connection con;
        /**
         * Used as the temp-file prefix, so every generated PDF name starts with it.
         */
        public String      naziv_cjenika = "Porezne_stope_";
   
        /**
         * 0 selects all rate types; PageHead also reads this field to choose the title text.
         */
        public int      w_sifkam = 0;
        public String   w_datum  = "";
        public String   w_poduzece  = "";
    
        /**
         * Expects at least nine arguments, of which index 0 is the company, 7 the rate-type code
         * and 8 the date text.
         */
        public Sk07p01_5(String[] args)
        {
            // citanje vrijednosti iz inifile-a
            try {
      	        IniXml.IniXml();
            } catch (Exception ep) {
      	        ep.printStackTrace();
            }

            databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
            pdfDirectory 	  = IniXml.opcije.get("pdfDirectory", "N/A");
            acrobatpath 	  = IniXml.opcije.get("acrobatpath", "N/A");
            dbDriver 		  = IniXml.opcije.get("dbDriver", "N/A");
            dbUrl 	         = IniXml.opcije.get("dbUrl", "N/A");
            dbUser 		      = IniXml.opcije.get("dbUser", "N/A");
            dbPassword 	      = IniXml.opcije.get("dbPassword", "N/A");
            fontpath 		  = IniXml.opcije.get("fontpath", "N/A");
            fontpathb 		  = IniXml.opcije.get("fontpathb", "N/A");
            potpisfontpath     = IniXml.opcije.get("potpisfontpath", "N/A");
            
            // Default name, kept only if the temp file below cannot be created.
            sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

            File pdffile3 = new File(pdfDirectory);
            File pdffile1 = new File(naziv_cjenika);

            try {
                // createTempFile inserts a unique part between the prefix and ".pdf" inside
                // pdfDirectory, so repeated prints do not overwrite each other. The canonical path
                // then replaces the default name.
                pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
                sNameOfPdf = pdffile1.getCanonicalPath();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // Trimmed because the same value is bound to both company placeholders of the query.
            w_poduzece     = args[0].trim();
            
            logoFile       = IniXml.opcije.get("logoFile", "N/A");
            logoX          = IniXml.opcije.get("logoX", "N/A");
            logoY          = IniXml.opcije.get("logoY", "N/A");
            logoposX       = IniXml.opcije.get("logoposX", "N/A");
            logoposY       = IniXml.opcije.get("logoposY", "N/A");
            logoOfset      = IniXml.opcije.get("logoOfset", "N/A");
             
            // A missing logoOfset key yields "N/A", which cannot be parsed; the offset stays 0.
            try {
               F_logoOfset    = Float.parseFloat(logoOfset);
            } catch (Exception e) {
               e.printStackTrace();
            }

            try {
               // A code that is not an integer throws here and skips the rest, so nothing is
               // written into the temp file and nothing is opened.
               w_sifkam = Integer.parseInt(args[7]);
               w_datum  = args[8];
               // A4 page with left, right, top and bottom margins of 26, 26, 25 and 25 points. The
               // writer and metadata are attached before open(), since iText writes the metadata
               // when the document opens.
               document = new Document(PageSize.A4,26,26,25,25);
               writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            
               Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
               writer.setPageEvent(events);
            
               document.addAuthor("Example Soft d.o.o.");
               // Store some other metadata
               document.addSubject(Fun.Convert("[tampa kamatnih stopa"));
               
               document.open();
               
               // Report0 catches its own errors, so control always comes back here to close the
               // document and open the file.
               Report0(w_sifkam,w_datum);
               
               document.close();
               
               try
               {
                 // con is null when Report0 could not connect; the resulting exception is printed
                 // and the file is still opened.
                 con.close();
               }
               catch (Exception sqle)
               {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
               }
               
               String[] ppp = {sNameOfPdf};
               Fun.run(ppp);
               
            }
            catch (Exception e) {
               e.printStackTrace();
            } 
        }
    
       /**
        * The parameters shadow the fields of the same names. PageHead reads the fields, which the
        * constructor set to the same values.
        */
       private void Report0(int w_sifkam, String w_datum)
       {
         try {
             
         try
         {
           String databaseDriverName = 
                  dbDriver;

           Class.forName(databaseDriverName).newInstance();
           con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

         }
         catch (Exception sqle)
         {
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
         }

         // The font file comes from fontpath, is Cp1250-encoded and is embedded in the PDF; the
         // 12-point variant is used for every data cell.
         BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
         Font     courier  = new Font(wtimes, 10, Font.NORMAL);
         Font     cour10b  = new Font(wtimes, 12, Font.NORMAL);
             
         // Opens the connection again only when the block above did not; if this one fails, the
         // outer catch ends the report with no rows.
         if (con == null)
             con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
         String sql      = "";
         
         // Both tables are filtered to the same company and joined on sifkam. The text ends with
         // "and", so exactly one join condition has to follow.
         sql =  "select t1.sifkam  ," +
                "       t2.nazkam  ," +
                "       t1.datkam  ," +
                "       t1.stopa   ," +
                "       t1.godstop ," +
                "       t1.tipkam  " +
                "   from tstope t1  ," +
                "       tvrkam t2   " +
                "where t1.poduzece      = ? " +	
                "   and t2.poduzece      = ? and  " ;
         
          // For code 3 the clause becomes "t2.sifkam = t1.sifkam and t1.sifkam = 3". The value is
          // an int, so it is concatenated rather than bound.
          if(w_sifkam == 0) { 
             sql = sql + "   t2.sifkam = t1.sifkam ";
          } else {
             sql = sql + "   t2.sifkam = t1.sifkam" +
                         " and    t1.sifkam = "       +   w_sifkam     ; 

          }
          String ddd1   = w_datum.trim();
          String dday   = "";
          String dmonth = "";
          String dyear  = "";      
          
          // datum u obliku dd.mm.gggg
          if(ddd1.compareTo("") > 0 ) {   
              // Any non-empty text turns the filter on. Characters 0-1 are the day, 3-4 the month
              // and 6 onward the year, rearranged to year-month-day for Date.valueOf. Shorter text
              // or a non-date throws, and the outer catch ends the report before any page head is
              // written.
              dday   = ddd1.substring(0 ,2 );
              dmonth = ddd1.substring(3 ,5 );
              dyear  = ddd1.substring(6 );

              sql = sql + " and t1.datkam = '" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "' ";
          }
          
          // Sorts by code, then name, then rate date.
          sql = sql + " order by 1,2,3" ;
         
         PreparedStatement stmt = con.prepareStatement(sql);
         stmt.setString(1, w_poduzece);
         stmt.setString(2, w_poduzece);
         ResultSet     rs      = stmt.executeQuery();
         
         // The first title and header are written before the rows, so they appear even when the
         // query returns nothing.
         PageHead();
         
         Table	datatable = null;
         Cell 	cell1     = null;
         Cell 	cell3     = null;                            
         Cell 	cell5     = null;                            

         String ddd      = "";
        
         while(rs.next()) {
             
             // A fresh six-column table per row lets fitsPage test one row at a time.
             datatable = getTableZaglavlje();
         
             cell1 = new Cell( new Phrase( Fun.myGetString(rs,"sifkam").trim()   	          , cour10b));
             cell1.setHorizontalAlignment(Cell.ALIGN_CENTER);
             datatable.addCell(cell1);
             
             cell1 = new Cell( new Phrase( Fun.myGetString(rs,"nazkam").trim()         	  , cour10b));
             cell1.setHorizontalAlignment(Cell.ALIGN_LEFT);
             datatable.addCell(cell1);
             
             // datum iz baze u obliku gggg-mm-dd
             ddd           = Fun.myGetString(rs,"datkam");
             
             // Characters 8 onward are the day, 5-6 the month and 0-3 the year, printed as
             // day.month.year with a trailing dot.
             dday   = ddd.substring(8 );
             dmonth = ddd.substring(5 ,7 );
             dyear  = ddd.substring(0 ,4);
                         
             cell3 = new Cell( new Phrase( dday + "." + dmonth + "." + dyear + "."       , cour10b));
             cell3.setHorizontalAlignment(Cell.ALIGN_CENTER);
             datatable.addCell(cell3);
             
             // tipkam 1 prints as the annual rate type; any other value prints as monthly.
             if(Fun.myGetInt(rs,"tipkam") == 1)              
                cell5 = new Cell( new Phrase( "Godišnja stopa"            , cour10b));
             else
                cell5 = new Cell( new Phrase( "Mjesečna stopa"            , cour10b));
             cell5.setHorizontalAlignment(Cell.ALIGN_CENTER);
             datatable.addCell(cell5);
             
             // The double is printed in its default string form plus a percent sign, so 5.5 shows
             // as "5.5%" and 12 as "12.0%".
             cell1 = new Cell( new Phrase( Fun.myGetDouble(rs,"stopa")          +"%"         , cour10b));
             cell1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
             datatable.addCell(cell1);
             
             cell1 = new Cell( new Phrase( Fun.myGetDouble(rs,"godstop")        +"%"     , cour10b));
             cell1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
             datatable.addCell(cell1);
 
             // When the row does not fit, a new page receives the title and column header again
             // before the row is added.
             if (!writer.fitsPage(datatable)) {
                 document.newPage();
                 PageHead();
             } 
             document.add(datatable);
              
         }
         
         rs.close();
         
         stmt.close();
         
         }
         
         catch (Exception e) {
            e.printStackTrace();
         }
      }
      /**
       * One full-width column without borders holds the title; its offset comes from F_logoOfset.
       */
      private Table getTableNaslov() throws BadElementException, DocumentException{
        Table datatable = new Table(1);

        datatable.setPadding(1);
        datatable.setSpacing(0);
        datatable.setOffset(F_logoOfset);
        
        float headerwidths[]= {100};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
      
        return datatable;

     }
    /**
     * Shared by the header row and every data row so the columns line up. The relative widths 8,
     * 30, 15, 25, 15 and 25 sum to 118, so the code column gets about 7%. The table spans 105
     * percent, and cells have no border unless they set one, as the header cells do.
     */
    private Table getTableZaglavlje() throws BadElementException, DocumentException{
      
        Table datatable = new Table(6);
        datatable.setPadding(5);
        datatable.setSpacing(0);
        float headerwidths[]= {8,30,15,25,15,25};
        datatable.setWidths(headerwidths);
        datatable.setWidth(105);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
        
        return datatable;
        
     }
      
      /**
       * Called before the first row and after every page break. It builds the font on each call
       * and only prints errors, so a failed head leaves that page without a title or header.
       */
      private void PageHead(){
     
         try {
             
         BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);
         Font     cour10b  = new Font(wtimes, 12, Font.NORMAL);
         
         Font     cour_naslov_b = new Font(wtimes,14, Font.NORMAL); 

         Table tablenaslov = getTableNaslov();

         Cell cellnaslov = new Cell(new Phrase(" " , cour_naslov_b));                   
         
         //Naslov
         if(w_sifkam == 0) {
             // Reads the w_sifkam field: 0 gives the general title, and a code such as 3 is
             // appended to the title text.
             cellnaslov = new Cell(new Phrase(Fun.Convert("Spisak kamatnih stopa")   ,cour_naslov_b ) );
         } else {
             cellnaslov = new Cell(new Phrase(Fun.Convert("Spisak kamatnih stopa za vrstu kamata "   +   w_sifkam)     ,cour_naslov_b ) );
         }

         cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
         tablenaslov.addCell(cellnaslov);
         
         document.add(tablenaslov);

         //Zaglavlje
         Table	zagtable = getTableZaglavlje();

         Cell cellz1 = new Cell(new Phrase( " " , cour10b ) );
         // Each header cell sets its own top and bottom border, overriding the table's no-border
         // default.
         cellz1 = new Cell(new Phrase(Fun.Convert("[ifra") , cour10b ) );
         cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
         cellz1.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
         zagtable.addCell(cellz1);

         cellz1 = new Cell(new Phrase(Fun.Convert("Naziv kamate") , cour10b ) );
         cellz1.setHorizontalAlignment(Element.ALIGN_LEFT);
         cellz1.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
         zagtable.addCell(cellz1);

         cellz1 = new Cell(new Phrase(Fun.Convert("Datum") , cour10b ) );
         cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
         cellz1.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
         zagtable.addCell(cellz1);
             
         cellz1 = new Cell(new Phrase(Fun.Convert("Tip Stope") , cour10b ) );
         cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
         cellz1.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
         zagtable.addCell(cellz1);

         cellz1 = new Cell(new Phrase(Fun.Convert("Stopa") , cour10b ) );
         cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
         cellz1.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
         zagtable.addCell(cellz1);

         cellz1 = new Cell(new Phrase(Fun.Convert("Godišnja stopa") , cour10b ) );
         cellz1.setHorizontalAlignment(Element.ALIGN_RIGHT);
         cellz1.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
         zagtable.addCell(cellz1);

         document.add(zagtable);
         
         }
         
         catch (Exception e) {
            e.printStackTrace();
         }
    }
}
