/*
 * Builds a PDF recap, per article, of purchases and consumption over a date range, then passes the
 * finished file's path to Fun.run. main reads settings from IniXml, creates a uniquely named file
 * in the PDF directory and opens an A4 document on it. It then calls Report0, which connects over
 * JDBC, runs one grouped query, writes each article through red_liste and writes the totals
 * through red_ukupno. State travels through instance fields: the argument values, the open
 * document and writer, the connection, and the running totals that red_liste adds to and
 * red_ukupno prints. PageHead writes the title block and column header before the first row, and
 * again whenever a row or the totals would not fit on the current page. A failure that reaches
 * main closes the connection, deletes the partial file once its stream exists, and is rethrown as
 * a BMException.
 */
package hr.obradex.ok.ok03p01;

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

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Each instance serves one main call: the totals and the row counter are only ever added to, never
 * reset.
 */
public class Ok03p10_2 {

    //===============================================================================================
    Document document=null;
    /**
     * Kept so that red_liste and red_ukupno can ask fitsPage before adding a table.
     */
    PdfWriter writer;
    
    String databaseDirectory ="";
    String sNameOfPdf = "";
    String acrobatpath ="";
    String pdfDirectory ="";

    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    
    String fontpath = "";
    String potpisfontpath = "";
    String logoFile = "";
    String logoX = "";
    String logoY = "";
    String logoposX = "";
    String logoposY = "";
    String logoOfset = "";
    /**
     * Stays 0 when logoOfset is missing or not a number, because the parse failure is only
     * printed.
     */
    float F_logoOfset;
    
    //===============================================================================================
    Connection con ;
    
    /**
     * Prefix of the temporary PDF's name, and also of the fallback name built from args[7].
     */
    String naziv_cjenika="Rekapitulacija_po_artiklima_";
    
    //===============================================================================================
    String   w_poduzece  = "0";
    String   w_nivo      = "0";
    String   w_skladiste = "0";
    String   w_trgovina  = "0";
    String   w_godina    = "0";
    String   w_status    = "0";
    String   w_operater  = "0";
    String w_filter = "";
    String w_ddd = "";
    String w_dday = "";
    String w_dmonth = "";
    String w_dyear = "";
         
     /**
      * Start date text from args[8]. Report0 and PageHead both slice it by position, so the day
      * must be in characters 0-1, the month in 3-4 and the year from 6 on.
      */
     String ddd     ="";
     
     /**
      * End date text from args[9], sliced the same way as the start date.
      */
     String   ddd_1  ="";
         
    /**
     * Inclusive article code range from args[10] and args[11]; these values are written into the
     * SQL text itself.
     */
    int     w_sifartod      =   0;
    int     w_sifartdo      =   0;
      
    /**
     * Counts every fetched row, including rows that red_liste skips.
     */
    int  w_redbr  = 0;
    int  w_sifpart = 0;
    int  wold_sifpart = 0;
    String w_nazpart = "";
    String w_nazpart2 = "";
    String w_ulpart = "";
    int  w_sifmje = 0;
    String w_mjepart = "";
    Date w_datdok;
    Date w_datdvo;

    int wsifart = 0;
    String wnazart = "";
    
    
    /**
     * Values of the current query row; wvriutr is zeroed for each row and then computed in
     * red_liste.
     */
    double wkolnab=0.00, wkolutr=0.00;
    double wvrinab=0.00, wvriutr=0.00;
    double wkolicina=0.00, wcijena=0.00;
    /**
     * Running totals over printed rows; of these, only the two value totals appear on the totals
     * line.
     */
    double tkolicina_n=0.0, tkolicina_u=0.0,
    tukupno_n=0.0, tukupno_u=0.0;
    
    /**
     * Average purchase price of the current article, or zero when nothing was purchased.
     */
    double wprocij=0.00;
    double wstanje=0.00;
    double wstanje_kol=0.00;
    double wstanje_vri=0.00;
    
    String dateFormat = "";
    int w_tip = 0;
    String w_jm = "";
    /**
     * Base size for data rows and the column header; the date line uses one point more.
     */
    float velicina_fonta = 10f;
    
    public void main(String[] args) throws BMException {
        
       // Indices 0 to 7 are read here without a check, so fewer than eight arguments fail before
       // the try block. Report0 later needs thirteen.
       w_poduzece  = args[0];
       w_nivo      = args[1];
       w_skladiste = args[2];
       w_trgovina  = args[3];
       w_godina    = args[4];
       w_status    = args[5];
       w_operater  = args[6];
       
       // A failed settings load is only printed, and the method goes on to read the settings.
       try {
           IniXml.IniXml() ;
       }catch (Exception ep) {
           ep.printStackTrace();
       }

       databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
       pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
       acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
       
       dbDriver         = IniXml.opcije.get("dbDriver",  "N/A");
       dbUrl          = IniXml.opcije.get("dbUrl",  "N/A");     
       dbUser         = IniXml.opcije.get("dbUser",  "N/A");
       dbPassword     = IniXml.opcije.get("dbPassword",  "N/A");
       
       fontpath = IniXml.opcije.get("fontpath", "N/A");
       potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
       dateFormat  = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
              
       // Fallback name built from args[7]; it is kept only if the temporary file below cannot be
       // created.
       sNameOfPdf = pdfDirectory + 
                    naziv_cjenika + "-" +
                    args[7].trim() + ".pdf";
                    
       File pdffile3 = new File(pdfDirectory);       
       File pdffile1 = new File(naziv_cjenika);       
       try{
           // createTempFile puts a unique part between the prefix and the suffix, so separate runs
           // do not overwrite each other's output. Its canonical path then replaces the fallback
           // name.
           pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
           sNameOfPdf = pdffile1.getCanonicalPath();
       }catch(Exception sqle){
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
       }
       
       logoFile = IniXml.opcije.get("logoFile", "N/A");
       logoX    = IniXml.opcije.get("logoX", "N/A");
       logoY    = IniXml.opcije.get("logoY", "N/A");
       logoposX = IniXml.opcije.get("logoposX", "N/A");
       logoposY = IniXml.opcije.get("logoposY", "N/A");
       logoOfset= IniXml.opcije.get("logoOfset", "N/A");
       try{
           F_logoOfset = Float.parseFloat(logoOfset);
       }catch(NumberFormatException e){
           e.printStackTrace();
       }
       
       FileOutputStream pdfOut = null;
       try {
            // A4 page with 26pt left and right margins and 25pt top and bottom margins.
            document = new Document(PageSize.A4, 26, 26, 25, 25);

            pdfOut = new FileOutputStream(sNameOfPdf);
            writer = PdfWriter.getInstance(document , pdfOut);
            
            // The page event object is registered before open, so it is already in place for the
            // first page.
            Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();
            writer.setPageEvent(events);
            
            // Metadata is set before open, because the document header is written when the
            // document opens.
            document.addAuthor("Example Software d.o.o."); 
            document.addCreator("OK.java ver. 1.00");
            document.addSubject(Fun.Convert("Rekapitulacija po artiklima"));
            document.open();

            // Report0 fills the document; any failure inside it ends in the catch blocks below.
            Report0(args);

            document.close();
            // Cleared once the document is closed, so closeOnError will not delete the finished
            // file if a later step throws.
            pdfOut = null;
            
            try{
                con.close();
                
            }catch(Exception sqle){
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            // Fun.run receives the finished file's path as its only argument.
            String[]ppp={sNameOfPdf};
            Fun.run(ppp);
            return ;
        }
        catch(BMException e) {           
            // con is still null when the failure came before the connection was made; the empty
            // catch absorbs that case too.
            try{ con.close(); }catch(Exception e1){}
            closeOnError(pdfOut);
            // Only the message is carried over, into a new BMException.
            throw new BMException(e.getMessage());
        }
        catch(Exception e) {            
            try{ con.close(); }catch(Exception e1){}
            closeOnError(pdfOut);
            e.printStackTrace();
            throw new BMException(e.getMessage());
        }
    }    

    // ============================================================================================
    // Rekapitulacija po artiklima za zadani raspon datuma
    // ============================================================================================
    private void Report0(String[] args) throws BMException {
          
        try {
            w_poduzece  = args[0];
            w_nivo      = args[1];
            w_skladiste = args[2];
            w_trgovina  = args[3];
            w_godina    = args[4];
            w_status    = args[5];
            w_operater  = args[6];
            w_operater  = args[7];
            
            // Fixed positions mean a text shaped like dd.mm.yyyy yields day, month and year
            // whatever the separators are; a shorter text throws, and the outer catch turns that
            // into a BMException.
            ddd     =  args[8].trim();
            String dday  = ddd.substring(0, 2);
            String dmonth= ddd.substring(3, 5);
            String dyear = ddd.substring(6);
            
            ddd_1  =  args[9].trim();
            String dday_1 = ddd_1.substring(0, 2);
            String dmonth_1= ddd_1.substring(3, 5);
            String dyear_1 = ddd_1.substring(6);
            
            // A non-numeric code throws NumberFormatException, which the outer catch also turns
            // into a BMException.
            w_sifartod    = Integer.parseInt( args[10] );
            w_sifartdo    = Integer.parseInt( args[11] );
            
            
            // This text is printed as the first line of every page head.
            w_nazpart  = args[12];

            // ------------------------------------------
            // raspon datuma- Od datuma-Do datuma
            // ------------------------------------------
            GregorianCalendar gc = new GregorianCalendar(
                                   Integer.parseInt(dyear_1),
                                   Integer.parseInt(dmonth_1)-1, 
                                   Integer.parseInt(dday_1) );
                                   
            Date w_datdo = new Date();
            w_datdo.setTime( gc.getTimeInMillis() );

            Date w_datod = new Date();
            gc.set(  Integer.parseInt(dyear), 
                     Integer.parseInt(dmonth)-1, 
                     Integer.parseInt(dday) );
                     
            w_datod.setTime(gc.getTimeInMillis());
           
            // ------------------------------------------
            // spoji se na bazu 
            // ------------------------------------------
            try{
                // The driver class named in the settings is loaded before DriverManager is asked
                // for a connection.
                String databaseDriverName = dbDriver;
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            }
            catch(Exception sqle){
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                // Any driver or connection failure is reported with this one message.
                throw new BMException(Fun.Convert("Ne mogu se spojiti na bazu!")) ;
            }	
            
            // =================================================================
            // zbroj nabave i utroska po artiklu u rasponu datuma
            // =================================================================
            
            String sql =
             "select t1.sifart  " +
             ",        t2.nazart  " +
             ",        SUM(CASE WHEN tip = 1 THEN kolicina ELSE 0 END)          as kolnab" +
             ",        SUM(CASE WHEN tip = 1 THEN kolicina * cijena ELSE 0 END) as vrinab" +
             ",        SUM(CASE WHEN tip = 2 THEN kolicina ELSE 0 END)          as kolutr" +
             "    from tzalihe_ok  t1" +
             ",        tartikli_ok t2" +
             "   where t1.poduzece = ?" +
             "   and t1.godina   = ?" +
             "   and t1.sifart   between " + w_sifartod + " and " +  w_sifartdo +
             "   and t1.datdok between ? and ?  " +
             "   and t1.poduzece = t2.poduzece  " +
             "   and t1.godina   = t2.godina    " +
             "   and t1.sifart   = t2.sifart    " +
             " group by t1.sifart, t2.nazart    " +
             " order by t1.sifart " ;
             
            // Purchases are rows with tip 1 and consumption rows with tip 2. Purchase value sums
            // quantity times price per row, while consumption value is not queried and is derived
            // later from the average price. The date range includes both ends, and rows are
            // grouped and ordered by article code.
            PreparedStatement stmt;
            // A scroll-insensitive result set is requested because the code rewinds it with
            // beforeFirst after the emptiness check, and a forward-only result set does not allow
            // that.
            stmt = con.prepareStatement(sql, 
                                         ResultSet.TYPE_SCROLL_INSENSITIVE,
                                         ResultSet.CONCUR_READ_ONLY);       
            // Company and year are trimmed and parsed from the argument text.
            stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
            stmt.setInt(2, Integer.parseInt(w_godina.trim()));
            stmt.setDate(3, new java.sql.Date(w_datod.getTime()));
            stmt.setDate(4, new java.sql.Date(w_datdo.getTime()));        
           
            ResultSet rs = stmt.executeQuery ();
            // An empty result stops the report before any page head is written; main then closes
            // the document and deletes the file.
            if ( rs.next() == false  )  
                throw new BMException(Fun.Convert("Nema podataka zadanom intervalu."));
            rs.beforeFirst();

            // The first page head is written only after the query has shown that data exists.
            PageHead(); // naslov za pdf
            
            while (rs.next()) {       
                w_redbr++;
                
                wsifart = Fun.myGetInt(rs, "sifart");
                wnazart = Fun.myGetString(rs, "nazart").trim();

                wkolnab = Fun.myGetDouble(rs, "kolnab");
                wvrinab = Fun.myGetDouble(rs, "vrinab");
                wkolutr = Fun.myGetDouble(rs, "kolutr");
                // Zeroed here and computed inside red_liste from the average price.
                wvriutr=0.0;
                
                 // red_liste reads the row values from the fields and adds them to the totals.
                 red_liste();
                 
                 
            }  // while
            rs.close();
            stmt.close();
            // Totals are written after the statement is closed; a failure inside red_ukupno is
            // only printed.
            red_ukupno();
        }
        catch(BMException e) {           
           throw new BMException(e.getMessage());
        }
        catch(Exception e) {            
           e.printStackTrace();
           throw new BMException(e.getMessage());
        }
    }
    //===================================================================================================
    private void closeOnError(FileOutputStream pdfOut) {
        // A null stream means it was never opened or the report was already finished, and in both
        // cases the file is left as it is.
        if (pdfOut == null)
            return;
        // Each close is guarded on its own, so a failing document close still lets the stream
        // close and the file be deleted.
        try{ document.close(); }catch(Exception e1){}
        try{ pdfOut.close(); }catch(Exception e1){}
        new File(sNameOfPdf).delete();
    }
    //===================================================================================================
    private Table getTable()     throws BadElementException, DocumentException {
        // Eight columns: code, name, then quantity and value for each of purchase, consumption and
        // stock.
        Table datatable = new Table(8); 
        datatable.setPadding(0);
        datatable.setSpacing(0);

            // Relative widths that sum to 100: the name takes 32 parts, the code 8, and each
            // number column 10.
            float[] headerwidths = {8f, 32f, 10f, 10f, 10f, 10f, 10f, 10f};
            datatable.setWidths(headerwidths);

        // The table spans the full width between the margins.
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0); 
        // Cells default to no border; the header and totals cells set their own borders.
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);    
        
        // Padding is 2 when the table is returned, replacing the 0 set above.
        datatable.setPadding(2);
        return datatable;

    }
    //===================================================================================================
    private Table getTableNaslov()     throws BadElementException, DocumentException {
        // One full-width column, used for each title line of the page head.
        Table datatableNaslov = new Table(1);
        datatableNaslov.setPadding(1);
        datatableNaslov.setSpacing(2);

            float[] headerwidthsNaslov = {100f};
            datatableNaslov.setWidths(headerwidthsNaslov);

        datatableNaslov.setWidth(100);
        datatableNaslov.setAutoFillEmptyCells(true);
        datatableNaslov.setBorderWidth(0);
        datatableNaslov.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatableNaslov.setDefaultRowspan(1); 
        return datatableNaslov;

    }        
    //===================================================================================================
    private void red_liste(){
  
        try{
            // The font is loaded from fontpath on every call, with the Cp1250 encoding and
            // embedded in the PDF.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);                      
            Font   cour9 = new Font( wtimes, velicina_fonta, Font.NORMAL  );
   
            // Quantities show three decimals and values two, both with thousands grouping in the
            // default locale's symbols.
            DecimalFormat f_kolicina = new DecimalFormat  ("##,###,##0.000");
            DecimalFormat f_iznos  = new DecimalFormat  ("##,###,##0.00");

            Table datatable = getTable();
            // Offset -1 places the row directly under the previous table, with no added gap.
            datatable.setOffset(-1);
            Cell cell = null;
           
            // Articles with neither purchase nor consumption print nothing and add nothing to the
            // totals.
            if  ( wkolnab == 0.0 && wkolutr == 0.0 )
                return;
  
//==============================================================             
            cell = new Cell(new Phrase((wsifart)+"", cour9));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            datatable.addCell(cell);

//==============================================================
            cell = new Cell(new Phrase((wnazart), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

//==============================================================             
            cell = new Cell(new Phrase( f_kolicina.format(wkolnab) , cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

//==============================================================
            cell = new Cell(new Phrase( f_iznos.format(wvrinab) , cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            // Purchase totals grow here, before the average price is derived.
            tkolicina_n += wkolnab;
            tukupno_n   += wvrinab;
 //==============================================================
            if (wkolnab != 0.0)
                wprocij = wvrinab / wkolnab;  // prosjecna nabavna cijena
            else
                wprocij = 0.0;

            // Consumption is valued at the average purchase price. With kolnab 10 and vrinab 50
            // the price is 5, so kolutr 4 gives wvriutr 20. With no purchase the price is 0, so
            // both consumption and stock are valued at 0.
            wvriutr = wkolutr * wprocij;
            
            //==============================================================
            cell = new Cell(new Phrase(f_kolicina.format( wkolutr ) , cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            //==============================================================
            cell = new Cell(new Phrase(f_iznos.format( wvriutr ) , cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

            tkolicina_u += wkolutr;
            tukupno_u   += wvriutr;
           
            //===========================================================
            wstanje_kol = wkolnab - wkolutr;
            // Stock is purchase minus consumption, valued at the same price. In the example that
            // is 6 units worth 30, which equals vrinab minus wvriutr.
            wstanje_vri = wstanje_kol * wprocij;
                      
            //==============================================================
            cell = new Cell(new Phrase(f_kolicina.format(wstanje_kol) , cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
                    
            //==============================================================
            cell = new Cell(new Phrase(f_iznos.format(wstanje_vri) , cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
                    
//==============================================================
            if( !writer.fitsPage(datatable, 20) ) {
                document.newPage();
                PageHead();
            }
            document.add( datatable );
         }
        catch (Exception e) {
            // A failed row is printed to the console and stops the report.
            e.printStackTrace();
            throw new RuntimeException(e);
         }
    }
    
    //=================================================================    
    private void red_ukupno(){
  
        try{

            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);                      
            Font   cour9 = new Font( wtimes, velicina_fonta, Font.NORMAL  );
   
            DecimalFormat f_iznos  = new DecimalFormat  ("##,###,##0.00");

            Table datatable = getTable();
            datatable.setOffset(-1);
            // A top border on every cell draws a rule above the totals.
            datatable.setDefaultCellBorder(Rectangle.TOP);
            Cell cell = null;
            
//==============================================================

            cell = new Cell(new Phrase("UKUPNO :", cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(2);
            datatable.addCell(cell);

            cell = new Cell(new Phrase("", cour9));
            datatable.addCell(cell);
//==============================================================
            cell = new Cell(new Phrase( f_iznos.format(tukupno_n), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase("", cour9));
            datatable.addCell(cell);
            
            cell = new Cell(new Phrase(f_iznos.format(tukupno_u), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
                    
//==============================================================
            cell = new Cell(new Phrase("", cour9));
            datatable.addCell(cell);
            
            // Stock value total is purchase value minus consumption value. With the example row it
            // is 50 - 20 = 30, matching that row's printed stock value.
            cell = new Cell(new Phrase(f_iznos.format(tukupno_n - tukupno_u), cour9));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);

//==============================================================
            if( !writer.fitsPage(datatable, 20) ) {
                document.newPage();
                PageHead();
            }
            document.add(datatable);
         }
       
        catch (Exception e) {
            // Failures here are only printed, so the report still completes without a totals line.
            e.printStackTrace();
         }
    }    
    
    //=================================================================    
    private void PageHead()   // zaglavlje
    {
        try{

            // Bold at base size for the column header, one point larger for the date line, 16pt
            // bold for the report title and 12pt bold for the first line.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", BaseFont.EMBEDDED);                      
            Font   cour9b = new Font( wtimes, velicina_fonta, Font.BOLD  );
            Font   cour10 = new Font( wtimes, velicina_fonta+1, Font.NORMAL  );
            Font   cour10b = new Font( wtimes, velicina_fonta+1, Font.BOLD  );
            Font   cour_naslov_b = new Font( wtimes, 16, Font.BOLD  );
            Font   cour_naslov_12 = new Font( wtimes, 12, Font.BOLD  );

            Table tablenaslov = this.getTableNaslov();

            // First line: the text from args[12], aligned left.
            Cell cellnaslov = new Cell(new Phrase(w_nazpart, cour_naslov_12));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
            tablenaslov.addCell(cellnaslov);

            // At the top of the page: a negative offset there prints the head and the rows over it.
            tablenaslov.setOffset(0);                  
            document.add(tablenaslov);
            
 // **********************************************************************************************************          
           
            tablenaslov = this.getTableNaslov();

            cellnaslov = new Cell( new Phrase( Fun.Convert("Rekapitulacija po artiklima"), cour_naslov_b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);

            // Negative offsets pull the title and the date line up toward the line above.
            tablenaslov.setOffset(-15);   
            document.add(tablenaslov);
            
    //============================================================================== 
            String dday  = ddd.substring(0, 2);
            String dmonth= ddd.substring(3, 5);
            String dyear = ddd.substring(6);
            
            String dday_1  = ddd_1.substring(0, 2);
            String dmonth_1= ddd_1.substring(3, 5);
            String dyear_1 = ddd_1.substring(6);
      
            tablenaslov = this.getTableNaslov();
            
            cellnaslov = new Cell( new Phrase(  Fun.Convert("Od " + dday + "." + dmonth + "." + dyear + ". do  " + dday_1 + "." + dmonth_1 + "." + dyear_1+ ".") , cour10));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            
            tablenaslov.setOffset(-5);                  
            document.add(tablenaslov);
            
//============================================================================= 
            Table zagtable1 = getTable();  

            Cell cellz = new Cell(new Phrase(" ", cour10b));

            // Code and name span both header rows, and the leading newline moves their text down
            // toward the second row.
            cellz = new Cell(new Phrase(Fun.Convert("\nŠifra"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            cellz.setRowspan(2);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert("\nNaziv"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            cellz.setRowspan(2);
            zagtable1.addCell(cellz);

            // Each group label covers two columns and has only a top border; the lower rule comes
            // from the second header row.
            cellz = new Cell(new Phrase(Fun.Convert("---------- Nabava ----------"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.TOP);
            cellz.setColspan(2);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase(Fun.Convert("---------- Utrošak  ---------"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.TOP);
            cellz.setColspan(2);
            zagtable1.addCell(cellz);
            
            cellz = new Cell(new Phrase(Fun.Convert("------------ Zaliha ----------"), cour9b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.TOP);
            cellz.setColspan(2);
            zagtable1.addCell(cellz);
            
            // Second header row: a quantity label and a value label under each of the three
            // groups, filling columns 3 to 8 beside the two spanned cells.
            for(int i = 1; i <= 3; i++)
            {
                cellz = new Cell(new Phrase(Fun.Convert("Količina"), cour9b));
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cellz.setBorder(Rectangle.BOTTOM);
                zagtable1.addCell(cellz);

                cellz = new Cell(new Phrase(Fun.Convert("Vrijednost"), cour9b));
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cellz.setBorder(Rectangle.BOTTOM);
                zagtable1.addCell(cellz);
            }
            // Offset 0 adds no extra space above the column header.
            zagtable1.setOffset(0);
            document.add(zagtable1);
        }
        catch (Exception e) {
            // A failure here is only printed; the page then lacks part or all of its head, and the
            // report goes on.
            e.printStackTrace();
        }
    }  
    
}
