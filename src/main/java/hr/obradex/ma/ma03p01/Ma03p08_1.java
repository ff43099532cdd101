/*
 * Builds a PDF of blank work orders for an inclusive range of numbers, stamping a header with each
 * number onto a copy of a template PDF. Everything runs from the constructor. It reads
 * configuration and arguments, creates a unique temporary PDF file, opens a connection and the
 * document, then calls Report0, closes the document and connection, and opens the result. Report0
 * writes the pages and then calls azuriraj_rn. azuriraj_rn raises the stored counter in tbroj to
 * one past the last printed number inside a locking transaction.
 */
package hr.obradex.ma.ma03p01;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfReader;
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

public class Ma03p08_1   {     
 
    Document              document     = null;
    /**
     * Bound to document in the constructor; Report0 draws through its direct content layers, so
     * Report0 must run after document.open.
     */
    PdfWriter             writer;   
    String         sNameOfPdf       =          "";
    String         sNameOfPdf_prava =          "";
    String         databaseDirectory=          "";
    String         acrobatpath      =          "";
    String         pdfDirectory     =          "";
    String         dbDriver         =          "";
    String         dbUrl            =          "";
    String         dbUser           =          "";
    String         dbPassword       =          "";
    String         dateFormat       =          "";
    String         logoFile         =          "";
    String         logoX            =          "";
    String         logoY            =          "";
    String         logoposX         =          "";
    String         logoposY         =          "";
    String         logoposXr        =          "";
    String         logoposYr        =          "";
    String         logoOfset        =          "";
    String         fontpath         =          "";
    String         fontpathb        =          "";
    float          F_logoOfset      = 0f;
    Connection con;

    /**
     * Prefix of the generated file name; createTempFile adds a unique part and the .pdf suffix.
     */
    String naziv_liste = "RadniMA_";
    
    String w_poduzece=  "0";
    String w_nivo=      "0";
    String w_skladiste= "0";
    String w_trgovina=  "0";
    String w_godina=    "0";
    String w_status=    "0";
    String w_operater = "0";  
    String w_rnalogod = "";
    String w_rnalogdo = "";
    
    /**
     * Inclusive loop bounds for Report0, parsed from the range arguments.
     */
    int    i_rnalogod = 0;
    int    i_rnalogdo = 0;
    
    // konstruktor
    public Ma03p08_1 (String[] args) {                  
    
        // Iz XML-a    citaj odredene vrijednosti (path za   .properties file,helpfile, db...)
        try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace();  }
        databaseDirectory = IniXml.opcije.get("databaseDirectory" ,"N/A"); 
        pdfDirectory      = IniXml.opcije.get("pdfDirectory"      ,"N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath"       ,"N/A");
        dbDriver          = IniXml.opcije.get("dbDriver"          ,"N/A");
        dbUrl             = IniXml.opcije.get("dbUrl"             ,"N/A");
        dbUser            = IniXml.opcije.get("dbUser"            ,"N/A");
        dbPassword        = IniXml.opcije.get("dbPassword"        ,"N/A");
        dateFormat        = IniXml.opcije.get("dateFormat"        ,"dd/MM/yyyy");
        // args needs at least nine elements: the seven launch values followed by the range start
        // and end.
        w_poduzece        = args[0];
        w_nivo            = args[1];
        w_skladiste       = args[2];
        w_trgovina        = args[3];
        w_godina          = args[4];
        w_status          = args[5];
        w_operater        = args[6];
        w_rnalogod        = args[7];
        w_rnalogdo        = args[8];
        i_rnalogod        = Fun.Str2Int(w_rnalogod);         
        i_rnalogdo        = Fun.Str2Int(w_rnalogdo);         
                      
        // Fallback name if createTempFile fails; directory and name are concatenated without a
        // separator.
        sNameOfPdf    =  pdfDirectory + naziv_liste + ".pdf";
        // Predlozak radnog naloga
        sNameOfPdf_prava = "resources/radninalog.pdf" ;

        File pdffile3 = new File(pdfDirectory); // pdf directory
        File pdffile1 = new File(naziv_liste);
        try { 
              // The unique temporary name keeps repeated prints from overwriting each other's
              // output files in pdfDirectory.
              pdffile1=  File.createTempFile(naziv_liste, ".pdf", pdffile3);  
              sNameOfPdf  = pdffile1.getCanonicalPath(); 
        } catch (Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());  }
         // Podaci za logo
        logoFile             = IniXml.opcije.get("logoFile"    ,"N/A"); 
        logoX                = IniXml.opcije.get("logoX"       ,"N/A");
        logoY                = IniXml.opcije.get("logoY"       ,"N/A");
        logoposX             = IniXml.opcije.get("logoposX"    ,"N/A");
        logoposY             = IniXml.opcije.get("logoposY"    ,"N/A");
        logoposXr            = IniXml.opcije.get("logoposXr"   ,"N/A");
        logoposYr            = IniXml.opcije.get("logoposYr"   ,"N/A");
        logoOfset            = IniXml.opcije.get("logoOfset"   ,"N/A");
        fontpath             = IniXml.opcije.get("fontpath"    ,"N/A");
        fontpathb            = IniXml.opcije.get("fontpathb"   ,"N/A");
        // A missing logoOfset key yields "N/A", and parseFloat then throws NumberFormatException
        // out of the constructor before any PDF is created.
        F_logoOfset          =  Float.parseFloat(logoOfset);           
        try {
//******************************  DATABASE **************************************
                //                                      reading database  properties:
           try { String databaseDriverName = dbDriver ;
                 Class.forName(databaseDriverName).newInstance();
                 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword); 
           } catch(Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());  }
//******************************  kraj DB  **************** *******************************
           // step 1: creation of a document-object
           document = new Document(PageSize.A4, 26, 26, 25, 25);
           // step 2: kreiraj writer koji slusa dokument i pise 'document' u    PDF fajl
           writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
           PdfPageEventHelper events = null;
           events = new Fun.MyPageEventsA4();
           // step 3: we add some meta information to the document
           document.addAuthor("Tvrtka Primjer");
           document.addCreator("MA java ver. 1.00");
           document.addSubject("Radni nalog (prazni)");

           // step 4: we open the document
           document.open();

           // step 5: we add some content to the document
        Report0();
        // Closing finishes writing the PDF, so it must come before Fun.run opens the file.
        document.close();

        try { con.close(); } catch(Exception sqle) { sqle.printStackTrace();  System.out.println(sqle.getMessage());  }    
        // otvori generirani PDF
        String[] ppp0 = {sNameOfPdf};
        // Opens the finished file through the same helper the help button uses.
        Fun.run(ppp0);
        } catch(BMException ep) { 
           // Only BMException is shown to the user in a dialog; other exceptions are printed.
           Fun.ErrDialog(null, ep.getMessage());
        }
        catch (Exception e) 
          { e.printStackTrace();
        }  
      }
     
   // ***************************************************************************************************
             // Report0   ****radni nalog
   // ***************************************************************************************************

    private void Report0()  throws BMException {
        try {             //------------------------------------------------------------------------------------------------------------------
            // Built-in Courier Bold with Cp1250 encoding, not embedded, so Central European
            // letters can appear in the header.
            BaseFont bf = BaseFont.createFont(BaseFont.COURIER_BOLD,"Cp1250", false);
            PdfContentByte cb  = writer.getDirectContent();
            // The template path is relative and resolves against the process working directory;
            // every page of it is copied once for each order.
            PdfReader reader = new PdfReader(sNameOfPdf_prava);
            int n = reader.getNumberOfPages();

             // idpg is the 1-based template page index that PdfReader expects.
             int idpg=0,p=0;
             // The template goes on the under-content layer, so the header text drawn on the
             // direct content stays visible above it.
             PdfContentByte cbun = writer.getDirectContentUnder();
             // Inclusive: a range of 101 to 103 produces three orders, each followed by all
             // template pages.
             for (int i = i_rnalogod; i <= i_rnalogdo; i++ ) {
                 // The header is drawn on the current page before that page's template is placed
                 // under it.
                 cb.beginText();                                
                 cb.setFontAndSize(bf, 16);                     
                 // Left-aligned from x 60, y 800; on A4 (842 pt high) that is near the
                 // top.
                 cb.showTextAligned(PdfContentByte.ALIGN_LEFT,"RADNI NALOG br. " + i + " / " + w_godina,60,800,0);
                 cb.endText(); 
                 idpg=0; p=0;
                 while (idpg < n) {
                     idpg++;
                     p++;
                     // The page size set here applies to the pages that the document starts after
                     // this call.
                     document.setPageSize(reader.getPageSizeWithRotation(idpg));
                      PdfImportedPage page = writer.getImportedPage(reader, idpg);
                      int rotation = reader.getPageRotation(idpg);
                    if (rotation == 90 || rotation == 270) {
                        // For a page rotated 90 or 270 degrees, the matrix (0,-1,1,0) turns the
                        // imported page and shifts it up by the rotated height, so it lands in
                        // positive page coordinates.
                        cbun.addTemplate(page, 0, -1f, 1f, 0, 0, reader.getPageSizeWithRotation(idpg).height());
                    }
                    else {
                        // The identity matrix places an unrotated page at the origin unchanged.
                        cbun.addTemplate(page, 1f, 0, 0, 1f, 0, 0);
                    }
                     document.newPage();
                 }
                 document.newPage();
             }
             //------------------------------------------------------------------------------------------------------------------
             azuriraj_rn(i_rnalogdo);
        } catch (Exception e) { e.printStackTrace(); }
     // ***************************************************************************************************
    }    
              
    /**
     * Runs once after all pages are written; zadnji is the last printed number.
     */
    private void azuriraj_rn(int zadnji) {
            int prvirn = 1;
            try {
                // Turning off auto-commit keeps the locking read and the update in one
                // transaction.
                con.setAutoCommit(false);
                // FOR UPDATE locks the counter row until commit or rollback, so another session
                // updating the same counter waits instead of interleaving.
                String sql ="select broj    from tbroj  " +
                " where poduzece = ? " +
                " and   godina   = ? " +
                " and   sifdok   = " + "392 " +
                " and   oj       = " + "0 for update ";
                PreparedStatement stmt_read = con.prepareStatement(sql);
                stmt_read.setString(1, w_poduzece.trim());
                stmt_read.setString(2, w_godina.trim());
                ResultSet rs = stmt_read.executeQuery();
                if ( rs.next())    { 
                    prvirn = Fun.myGetInt(rs,1);
                }
                rs.close();
                stmt_read.close(); 
                // The counter only moves forward. With a last number of 120 and a counter of 101
                // it becomes 121; with a counter already at 121 nothing is written. If no row
                // exists, the update matches zero rows.
                if (zadnji+1 > prvirn) {   
                    PreparedStatement stmtu = con.prepareStatement("update tbroj " +
                    " set  broj = ? " + 
                    " where        poduzece = ? " +
                    " and   godina   = ? " +
                    " and   sifdok   = " + "392 " +
                    " and   oj       = " + "0");
                    stmtu.setInt(1, zadnji+1);
                    stmtu.setString(2, w_poduzece.trim());
                    stmtu.setString(3, w_godina.trim());
                    stmtu.executeUpdate();    
                    stmtu.close(); 
                }
                con.commit();
                // Restores auto-commit so the connection is back in its default mode before it is
                // closed.
                con.setAutoCommit(true);
            } catch(Exception sqle) { 
                 // On any failure the transaction is rolled back, so the counter keeps its earlier
                 // value; errors from rollback and the reset are ignored.
                 try { con.rollback(); } catch(Exception e) { };
                 try { con.setAutoCommit(true); } catch(Exception e) { };
                 sqle.printStackTrace();  
                 System.out.println(sqle.getMessage());     
            }
        }


   
    
    /**
     * Standalone entry point taking the same nine arguments that the print button passes in.
     */
    public  static void main(String[] args) {    
        try {
            Ma03p08_1  m = new Ma03p08_1(args);
            try {  m.wait(1); }
            catch (Exception e) {}
        } catch (Exception e) {  e.printStackTrace(); 
        Fun.ErrDialog(null, e.getLocalizedMessage() ); 
        }    
    }
}
