/*
 * Turns two Swing tables, a frozen one and a scrollable one, into a PDF schedule. main reads the
 * XML options and briefly uses a JDBC connection to load the logo row and the two colour settings.
 * It then sizes a custom page from the column count, writes the rows through Report0 and passes
 * the finished file path to Fun.run. The inner page-event class calls PageHead at the start of
 * every page, which repeats the logo, the title and the column header row, and it writes a footer
 * of the form page N / total. The static document, writer, args1 and jt1 fields let those
 * callbacks reach the state that main sets up, so main must assign them before it opens the
 * document.
 */
package hr.obradex.ft.ft06p01;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEvent;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * Ispis termina
 */

public class Ft06p01_3 {

    /**
     * Shared with PageHead and the page-event callbacks; main replaces it with a new Document on
     * each run.
     */
    static Document       document = null;
    /**
     * Set in main before the document is opened; PageHead draws the logo straight onto its direct
     * content.
     */
    static PdfWriter      writer;
    public String         w_prghelp                  = "Ft06p01_3";
    public String         databaseDirectory          = "";
    /**
     * Ends up holding the canonical path of the temporary file in pdfDirectory, or the date-based
     * name if that file can't be created.
     */
    public String         sNameOfPdf                 = "";
    public String         acrobatpath                = "";
    public String         pdfDirectory               = "";
    public String         dbDriver                   = "";
    public String         dbUrl                      = "";
    public String         dbUser                     = "";
    public String         dbPassword                 = "";
    /**
     * The six logo fields are filled first from the XML options and then overwritten by citaj_logo
     * when tlogo has a matching row; PageHead parses four of them as floats.
     */
    public String         logoFile                   = "";
    public String         logoX                      = "";
    public String         logoY                      = "";
    public String         logoposX                   = "";
    public String         logoposY                   = "";
    public String         logoOfset                  = "";
    public String         fontpath                   = "";
    public String         potpisfontpath             = "";
    public String         dateFormat                 = "dd/MM/yyyy";
    public String         w_datum;
    /**
     * Parsed from logoOfset after citaj_logo, so a database value wins over the XML one; it is the
     * fixed part of the title cell's leading.
     */
    public float          F_logoOfset;
    /**
     * Opened in main and used only for the logo and colour lookups before it is closed; getTvrtka
     * reassigns it from IniXml.getConnection.
     */
    public Connection     con;
                          
    public String         naziv_cjenika              = "Terminski_plan_";
    public String         w_poduzece                 = "0";
    public String         w_nivo                     = "0";
    public String         w_skladiste                = "0";
    public String         w_trgovina                 = "0";
    public String         w_godina                   = "0";
    public String         w_status                   = "0";
    public String         w_operater                 = "0";

    public int            wbrojac                    = 0;
    public int            i                          = 0;
    /**
     * Column count of the scrollable table; every row table gets jt_col + 2 columns, the first two
     * coming from the frozen table.
     */
    public int            jt_col                     = 0;
    public int            jt_row                     = 0;
    /**
     * Static so the page-event callback can pass the arguments to PageHead; main replaces this
     * 27-slot default with the caller's array, and PageHead reads index 7 for the title.
     */
    public static String[] args1 = {"", "", "", "", "", "", "", "", "", "",//0-9
						            "", "", "", "", "", "", "", "", "", "",//10-19
						            "", "", "", "", "", "", ""          };

    
    /**
     * Fallback RGB values, restored in main when any colour lookup fails.
     */
    public int w_R_zelena = 82;
    public int w_G_zelena = 255; //flourescent Green color
    public int w_B_zelena = 143;
    public int w_R_crvena = 248;
    public int w_G_crvena = 69;  //red color
    public int w_B_crvena = 21;

    BaseColor w_zelena;
    BaseColor w_crvena;
    /**
     * Static copy of the table passed to main, read through onStartPage to rebuild the header row
     * on each page.
     */
    public static JTable jt1;

    /**************************************************
     * Args 0  wpoduzece
     * Args 1  wnivo
     * Args 2  wskladiste
     * Args 3  wtrgovina
     * Args 4  wgodina
     * Args 5  wstatus
     * Args 6  woperater
     * Args 7  wdatum
     */

    public void main(String[] args, JTable jt, JTable frozen_table) {
        // Both must be set before document.open, because opening the document starts the first
        // page and the page event reads them.
        args1 = args;
        jt1=jt;
    	/* Postavljanje parametara           */
        w_poduzece   = args[0];
        w_nivo       = args[1];
        w_skladiste  = args[2];
        w_trgovina   = args[3];
        w_godina     = args[4];
        w_status     = args[5];
        w_operater   = args[6];
        w_datum      = args[7];
        // Both counts are captured once here; the row loop and the width calculations rely on them
        // rather than on later table changes.
        jt_col       =  jt.getColumnCount();
        jt_row       =  jt.getRowCount();
        Fun.MyDebug("tabela=("+jt_col+","+jt_row+")");
        
        // If the XML load fails, the stack trace is printed and each lookup below falls back to
        // its default, mostly the string N/A.
        try {
              IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        // XML parametri 
        databaseDirectory       = IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory            = IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath             = IniXml.opcije.get("acrobatpath","N/A");
        dbDriver                = IniXml.opcije.get("dbDriver","N/A");
        dbUrl                   = IniXml.opcije.get("dbUrl","N/A");
        dbUser                  = IniXml.opcije.get("dbUser","N/A");
        dbPassword              = IniXml.opcije.get("dbPassword","N/A");
        fontpath                = IniXml.opcije.get("fontpath","N/A");
        potpisfontpath          = IniXml.opcije.get("potpisfontpath","N/A");
        dateFormat              = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
        // A failed driver load or connection leaves con null; citaj_logo then fails into its catch
        // block and the XML logo values stay in place.
        try {
              String databaseDriverName = dbDriver;
              Class.forName(databaseDriverName).newInstance();
              con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }    
        // Fallback name in case the temp file can't be created; the try below replaces it with a
        // unique temp file in pdfDirectory whose name starts with Terminski_plan_ and ends with
        // .pdf.
        sNameOfPdf   = pdfDirectory + naziv_cjenika+"-"+args[7].trim()+".pdf";
        File pdffile3     = new File(pdfDirectory);
        File pdffile1     = new File(naziv_cjenika);
        try {
            pdffile1     = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
            sNameOfPdf   =  pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }    
        logoFile                = IniXml.opcije.get("logoFile","N/A");
        logoX                   = IniXml.opcije.get("logoX","N/A");
        logoY                   = IniXml.opcije.get("logoY","N/A");
        logoposX                = IniXml.opcije.get("logoposX","N/A");
        logoposY                = IniXml.opcije.get("logoposY","N/A");
        logoOfset               = IniXml.opcije.get("logoOfset","N/A");
        // Must run while con is still open, since the connection is closed a few lines below.
        citaj_logo();
        F_logoOfset             = Float.parseFloat(logoOfset);
        
        // All six values are parsed in one try, so one missing or non-numeric setting resets all
        // six to the defaults, even those already read.
        try {
              w_R_zelena = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"BOJA", "R_ZELENA").trim());
              w_G_zelena = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"BOJA", "G_ZELENA").trim());
              w_B_zelena = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"BOJA", "B_ZELENA").trim());
              w_R_crvena = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"BOJA", "R_CRVENA").trim());
              w_G_crvena = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"BOJA", "G_CRVENA").trim());
              w_B_crvena = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"BOJA", "B_CRVENA").trim());
          } catch (Exception e) {
              w_R_zelena = 82;
              w_G_zelena = 255; //flourescent Green color
              w_B_zelena = 143;
              w_R_crvena = 248;
              w_G_crvena = 69;  //red color
              w_B_crvena = 21;
         }
        // The connection is needed only for the logo and the colours; nothing later in main uses
        // it.
        try {
              if (con != null) con.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
              
        w_zelena = new BaseColor(w_R_zelena,w_G_zelena,w_B_zelena);
        w_crvena = new BaseColor(w_R_crvena,w_G_crvena,w_B_crvena);
        // Page width starts at 280 points and grows by 40 for each column from index 2 up. For
        // jt_col = 10 the loop runs 8 times, which gives a 600 by 595 point page; with two or
        // fewer columns it stays at 280.
        try{
        	int pom_i     =0;
        	float pom_total=280; 
            // sirina stranice raste s brojem stupaca tablice
            for( i = 2; i < jt_col; i++) 
            {
            	pom_total=pom_total+40;  
            }	
            Rectangle MyPagesize = new Rectangle(pom_total,595);
        	
            // Margins are 26 points left and right and 25 top and bottom.
            document = new Document(MyPagesize,26,26, 25, 25);
            writer   = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));        	
        	// The events must be registered before open, so that onOpenDocument can build the
        	// footer font and the page-count template.
        	MyPageEvents events = new MyPageEvents(); 
            writer.setPageEvent(events); 
        	Fun.MyDebug("visina="+PageSize.A4.rotate().getHeight());
        	Fun.MyDebug("\u0161irina="+PageSize.A4.rotate().getWidth());
            document.addAuthor("Example Soft d.o.o.");
            document.addCreator("Wellness centar. 1.00");
            document.addSubject(Fun.Convert("Terminski plan "));
            document.open();
            // Report0 rethrows any failure as a RuntimeException, which lands in the catch below
            // and skips both close and Fun.run.
            Report0(args,jt,frozen_table);
            
            document.close();
        	// Only reached after a successful close, so the path passed on names a complete file.
        	String[] ppp = {sNameOfPdf };
        	Fun.run(ppp);
        } catch(Exception e) {e.printStackTrace();}
        return;
    }
    
    /**
     * Footer, page-count and repeated-header logic; it relies on the outer instance's static
     * document, writer, args1 and jt1.
     */
    private class MyPageEvents extends PdfPageEventHelper implements PdfPageEvent{         
        PdfContentByte cb;
        /**
         * A 50 by 50 placeholder stamped on every page and filled only in onCloseDocument, once
         * the total page count is known.
         */
        PdfTemplate template;
        BaseFont bf = null;
                
        /**
         * Font or template errors are swallowed here, which leaves bf, cb or template null for the
         * later callbacks.
         */
        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            } catch (DocumentException de) {
            } catch (IOException ioe) {
            }
        }
        public void onEndPage(PdfWriter writer, Document document) {
            cb.beginText();
            
            String potpis = "Example Soft Information Systems";
            cb.setFontAndSize(bf, 4);
            // Small 4-point footer text near the bottom-left corner.
            cb.showTextAligned(PdfContentByte.ALIGN_LEFT, potpis,24,14, 0);

            int pageN = writer.getPageNumber();

            // The total isn't known yet; the template added right after this text, at the same x
            // of 534, shows it once the document closes.
            String text = "Strana   " + pageN + "  /  ";

            cb.setFontAndSize(bf, 8);
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text,(float)534.00,18, 0);
            
            cb.endText();
            // The text is right-aligned to x 534 and the template starts there, so the total
            // follows the slash, for example Strana 3 / 7.
            cb.addTemplate(template,(float)534.00,18);
        }

        public void onStartPage(PdfWriter writer, Document document){
          // The guard lets PageHead run only once the document reports itself open, and PageHead
          // checks the same condition again.
          if (document.isOpen()){
        	  Ft06p01_3.this.PageHead(args1,jt1);
          }
        }
        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            // At close the writer's page number is one past the last page, so minus one gives the
            // total; with 7 pages written it reads 8 here, and the template shows 7.
            template.showText(String.valueOf(writer.getPageNumber()-1));
            template.endText();
        }

    }
    
    /**
     * Adds a separate table for each row, so a page break can only fall between rows, and each new
     * page gets its header from onStartPage.
     */
    private void Report0(String[] args,JTable jt,JTable frozen_table){
        try{
              w_poduzece    = args[0];
              w_nivo        = args[1];
              w_skladiste   = args[2];
              w_trgovina    = args[3];
              w_godina      = args[4];
              w_status      = args[5];
              w_operater    = args[6];
              
               // The font is loaded from the configured path with Cp1250 encoding and embedded in
               // the PDF.
               BaseFont wtimes     = BaseFont.createFont(fontpath, "Cp1250", true);
               Font courr4b        = new Font(wtimes, 4, Font.BOLD);
               Font cour10         = new Font(wtimes, 10, Font.NORMAL);
               Font cour10b         = new Font(wtimes, 10, Font.NORMAL);
               Font courr20b       = new Font(wtimes,20, Font.BOLD);
        
               int  radnik         = 0;
               boolean prvi_prolaz = false;
               PdfPTable zagtable1    = getTableZaglavlje1();
               PdfPCell cellz        = new PdfPCell(new Phrase(" ", cour10b));  
        
               Fun.MyDebug("prije for next"+jt_row);
        
               int j =0;
               for (j = 0; j < jt_row; j++) 
               {
            	    if (prvi_prolaz)
            	    {
	            	    prvi_prolaz = false;
            	    }	
                    // A fresh table for each row, with the same column layout as the header row
                    // built in PageHead, so the columns line up across tables.
                    zagtable1    = getTableZaglavlje1();
                    Fun.MyDebug("fro j="+jt.getValueAt(j,0).toString()+"=="); 
                    // The first two cells come from the frozen table's first two columns: the
                    // first is right-aligned and the second left-aligned.
                    cellz    = new PdfPCell(new Phrase(frozen_table.getValueAt(j,0).toString(), cour10b));
                    cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
                    zagtable1.addCell(cellz);	                    
                    cellz    = new PdfPCell(new Phrase(frozen_table.getValueAt(j,1).toString(), cour10b));
                    cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
                    zagtable1.addCell(cellz);	                    
                    int i =0;
                    // Then comes one centred cell for each of the jt_col columns of the scrollable
                    // table in the same row j.
                    for (i = 0; i < jt_col; i++) 
                    {
                        // A null cell value throws here, and the catch below passes the failure
                        // on, so the incomplete PDF is not opened.
                        cellz    = new PdfPCell(new Phrase(jt.getValueAt(j,i).toString(), cour10b));
                        cellz.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                        zagtable1.addCell(cellz);
                    }	
                    document.add(zagtable1);
             }
           
               
            return;
        } catch(Exception e) {e.printStackTrace(); throw new RuntimeException(e);}
    }
    
   
    
    /**
     * Formats the date with a new SimpleDateFormat on each call, using whatever pattern is passed,
     * such as the configured dateFormat.
     */
    public String FormatDate (Date date,String pattern) {
        SimpleDateFormat fmt = new SimpleDateFormat(pattern);
        return fmt.format(date);
    }

    /**
     * Builds an empty 8-column table locked to 750 points; the widths are relative, so the first
     * column gets 750 × 10/164, about 45.7 points.
     */
    private PdfPTable getTable() throws BadElementException, DocumentException {
        
        PdfPTable datatable      = new PdfPTable(8);
        float[] widths           = new float[] { 10,30,12,40,10,12,40,10};
        datatable.setTotalWidth(750);
        datatable.setWidths(widths);
        datatable.setLockedWidth(true);
        datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
        PdfPCell cell            = new PdfPCell(new Phrase(""));
        cell.setColspan(1);
        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
        return datatable;
    }  
    /**
     * Builds the empty one-column table that PageHead fills with the centred, borderless title
     * cell.
     */
    private PdfPTable getTableNaslov() throws BadElementException, DocumentException {
        
        PdfPTable datatable      = new PdfPTable(1); 
        float[] widths           = new float[] { 100};
        datatable.setTotalWidth(100);
        datatable.setWidths(widths);
        datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
        PdfPCell cell            = new PdfPCell(new Phrase(""));
        cell.setColspan(1);
        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
    	cell.disableBorderSide(Rectangle.BOX);
        return datatable;
    } 
    /**
     * Builds an empty row table of jt_col + 2 columns: 30 points for the first, 100 for the second
     * and 40 for each one after that, locked to their sum. For jt_col = 10 that is 130 + 400 = 530
     * points, while 548 are available on the 600-point page after the 26-point margins.
     */
    private PdfPTable getTableZaglavlje1() throws BadElementException, DocumentException{
        PdfPTable datatable      = new PdfPTable(jt_col+2);
        float[] widths           = new float[jt_col+2];
        int i = 2;
        widths[0]   = 30;
        widths[1]   = 100;
        float total =130;  
        for (i = 2; i < jt_col+2; i++) 
        {
            widths[i]   = 40;
            total=total+40;
        }        
        Fun.MyDebug("total table width ="+total+"===col="+jt_col);
        datatable.setTotalWidth(total);
        datatable.setWidths(widths);
        datatable.setLockedWidth(true);
        datatable.setHorizontalAlignment(Element.ALIGN_CENTER);
        PdfPCell cell            = new PdfPCell(new Phrase(""));
        cell.setColspan(1);
        cell.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
        return datatable;
    }  
    /**
     * Called from onStartPage for every page. It draws the logo directly at absolute coordinates,
     * then adds the title table and the column header row to the normal flow, so they sit above
     * that page's data rows.
     */
    private void PageHead(String[] args,JTable jt){
        try {
              if ( ! document.isOpen())
              {
                    return;
              }
              Fun.MyDebug("document.open="+document.isOpen());
              Fun.MyDebug("pagehead-"+this.F_logoOfset);
               BaseFont wtimes     = BaseFont.createFont(fontpath,       "Cp1250", true);
               Font courr4b        = new Font(wtimes, 4, Font.BOLD);
               Font cour10         = new Font(wtimes, 10, Font.NORMAL);
               Font cour10b         = new Font(wtimes, 12, Font.BOLD);
               Font cour_naslov_b  = new Font(wtimes,20, Font.BOLD);
             
               PdfContentByte cb    = writer.getDirectContent();
        
               // Defaults used when the logo settings can't be parsed; parsing stops at the first
               // failure, so settings before it keep their parsed values.
               float a=100;
               float b=50;
               float x=400;
               float y=790;
               try{
            	        a=Float.parseFloat(logoX);
            	        b=Float.parseFloat(logoY);
            	        x=Float.parseFloat(logoposX);
            	        y=Float.parseFloat(logoposY);
                } catch (Exception e) {
            	     e.printStackTrace();
               }	
        
               Image jpeg = Image.getInstance(logoFile);
               // Fits the image into an a by b box while keeping its aspect ratio; a 400 by 100
               // image in a 100 by 50 box becomes 100 by 25.
               jpeg.scaleToFit(a,b); //velicina slike
               // The matrix scales the image to its fitted size and puts its lower-left corner at
               // x, y in page coordinates.
               cb.addImage(jpeg,jpeg.getScaledWidth(),0,0,jpeg.getScaledHeight(),x,y);

               PdfPTable tablenaslov   = getTableNaslov();
               // args here is args1, so index 7 is the date argument that main received.
               PdfPCell cellnaslov  = new PdfPCell(new Phrase(Fun.Convert("Terminski plan za "+args[7]), cour_naslov_b ));
               cellnaslov.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
               cellnaslov.disableBorderSide(Rectangle.BOX);
               // The leading is F_logoOfset plus one times the font size; with an offset of 40 and
               // the 20-point font the title line is 60 points high, which pushes it below the
               // logo.
               cellnaslov.setLeading(F_logoOfset,1);
               tablenaslov.addCell(cellnaslov); 
               document.add(tablenaslov);
        
               PdfPTable zagtable1    = getTableZaglavlje1();
               PdfPCell cellz         = new PdfPCell(new Phrase(" ", cour10b));  
               cellz         = new PdfPCell(new Phrase(Fun.Convert("  "), cour10b));  
               cellz.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
               zagtable1.addCell(cellz);	                    
               cellz         = new PdfPCell(new Phrase(Fun.Convert("U S L U G A "), cour10b));  
               cellz.setHorizontalAlignment(PdfPCell.ALIGN_LEFT);
               zagtable1.addCell(cellz);	                    
               // Headers are read from the column model by view index, the same indexing
               // jt.getValueAt uses in Report0, so header and data cells line up.
               JTableHeader header = jt.getTableHeader();
               int i=0;
               for (i = 0; i < jt_col; i++) 
               {
                    cellz         = new PdfPCell(new Phrase(header.getColumnModel().getColumn(i).getHeaderValue().toString(), cour10b));  
                    cellz.setHorizontalAlignment(PdfPCell.ALIGN_CENTER);
                    zagtable1.addCell(cellz); 
               }	 
               // Leaves 20 points between the title and the header row.
               zagtable1.setSpacingBefore(20);
               document.add(zagtable1);

        } catch(Exception e) {e.printStackTrace();}
    }
	
    /**
     * Reads the first tlogo row that matches the company and the fourth argument; with no row, or
     * on any error, the XML logo settings stay as they were. Always returns true.
     */
    private boolean citaj_logo(){

        try {
                  String  sql         = "select *    from tlogo " +
                                        " where poduzece = ?" +
                                        " and   oj       = ?";
                  PreparedStatement stmt_read = con.prepareStatement(sql);
                  stmt_read.setString(1, w_poduzece.trim());
                  stmt_read.setString(2, w_trgovina.trim());
                  ResultSet rs        = stmt_read.executeQuery();
                  if (rs.next()){
                    // The stored file name is resolved under the resources folder, relative to the
                    // working directory.
                    logoFile    = "resources/"+rs.getString("fileshort").trim();
                    logoX       = rs.getString("logoxs").trim();
                    logoY       = rs.getString("logoys").trim();
                    logoposX    = rs.getString("logoposxls").trim();
                    logoposY    = rs.getString("logoposyls").trim();
                    logoOfset   = rs.getString("logoofsets").trim();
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
     * Looks up a company name by its code and returns the heading, the code, a dash and the name;
     * heading "Tvrtka ", code 5 and name X give "Tvrtka 5 - X". No match returns an empty string,
     * and an error returns the heading and code followed by a fixed message.
     */
    private String  getTvrtka(int tvrtka,String naslov) {
        String result="";
        try {
                     // Replaces the field con with a connection from IniXml, so the connection
                     // main opened is no longer referenced here.
                     con = IniXml.getConnection();
        	         String  sql         = "select        naziv " +
        	                               "  from ttvrtka " +
        	                               "   where        sifra10 = ?" + 
        	                               "  and sifra20 = 0 " +
        	                               "  and sifra30 = 0 " +
        	                               "  and poduzece = ?";
                     Fun.MyDebug("ctrl_sifra20" + sql);
              
                     PreparedStatement  stmt_read = con.prepareStatement(sql); 
                     stmt_read.setInt(1, tvrtka);
                     stmt_read.setString(2, w_poduzece);
                     ResultSet  rs        = stmt_read.executeQuery(); 
                     if (rs.next())
                     {  
                    	  result=naslov+tvrtka+" - "+Fun.myGetString(rs,"naziv");
                     } 	   
                   rs.close();
                   stmt_read.close();
                   return result;
              
	    	     } catch (Exception sqle) {
                     sqle.printStackTrace();
                     System.out.println(sqle.getMessage());
                     return naslov+tvrtka+"-Tvrtka ne postoji !!";                
		        }
    }	

}
