/*
 * Produces a PDF list of cash registers ("Lista blagajni") for one company and one `oj` value
 * taken from the command line. `main` reads settings from `IniXml.opcije`, creates a temporary PDF
 * in `pdfDirectory` and opens an A4 document whose `document` and `writer` are shared statics.
 * `Report0` then connects over JDBC, draws the logo, queries `tvrbla` and adds one three-column
 * row table per record, calling `PageHead` for the heading on every page. `main` closes the
 * document and connection and passes the file path to `Fun.run` only when `reportFailed` stayed
 * false.
 */
package hr.obradex.bl.bl02p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Bl02p01_5 {

   /**
    * Created in main before Report0 runs; Report0 and PageHead write through these shared fields.
    */
   static Document document = null;
   static PdfWriter writer;
   
   public static String databaseDirectory="";
   public static String sNameOfPdf="";
   public static String acrobatpath="";
   public static String pdfDirectory="";
   public static String dbDriver = "";
   public static String dbUrl = "";
   public static String dbUser = "";
   public static String dbPassword = "";
   public static String logoFile = "";
   public static String logoX = "";
   public static String logoY = "";   
   public static String logoposX = "";
   public static String logoposY = "";   
   public static String logoOfset = "";
   public static String fontpath  = "";
   
   /**
    * Vertical offset applied to the title table in getTableNaslov.
    */
   public static float F_logoOfset;

   public static Connection con;
   
   /**
    * Prefix of the generated PDF file name.
    */
   public static String naziv_cjenika="Vrste_dokumenata_bl_";

   /**
    * w_poduzece and w_trgovina are the two values the query in Report0 filters on.
    */
   public static int  w_poduzece=0;
   public static String  w_nivo="0";
   public static String  w_skladiste="0";
   public static String  w_trgovina="0";
   public static String  w_godina="0";
   public static String  w_status="0";
   public static String  w_operater="";
      
   /**
    * Set by Report0 when its outer block throws; main then skips Fun.run.
    */
   private static boolean reportFailed = false;

   public static void main (String args[])  {
     
      try { 
         IniXml.IniXml();
      } catch (Exception ep) { 
         ep.printStackTrace();
      }
      
      // Any setting missing from the options falls back to the text "N/A".
      databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
       
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");

      // Default name, kept only if createTempFile below throws.
      sNameOfPdf=pdfDirectory + naziv_cjenika  + ".pdf";
      File pdffile3 = new File (pdfDirectory);
      File pdffile1 = new File (naziv_cjenika); 
      try { 
         // createTempFile inserts a generated string between prefix and ".pdf" and creates the
         // empty file at once, so runs do not overwrite each other.
         pdffile1=File.createTempFile(naziv_cjenika,".pdf",pdffile3);
         sNameOfPdf =pdffile1.getCanonicalPath(); 
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println (sqle.getMessage());
      }
      
      logoFile  = IniXml.opcije.get("logoFile", "N/A");   
      logoX  = IniXml.opcije.get("logoX", "N/A");   
      logoY  = IniXml.opcije.get("logoY", "N/A");  
      logoposX  = IniXml.opcije.get("logoposX", "N/A");   
      logoposY  = IniXml.opcije.get("logoposY", "N/A");   
      logoOfset  = IniXml.opcije.get("logoOfset", "N/A");    
      fontpath  = IniXml.opcije.get("fontpath", "N/A");  
      // A missing or non-numeric logoOfset ("N/A" is the fallback) throws NumberFormatException;
      // it is only printed and the offset keeps its last value (0 at first).
      try {
          F_logoOfset=Float.parseFloat(logoOfset);
      } catch (NumberFormatException e) {
          e.printStackTrace();
      }
      
      try { 

         
         // Needs at least seven arguments; fewer, or a non-numeric first one, throws into the
         // outer catch, leaving the empty temp file and running nothing.
         w_poduzece  = Integer.parseInt(args[0]);
         w_nivo      = args[1];
         w_skladiste = args[2];
         w_trgovina  = args[3];
         w_godina    = args[4];
         w_status    = args[5];
         w_operater  = args[6];

         // A4 with margins left 26, right 26, top 25, bottom 25 points.
         document = new Document(PageSize.A4, 26, 26, 25, 25);

         writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
         // The page event handler is registered before open() so it is in place for the first
         // page.
         Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
         writer.setPageEvent(events);
         document.addAuthor("Primjer d.o.o.");
         document.addCreator("Mp/Vp.java ver. 1.04");
        document.addSubject(Fun.Convert("[tampa vrsti dokumenata u blagajni"));
         document.open();

        
         reportFailed = false;
         Report0();
                          
         // Closing finishes writing the file, which must happen before Fun.run gets its path.
         document.close(); 
         try {  
            // con is still null if both connection attempts failed; the resulting exception is
            // printed here.
            con.close();
         } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
         }
         String[] ppp={sNameOfPdf};
         if (!reportFailed)
             Fun.run(ppp);
         
      } catch(Exception e) { 
         e.printStackTrace();   
      }

 }


   private static void Report0 () { 
      try {
         
         try {  
            String databaseDriverName=dbDriver;
            // Loads the driver class so DriverManager can find it; a failure only prints and
            // leaves con unset.
            Class.forName(databaseDriverName).newInstance();
            // naspojim se na bazu
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println (sqle.getMessage());
         }
        
         // Direct content draws at absolute page coordinates, outside the flow of tables.
         PdfContentByte cb = writer.getDirectContent();

         // Defaults used when parsing fails; parsing stops at the first bad value, so logoX "120"
         // and logoY "N/A" give width 120, height 50, position 400,790.
         float maxWidth=100F;
         float maxHeight=50F;
         float posX=400F;
         float posY=790F;
         
         try {
            maxWidth=Float.parseFloat(logoX);
            maxHeight=Float.parseFloat(logoY);
            posX=Float.parseFloat(logoposX);
            posY=Float.parseFloat(logoposY);
         } catch (Exception e) { e.printStackTrace(); }
         
         // A logo that cannot be loaded throws to the outer catch, so no rows are written and
         // reportFailed is set.
         Image jpeg = Image.getInstance(logoFile); 
         // Scales keeping the aspect ratio: a 400x100 image with a 100x50 box becomes 100x25.
         jpeg.scaleToFit(maxWidth, maxHeight);
         // Matrix width, 0, 0, height places the lower-left corner at posX,posY from the
         // bottom-left of the page.
         cb.addImage(jpeg, jpeg.scaledWidth() , 0, 0, jpeg.scaledHeight(), posX , posY);

         // Cp1250 encoding with the font embedded in the PDF.
         BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
         Font cour10  = new Font(wtimes,10,Font.NORMAL);
         // Despite its name this font is 12 point bold, and the data cells use it.
         Font cour10b = new Font(wtimes,12,Font.BOLD);
         
         String sql="";

         // Opens a second connection only when the one above failed or is closed, so the
         // connection opened above stays the one that is closed.
         if (con == null || con.isClosed())
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
         // Binds the company as an int and w_trgovina as the oj string; rows sort by the first
         // three columns.
         sql="select * from tvrbla where "; 
         sql=sql + "     poduzece = ?";
         sql=sql + " and       oj = ?";
         sql=sql + " order by 1,2,3"; 
         
         PreparedStatement stmt = con.prepareStatement(sql);
         stmt.setInt(1, w_poduzece);
         stmt.setString(2, w_trgovina);
         ResultSet rs   = stmt.executeQuery();

         // The heading is printed once before the rows and again after each page break.
         PageHead();
         Table datatable = getTable();
         Cell cell1=new Cell(new Phrase(" ", cour10));
         Cell cell2=new Cell(new Phrase(" ", cour10));
         Cell cell3=new Cell(new Phrase(" ", cour10));
         while (rs.next()) {
            
            try { 
               // A null column makes trim throw, and the catch turns it into a blank cell.
               cell1=new Cell(new Phrase(rs.getString("brblag").trim(),cour10b) ); 
               }  catch (Exception sqle) { cell1=new Cell(new Phrase(" ",cour10b) );
            }
            cell1.setHorizontalAlignment(Cell.ALIGN_CENTER);
            datatable.addCell(cell1);
            
            try { 
               cell2=new Cell(new Phrase(rs.getString("nazivbl").trim(),cour10b) ); 
               }  catch (Exception sqle) { cell2=new Cell(new Phrase(" ",cour10b) );
            }
            cell2.setHorizontalAlignment(Cell.ALIGN_LEFT);
            datatable.addCell(cell2);
          
            
            try { 
                // The third column is always empty text.
                cell3=new Cell(new Phrase("",cour10b) ); 
                }  catch (Exception sqle) { cell3=new Cell(new Phrase(" ",cour10b) );
            }
            cell3.setHorizontalAlignment(Cell.ALIGN_CENTER);
            datatable.addCell(cell3);

            
            // ako ne staje na stranicu, prebaci na novu
            if ( ! writer.fitsPage(datatable) ) {
               document.newPage();
               PageHead();
            }
            document.add(datatable);
            // A fresh table for the next row; the negative offset shrinks the gap above it so rows
            // sit close together.
            datatable=getTable();
            datatable.setOffset(-10F);
         }   
         // Closed only on the success path; an exception in the loop skips these.
         rs.close();
         stmt.close(); 
         
      } catch(Exception e) { 
         e.printStackTrace();      
         reportFailed = true;
      }
   }


   // definiram pojedinosti tabele
   private static Table getTable() throws BadElementException, DocumentException {
      // Relative widths 15:65:10 sum to 90, giving about 16.7%, 72.2% and 11.1% of the page width.
      Table datatable = new Table(3);
      datatable.setPadding(1F);
      datatable.setSpacing(0F);
      float headerwidths[] = {15F, 65F, 10F} ;
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // postotak prostora
      // Rows with fewer cells are filled with empty cells.
      datatable.setAutoFillEmptyCells(true);
      
      // debljina ruba u tabeli
      datatable.setBorderWidth(0F);
      // rub oko svake pojedine celije
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
   }   

   // definiram tabelu u kojoj je naslov
   private static Table getTableNaslov() throws BadElementException, DocumentException {
      // One-column title table whose offset comes from the logoOfset setting, leaving room for the
      // logo.
      Table datatable = new Table(1);
      datatable.setPadding(1F);
      datatable.setSpacing(0F);
      datatable.setOffset(F_logoOfset);
      float headerwidths[] = {100F} ;
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); 
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0F);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
   }   
   
   // definiram tabelu sa zaglavljem tabele
   private static Table getTableZaglavlje() throws BadElementException, DocumentException {
       // Same column widths as getTable so heading and data columns line up; wider padding and top
       // and bottom rules set it apart.
       Table datatable = new Table(3);
       datatable.setPadding(5F);
       datatable.setSpacing(0F);
       float headerwidths[] = {15F, 65F, 10F} ;
       datatable.setWidths(headerwidths);
       datatable.setWidth(100); // postotak prostora
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
       datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
       datatable.setBorderWidth(0F);
       datatable.setDefaultRowspan(1);
       return datatable;
    }
    
    // izlistam zaglavlje za tabelu 
    private static void PageHead()  {
        try {
           
           // The font is loaded again from fontpath on every heading.
           BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
           Font cour4u   = new Font(wtimes,4,Font.BOLD);
           Font cour10   = new Font(wtimes,10,Font.NORMAL);
           Font cour10b  = new Font(wtimes,12,Font.BOLD);
           Font cour_naslov_b  = new Font(wtimes,14,Font.BOLD);
           
           // 4-point lines give small gaps between the title and the column heading.
           Paragraph newLine = new Paragraph("\n", cour4u);
           newLine = new Paragraph("\n", cour4u);
           Table tablenaslov = getTableNaslov();
           Cell cellnaslov = new Cell(new Phrase(" ",cour_naslov_b) );
           // Title text goes through Fun.Convert, like the column headings below.
           cellnaslov = new Cell(new Phrase( Fun.Convert("Lista  blagajni"), cour_naslov_b) ); 
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
           tablenaslov.addCell(cellnaslov);
           document.add(tablenaslov);
           
   
           document.add(newLine);
           document.add(newLine);
           Table zagtable = getTableZaglavlje();

           Cell cellz1=new Cell(new Phrase(" ",cour10));
           Cell cellz2=new Cell(new Phrase(" ",cour10));
           Cell cellz3=new Cell(new Phrase(" ",cour10));
           cellz1=new Cell(new Phrase(Fun.Convert("[ifra"),cour10b) );
           cellz1.setHorizontalAlignment(Cell.ALIGN_CENTER);
           zagtable.addCell(cellz1);
           cellz2=new Cell(new Phrase(Fun.Convert("Naziv blagajne"),cour10b) );
           cellz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
           zagtable.addCell(cellz2);
           cellz3=new Cell(new Phrase( "",cour10b) );
           cellz3.setHorizontalAlignment(Cell.ALIGN_CENTER);
           zagtable.addCell(cellz3);
   
           document.add(zagtable);
        } catch(Exception e) { 
          e.printStackTrace();      
        }
        
    }
   
    
}
