/*
 * Builds a PDF report that checks retail receipt lines for each transaction type and lists the
 * lines whose computed difference is at least a given threshold. main reads the settings from
 * IniXml and creates a temporary PDF file. It then opens an iText document with a footer
 * page-event handler, runs Report0 and closes the document. Report0 opens the JDBC connection and
 * loops over the transaction types in the requested range, calling stampaj_vp for each one.
 * stampaj_vp runs one grouped query per type and prints the qualifying rows under the heading
 * drawn by PageHead. The static document and writer, the connection and the w_ filter fields are
 * shared by all these methods, and argv must hold at least 16 entries (indices 0 to 15).
 */
package hr.obradex.mpvp.mp27p04;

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

/**
 * Must be driven through the instance method main, because con is only opened inside Report0 and
 * every query method reads it.
 */
public class Mp27p04_1 {

    /**
     * Static, so every instance shares one document and one writer. stampaj_vp, PageHead and the
     * page events all write into whichever document main opened last.
     */
    static Document           document  = null;
    static PdfWriter          writer;
    public String             databaseDirectory = "";
    /**
     * Starts as a name built from the directory and argv[7], then main replaces it with the path
     * of a temporary file when that file can be created.
     */
    public String             sNameOfPdf = "";
    public String             acrobatpath = "";
    public String             pdfDirectory = "";
    public String             dbDriver  = "";
    public String             dbUrl     = "";
    public String             dbUser    = "";
    public String             dbPassword = "";
    public String             logoFile = "";
    public String             logoX = "";
    public String             logoY = "";
    public String             logoposX = "";
    public String             logoposY = "";
    public String             logoOfset = "";
    /**
     * Path of the font file used for all report text. PageHead and stampaj_vp embed it with the
     * Cp1250 encoding.
     */
    public String             fontpath  = "";
    public String             potpisfontpath = "";
    public float              F_logoOfset;
    public Connection         con;

    /**
     * Prefix of the temporary PDF file name. Files with this prefix and the .pdf suffix are
     * created in pdfDirectory.
     */
    public String             naziv_cjenika="Rek_Primki_";
    
    /**
     * Filter values copied from argv[0] to argv[7]. The queries bind their trimmed values, so
     * surrounding spaces in the arguments do not affect matching.
     */
    public String             w_poduzece    ="0";
    public String             w_nivo        ="0";
    public String             w_skladiste   ="0";
    public String             w_trgovina    ="0";
    public String             w_godina      ="0";
    public String             w_status      ="0";
    public String             w_operater    ="";
    public String             w_bropri_param="";

    public String             w_nazpart1    ="";
    public String             w_nazpart2    ="";
    public String             w_ulpart      ="";
    public String             w_opcina      ="";
    public String             w_nazmje      ="";
    public String             w_naztrg      ="";
    public String             w_nazprom     ="";

    public Double             w_kolicina  = new Double( 0.0);
    public Double             w_fakcije   = new Double( 0.0);
    public Double             w_rabat     = new Double( 0.0);
    public Double             w_jrabat    = new Double( 0.0);
    public Double             w_zav_tro   = new Double( 0.0);
    public Double             w_marza     = new Double( 0.0);
    public Double             w_mpcijebez = new Double( 0.0);
    public Double             w_porez     = new Double( 0.0);
    public Double             w_mpcije    = new Double( 0.0);
    public Double             w_rabvrije  = new Double( 0.0);
    public Double             w_fakvrije  = new Double( 0.0);
    public Double             w_marvrije  = new Double( 0.0);
    public Double             w_mpvrijebez= new Double( 0.0);
    public Double             w_porvrije  = new Double( 0.0);
    public Double             w_porstop   = new Double( 0.0);
    public Double             w_mpvrije   = new Double( 0.0);
    public Double             w_vpet      = new Double( 0.0);
    public Double             w_vpetkol   = new Double( 0.0);
    public Double             w_zavtro    = new Double( 0.0);
    public Double             w_zavtro1   = new Double( 0.0);
    public Double             w_zavtro2   = new Double( 0.0);
    public Double             w_zavtro3   = new Double( 0.0);

    public double             k_kolicina  = 0 ;
    public double             k_fakcije   = 0 ;
    public double             k_rabat     = 0 ;
    public double             k_jrabat    = 0 ;
    public double             k_zav_tro   = 0 ;
    public double             k_marza     = 0 ;
    public double             k_mpcijebez = 0 ;
    public double             k_porez     = 0 ;
    public double             k_mpcije    = 0 ;
    public double             k_rabvrije  = 0 ;
    public double             k_fakvrije  = 0 ;
    public double             k_marvrije  = 0 ;
    public double             k_mpvrijebez= 0 ;
    public double             k_porvrije  = 0 ;
    public double             k_porstop   = 0 ;
    public double             k_mpvrije   = 0 ;
    public double             k_vpet      = 0 ;
    public double             k_vpetkol   = 0 ;
    public double             k_zavtro    = 0 ;
    public double             k_zavtro1   = 0 ;
    public double             k_zavtro2   = 0 ;
    public double             k_zavtro3   = 0 ;
    
    public double             k2_rabvrije  = 0 ;
    public double             k2_fakvrije  = 0 ;
    public double             k2_marvrije  = 0 ;
    public double             k2_mpvrijebez= 0 ;
    public double             k2_porvrije  = 0 ;
    public double             k2_mpvrije   = 0 ;
    public double             k2_zavtro    = 0 ;
    public double             k2_vpet      = 0 ;
    public double             k2_vpetkol   = 0 ;

    public double             k3_rabvrije  = 0 ;
    public double             k3_fakvrije  = 0 ;
    public double             k3_marvrije  = 0 ;
    public double             k3_mpvrijebez= 0 ;
    public double             k3_porvrije  = 0 ;
    public double             k3_mpvrije   = 0 ;
    public double             k3_zavtro    = 0 ;
    public double             k3_vpet      = 0 ;
    public double             k3_vpetkol   = 0 ;
 
    public String             k_ozrab     = "";
    public String             k_oztros1   = "";
    public String             k_oztros2   = "";
    public String             k_oztros3   = "";
    /**
     * Number of tax codes counted by the latest getPorezi call. Report0 and citaj_poreze use it as
     * the row bound when they walk the tax arrays.
     */
    public int                wbrojac = 0;
    /**
     * Scratch fields: ppppp holds the tax code being matched, and pom_calc holds an intermediate
     * sum. Because i is a field rather than a local, the reset loop in Report0 and the matching
     * loop in citaj_poreze share the same counter.
     */
    public int                ppppp = 0;
    public int                i = 0;
    public double             pom_calc  = 0;
    /**
     * Initial 1x5 placeholders. Report0 declares its own local arrays, filled by getPorezi, and
     * passes those on instead of these fields.
     */
    public Object [][]        porezi   = new Object[1][5];
    public Object [][]        porezi1  = new Object[1][5];
    /**
     * argv layout as used across the class: 0 company, 3 store, 4 year, 7 and 8 partner range, 9
     * and 10 transaction-type range, 11 and 12 dates as dd.mm.yyyy, 13 and 14 receipt number
     * range, 15 difference threshold.
     */
    public void main (String argv[]) {
    
        w_poduzece        =argv[0];
        w_nivo            =argv[1];
        w_skladiste       =argv[2];
        w_trgovina        =argv[3];
        w_godina          =argv[4];
        w_status          =argv[5];
        w_operater        =argv[6];
        w_bropri_param    =argv[7];
  
        // A failure to load the settings is only printed. The lookups below then fall back to
        // their "N/A" defaults.
        try {
             IniXml.IniXml();
        } catch(Exception ep) {
             ep.printStackTrace();
        }
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
        dbUser            = IniXml.opcije.get("dbUser", "N/A");
        dbPassword        = IniXml.opcije.get("dbPassword", "N/A");
        fontpath          = IniXml.opcije.get("fontpath", "N/A");
        potpisfontpath    = IniXml.opcije.get("potpisfontpath", "N/A");
        // Provisional file name. It is used only if the temporary file below cannot be created.
        sNameOfPdf        = pdfDirectory+naziv_cjenika+"-"+argv[7].trim()+".pdf" ;
  
        File pdffile3 =new File(pdfDirectory); 
        File pdffile1 =new File(naziv_cjenika); 
        try{
             // createTempFile adds a unique part between prefix and suffix, so repeated runs do
             // not overwrite each other's output. The canonical path is what gets written and
             // later passed to Fun.run.
             pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
             sNameOfPdf=pdffile1.getCanonicalPath();
        }  
        catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
        }    

        logoFile          = IniXml.opcije.get("logoFile", "N/A");
        logoX             = IniXml.opcije.get("logoX", "N/A");
        logoY             = IniXml.opcije.get("logoY", "N/A");
        logoposX          = IniXml.opcije.get("logoposX", "N/A");
        logoposY          = IniXml.opcije.get("logoposY", "N/A");
        logoOfset         = IniXml.opcije.get("logoOfset", "N/A");
        // Runs outside any try block, so the logoOfset setting must parse as a number or main
        // stops with a NumberFormatException before any PDF is written.
        F_logoOfset       =Float.parseFloat(logoOfset);

        try{
            // A4 page with 26-point left and right margins and 25-point top and bottom margins.
            document=new Document(PageSize.A4, 26, 26, 25, 25);
            writer = PdfWriter.getInstance(document,
            new FileOutputStream(sNameOfPdf));
            // The handler must be registered before document.open(), so that its onOpenDocument
            // creates the footer template before the first page ends.
            MyPageEvents events = new MyPageEvents();
            writer.setPageEvent(events);
            document.addAuthor("Example Software d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document.addSubject(Fun.Convert("Rekapitulacija primki"));
            document.open();
            // All report content is added between open and close. close() triggers
            // onCloseDocument, which writes the total page count into the footer template.
            Report0(argv);
            document.close();
            // The connection is opened inside Report0, so it can only be closed after Report0
            // returns.
            try{
               con.close();
            }  
            catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
            }
            // Fun.run receives the finished file's path as a one-element array, and only after the
            // document has been closed.
            String [] ppp = new String [1];
            ppp[0] = sNameOfPdf;
            Fun.run(ppp);
        }
        catch (Exception e) {
              e.printStackTrace();
        }
    }
    /**
     * Connects to the database, builds two tax arrays, then calls stampaj_vp once per transaction
     * type whose code lies between argv[9] and argv[10], in code order. Every exception ends the
     * loop and is only printed, so any pages already added stay in the document.
     */
    private void Report0(String [] argv) {
        try{ 
        // Repeats the copy done in main, so Report0 sees the same filters even if called on its
        // own.
        w_poduzece        =argv[0];
        w_nivo            =argv[1];
        w_skladiste       =argv[2];
        w_trgovina        =argv[3];
        w_godina          =argv[4];
        w_status          =argv[5];
        w_operater        =argv[6];
        w_bropri_param    =argv[7];
             try{
                 // The driver class named in the settings is loaded before the DriverManager
                 // lookup. A failure is only printed, which leaves con unset and makes the first
                 // query below fail.
                 String databaseDriverName = dbDriver;
                 Class.forName(databaseDriverName).newInstance();
                 con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
             }  
             catch (Exception sqle) {
                   sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
             }  
        // Each getPorezi call runs its own query and returns a new array, so the two arrays can
        // hold separate totals. The second call also sets wbrojac again.
        Object [][] porezi = getPorezi(); 
        Object [][] porezi1= getPorezi(); 

//        slijedi glavni dio kod koji popunjava samu tablicu
        String sql_vrprom="Select * from tvrprom       where "+
                                " poduzece = ? and "+
                                " sifprom between ? and ?"+
                                " order by poduzece,sifprom" ;

        PreparedStatement stmt_vrprom = con.prepareStatement(sql_vrprom);
        stmt_vrprom.setString(1, argv[0].trim());
        // The code range comes from argv[9] and argv[10] and is compared as strings in the query.
        // The company is argv[0], the same value held in w_poduzece.
        stmt_vrprom.setString(2, argv[9].trim());
        stmt_vrprom.setString(3, argv[10].trim());
        ResultSet rs2 = stmt_vrprom.executeQuery();
        // One pass per transaction type. stampaj_vp starts a new page only when the type has
        // matching receipt lines.
        while(rs2.next()) {
              try {
                     // Keeps at most 35 characters. substring throws when the name is shorter, and
                     // the catch then stores the full name.
                     w_nazprom     =rs2.getString(3).substring(0,35);
                  } 
                  catch (Exception sqle) {
                          w_nazprom     =rs2.getString(3);
                  } 
              // Column 2 of tvrprom is the transaction-type code. It is passed trimmed and used as
              // the sifprom filter in stampaj_vp.
              stampaj_vp(argv,rs2.getString(2).trim(),porezi,porezi1);

              // Adds the per-type k2 totals to the k3 totals before they are cleared below.
              k3_rabvrije  += k2_rabvrije;
              k3_fakvrije  += k2_fakvrije;
              k3_marvrije  += k2_marvrije;
              k3_mpvrijebez+= k2_mpvrijebez;
              k3_porvrije  += k2_porvrije;
              k3_mpvrije   += k2_mpvrije;
              k3_zavtro    += k2_zavtro;
              k3_vpet      += k2_vpet;
              k3_vpetkol   += k2_vpetkol;

              // Clears the per-type totals so that the next transaction type starts from zero.
              k2_rabvrije  = 0 ;
              k2_fakvrije  = 0 ;
              k2_marvrije  = 0 ;
              k2_mpvrijebez= 0 ;
              k2_porvrije  = 0 ;
              k2_mpvrije   = 0 ;
              k2_zavtro    = 0 ;
              k2_vpet      = 0 ;
              k2_vpetkol   = 0 ;
              k_rabat      = 0 ;
              k_fakcije    = 0 ;
              k_marvrije   = 0 ;
              k_mpvrijebez = 0 ;
              k_porvrije   = 0 ;
              k_mpvrije    = 0 ;
              k_zavtro     = 0 ;
              k_vpet       = 0 ;
              k_vpetkol    = 0 ;
              i=0;
              // Zeroes the three amount columns of each tax row. The code and name columns are
              // kept, so the array can be reused for the next type without another query.
              while(i<wbrojac) {
                  porezi[i][2] = new Double( 0.0);
                  porezi[i][3] = new Double( 0.0);
                  porezi[i][4] = new Double( 0.0);
                  i++;
              }
        }
        rs2.close();
        stmt_vrprom.close();
        } catch (Exception e) {
              e.printStackTrace();
        }
    }
    /**
     * Builds a borderless, full-width, one-column table for a heading line. Its offset, the space
     * above the table, starts at the configured logo offset, and callers may override it.
     */
    private Table getTableNaslov() throws BadElementException,DocumentException {
            Table datatable = new Table(1);
            datatable.setPadding(1);
            datatable.setSpacing(0);
            // PageHead keeps this offset only for the first heading line. Later lines set 0 or
            // -10, which pulls them up under the previous line.
            datatable.setOffset(F_logoOfset);
            float [] headerwidths = {
               100
            };
            datatable.setWidths(headerwidths);
            datatable.setWidth(100F);
            // Fills any columns left empty in a row with blank cells, so a row with fewer cells
            // than columns still renders.
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);
            return datatable;
    }
    /**
     * Builds a one-column, full-width table whose cells have only a bottom border. Adding one
     * empty cell draws a horizontal rule across the page.
     */
    private Table getTableCrta() throws BadElementException,DocumentException {
            Table datatable = new Table(1);
            datatable.setPadding(1);
            datatable.setSpacing(0);
            float [] headerwidths = {
               100
            };
            datatable.setWidths(headerwidths);
            datatable.setWidth(100F);
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorder(Rectangle.BOTTOM);
            datatable.setDefaultCellBorder(Rectangle.BOTTOM);
            datatable.setBorderWidth(0);
            datatable.setDefaultRowspan(1);
            return datatable;
    }
    /**
     * Builds an eight-column grid with equal widths for the column headings and the data rows.
     * Callers add only four cells per row, and auto-fill supplies the remaining four blank
     * columns.
     */
    private Table getTableZaglavlje2() throws BadElementException,DocumentException {
            Table datatable = new Table(8);
            datatable.setPadding(7);
            datatable.setSpacing(0);
            float [] headerwidths = {
               12, 12 , 12 , 12 , 12 , 12 , 12 , 12
            };
            datatable.setWidths(headerwidths);
            datatable.setWidth(100F);
            // This lets each row fill only the four left columns (receipt, line, date, difference)
            // while the right half of the page stays empty.
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth((float)0.1);
            // The second call overrides the 0.1 width set just above, so the table is drawn with
            // no outer border.
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);
            return datatable;
    }

    /**
     * Draws the block heading for one transaction type: the title, the receipt, partner and date
     * ranges, the store, the type, the threshold, and the column headings between two rules.
     * stampaj_vp calls it at the start of a type and again after each page break.
     */
    private  void PageHead(String[] argv,String sifprom) {
         try {
                // The font is created again on every call. Cp1250 with embedding enabled keeps
                // Central European characters readable in the PDF.
                BaseFont wtimes = BaseFont.createFont(fontpath , "Cp1250", true);
                Font cour8  = new Font(wtimes,  8f,Font.NORMAL);
                Font cour10 = new Font(wtimes, 10f,Font.NORMAL);
                Font cour12 = new Font(wtimes, 12f,Font.NORMAL);
                Font cour_naslov_b = new Font(wtimes, 20f,Font.BOLD);
                Table tablenaslov= getTableNaslov();
                // Headings go through Fun.Convert before they become a Phrase, as all translated
                // text in this class does.
                Cell cellnaslov = new Cell(new Phrase(Fun.Convert("KONTROLA PRIMKI PO VRSTAMA PROMETA "),cour_naslov_b));

                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                tablenaslov.addCell(cellnaslov);
                document.add(tablenaslov);

                tablenaslov= getTableNaslov();
                // The receipt range is printed from argv[13] and argv[14], the same values that
                // bind the receipt filter in the queries.
                cellnaslov = new Cell(new Phrase(Fun.Convert("Od primke "+argv[13].trim()+" do  "+argv[14].trim()),cour10));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                tablenaslov.addCell(cellnaslov);
                // An offset of 0 places this line directly under the title, instead of keeping the
                // logo offset.
                tablenaslov.setOffset(0F);
                document.add(tablenaslov);

                tablenaslov= getTableNaslov();
                cellnaslov = new Cell(new Phrase(Fun.Convert("Od partnera "+argv[7].trim()+" do  "+argv[8].trim()),cour10));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                tablenaslov.addCell(cellnaslov);
                // A negative offset pulls the table 10 points up, which tightens the spacing
                // between heading lines.
                tablenaslov.setOffset(-10F);
                document.add(tablenaslov);

                // Expects dd.mm.yyyy: characters 0 to 2 give the day, 3 to 5 the month, and
                // everything from 6 onward the year. A shorter string throws, which the catch
                // below turns into a partly drawn heading.
                String ddd=argv[11].trim();
                String dday   = ddd.substring(0,2);
                String dmonth = ddd.substring(3,5);
                String dyear  = ddd.substring(6);
                String ddd_1=argv[12].trim();
                String dday_1   = ddd_1.substring(0,2);
                String dmonth_1 = ddd_1.substring(3,5);
                String dyear_1  = ddd_1.substring(6);
                tablenaslov= getTableNaslov();
                cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"." +" do  "+dday_1+"."+dmonth_1+"."+dyear_1+"."), cour10));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
                tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-10F);
                document.add(tablenaslov);

                // Reloads the store name on every heading, so the line below always shows the
                // value read from the database.
                citaj_trgovinu();
                tablenaslov= getTableNaslov();
                // If the store lookup fails, w_naztrg can be null, in which case only the store
                // code is printed.
                cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: "+argv[3].trim()+ "  "+(w_naztrg == null ? "" : w_naztrg.trim())), cour10));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-10F);
                document.add(tablenaslov);

                tablenaslov= getTableNaslov();
                cellnaslov = new Cell(new Phrase(Fun.Convert("VRSTA PROMETA: "+sifprom.trim()+ "  "+w_nazprom.trim()), cour10));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-10F);
                document.add(tablenaslov);

                tablenaslov= getTableNaslov();
                // argv[15] is printed as given. stampaj_vp parses the same text as a number to
                // filter rows.
                cellnaslov = new Cell(new Phrase(Fun.Convert("RAZLIKA +/- : "+argv[15].trim()), cour10));
                cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
                tablenaslov.addCell(cellnaslov);
                tablenaslov.setOffset(-10F);
                document.add(tablenaslov);

                // An empty cell in the bottom-bordered table draws the rule above the column
                // headings.
                Table crta = getTableCrta();
                Cell cellz = new Cell(new Phrase("",cour8));
                crta.addCell(cellz);
                crta.setOffset(-10F);
                document.add(crta);

                cellz     = new Cell(new Phrase(" ",cour8));
                // Only four headings are added to the eight-column grid, matching the four cells
                // stampaj_vp adds per row.
                Table zagtable2=getTableZaglavlje2();
                cellz = new Cell(new Phrase(Fun.Convert("Primka"),cour12));
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                zagtable2.addCell(cellz);

                cellz = new Cell(new Phrase(Fun.Convert("Stavka"),cour12));
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                zagtable2.addCell(cellz);
                cellz = new Cell(new Phrase(Fun.Convert("Datum"),cour12));
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                zagtable2.addCell(cellz);
                cellz = new Cell(new Phrase(Fun.Convert("Razlika"),cour12));
                cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
                zagtable2.addCell(cellz);
                zagtable2.setOffset(-10F);
                document.add(zagtable2);

                crta = getTableCrta();
                cellz = new Cell(new Phrase("",cour8));
                crta.addCell(cellz);
                crta.setOffset(-13F);
                document.add(crta);

         }
         catch (Exception e) {
         e.printStackTrace();
         }
    }
    /**
     * Draws the footer on every page: a small text line at the bottom left, and "Strana N / " with
     * the total page count at the bottom right. The total is unknown while pages are produced, so
     * a shared template is placed on each page and filled in when the document closes.
     */
    private class MyPageEvents extends PdfPageEventHelper {
         PdfContentByte cb;
         PdfTemplate template;
         BaseFont bf = null;
         /**
          * Runs once when the document opens. It creates the Helvetica font, the direct content
          * and the 50x50 template that the other two callbacks use. Exceptions here are silently
          * dropped.
          */
         public void onOpenDocument(PdfWriter writer, Document document) {
             try {
                 bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                 cb = writer.getDirectContent();
                 template = cb.createTemplate(50, 50);
             }
             catch(DocumentException de) {}
             catch(IOException ioe) {}
         }
         /**
          * Text is right-aligned so that it ends at x=534. The template is then placed at that
          * same point, which puts the page total just after the slash.
          */
         public void onEndPage(PdfWriter writer, Document document) {
             cb.beginText();
             String potpis= "Example Software Information Systems";
             cb.setFontAndSize(bf, 4);
             // Four-point text centred on x=24 and y=14, near the bottom-left corner.
             cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis , 24, 14, 0);
             int pageN = writer.getPageNumber();
             String text = "Strana   " + pageN + "  /  ";
             cb.setFontAndSize(bf, 8);
             cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
             cb.endText();
             // ukupan broj stranica upisuje se u predlozak na kraju dokumenta
             cb.addTemplate(template, 534, 18);
         }
         /**
          * Called on close, after the writer has already moved past the last page. Subtracting 1
          * therefore gives the number of pages written: for example, a three-page report reports
          * page number 4 here and prints 3.
          */
         public void onCloseDocument(PdfWriter writer, Document document) {
             template.beginText();
             template.setFontAndSize(bf, 8);
             // Because the same template is added to every page, this single write shows up on
             // every footer.
             template.showText(String.valueOf(writer.getPageNumber() - 1));
             template.endText();
         }
    }
    /**
     * Looks up the store name for w_poduzece and w_trgovina by joining the store to its partner
     * record. It sets w_naztrg to at most 35 characters, or to a fixed message when no row
     * matches. The return value is always true and PageHead ignores it.
     */
    private boolean citaj_trgovinu() {
       String sql;
       PreparedStatement stmt_read  = null;
       ResultSet    rs  = null;
       try {
            
            // The company is bound twice, once for each table, and the two rows are joined on the
            // partner code.
            sql=" select t1.poduzece        , "+
                "        t1.siftrg          , "+
                "        t1.sifpart         , "+
                "        t2.nazpart1          "+
                "    from ttrgovin t1 ,tpartner t2"+
                " where t1.poduzece = ?"+
                " and   t2.poduzece = ?"+
                " and   t1.siftrg   = ?"+
                " and   t1.sifpart = t2.sifpart "+
                " order by 1,2" ;

            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_poduzece.trim());
            stmt_read.setString(3, w_trgovina.trim());
            rs = stmt_read.executeQuery();
            // Only the first row is used. The order by keeps the result deterministic if more than
            // one row matches.
            if(rs.next()) {
                 try {
                       w_naztrg     =rs.getString(4).substring(0,35);
                     } 
                     catch (Exception sqle) {
                             w_naztrg     =rs.getString(4);
                     } 
            }
            else {
                 w_naztrg= "Trgovina misteriozno nestala!";
            }
            rs.close();
            stmt_read.close();
       } 
       catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
       }
        // Errors are printed and leave w_naztrg at its previous value.
        return true;
    }

    /**
     * Loads the company's tax codes into a new array with one row per code: column 0 holds the
     * numeric code, column 1 the name cut to 30 characters, and columns 2 to 4 three zeroed
     * amounts. It also sets the wbrojac field to the counted number of codes.
     */
    private  Object [][] getPorezi() {

//       poreze za zbirku treba dohvatiti
         Object [][] results=new Object[1][5];
         String sql; 
         String sql_count;
         PreparedStatement stmt_read  = null;
         ResultSet    rs  = null;
         PreparedStatement stmt_count  = null;
         ResultSet    rs1  = null;
 
         try {
             sql=" select sifpor,       "+
                 "        nazpor        "+
                 "   from tporez                 "+
                 " where poduzece = ?"+
                 " order by sifpor  " ;
             // The count is taken by a separate query, so the array can be sized before the rows
             // are read.
             sql_count="select count(*) from tporez where poduzece = ?" ;
    
             stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, w_poduzece.trim());
             rs = stmt_read.executeQuery();

             stmt_count = con.prepareStatement(sql_count);
             stmt_count.setString(1, w_poduzece.trim());
             rs1 = stmt_count.executeQuery();
             rs1.next();
             // wbrojac is written here and later bounds the loops in Report0 and citaj_poreze. It
             // keeps its last value if an exception occurs before this line.
             wbrojac=rs1.getInt(1);
             rs1.close();
             stmt_count.close();
             // Sized from the count. If the list query returns fewer rows than counted, the
             // trailing rows stay null.
             results=new Object[wbrojac][5];

             int i=0;
             double a=0;
             // Stops at whichever comes first: the counted size or the end of the rows. This keeps
             // the index inside the array.
             while(i<wbrojac && rs.next()) {
                      // sifpor must be numeric text. A non-numeric code throws, ends the loop, and
                      // leaves the remaining rows null.
                      results[i][0] =  new Integer (Integer.parseInt(rs.getString(1)));
                      try {
                            results[i][1] = rs.getString(2).substring(0,30);
                          } 
                          catch (Exception sqle) {
                                  results[i][1] = rs.getString(2);
                          } 
                      // The three amount columns start at zero, because citaj_poreze adds to them
                      // with no initial check.
                      results[i][2] =  new Double( a);
                      results[i][3] =  new Double( a);
                      results[i][4] =  new Double( a);
                  i++;
             }
             rs.close();
             stmt_read.close();
        }
        catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
        }
        // On an early failure this is still the initial 1x5 array with null entries.
        return results;
    }

    /**
     * Adds one transaction type's amounts, per tax code, into both arrays. Column 2 receives the
     * value without tax, column 3 the tax, and column 4 the value with tax. Rows are matched by
     * comparing the tax code in column 0.
     */
    public  void citaj_poreze(Object[][] porezi,Object[][] porezi1,String[] argv,String sifprom ) {

//      potrebno je odraditi select na prihod za odredjenu vrstu prometa po poreznim skupinama
        try {
              // Dates arrive as dd.mm.yyyy and are rebuilt as yyyy-mm-dd for Date.valueOf, which
              // throws on any other layout.
              String ddd=argv[11].trim();
              String dday   = ddd.substring(0,2);
              String dmonth = ddd.substring(3,5);
              String dyear  = ddd.substring(6);
              String ddd_1=argv[12].trim();
              String dday_1   = ddd_1.substring(0,2);
              String dmonth_1 = ddd_1.substring(3,5);
              String dyear_1  = ddd_1.substring(6);

              // For formula 8 the stored value and tax are taken as they are; other formulas
              // multiply them by quantity, and for those the value also subtracts vpet. Formulas 9
              // and above are excluded, and the date bounds are written into the SQL text.
              String sql=" select t1.sifpor            ,  "+
          
               " sum(case when (t1.formula=8) then t1.jmpvrije "+
               "       else ((t1.jmpvrije * t1.kolicina) - t1.vpet) end), "+
   
               "   sum(case when (t1.formula=8) then t1.vporez "+
               "       else (t1.vporez * t1.kolicina) end) "+
   
               "   from tprista_mp t1 , tprigla_mp t2  where t1.poduzece    = ?"+
               " and   t1.siftrg      = ?"+
               " and   t1.godpri      = ?"+
               " and   t1.poduzece    = t2.poduzece "+
               " and   t1.siftrg      = t2.siftrg "+
               " and   t1.godpri      = t2.godpri "+
               " and   t1.bropri      = t2.bropri "+
               " and   t1.formula     < 9 "+
               " and   t2.sifpart between ? and ?"+
               " and   t2.sifprom = ?"+
               " and   t1.bropri  between ? and ?"+
               " and   t1.datpri  between "+"'"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+" and "+
                                            "'"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
               " group by  t1.sifpor" ;
              // The eight placeholders are bound in the order the SQL text lists them: company,
              // store, year, partner from and to (argv[7], argv[8]), type, and receipt from and to
              // (argv[13], argv[14]).
              PreparedStatement stmt_porezi = con.prepareStatement(sql);
              stmt_porezi.setString(1, w_poduzece.trim());
              stmt_porezi.setString(2, w_trgovina.trim());
              stmt_porezi.setString(3, w_godina.trim());
              stmt_porezi.setString(4, argv[7].trim());
              stmt_porezi.setString(5, argv[8].trim());
              stmt_porezi.setString(6, sifprom.trim());
              stmt_porezi.setString(7, argv[13].trim());
              stmt_porezi.setString(8, argv[14].trim());
              ResultSet rs1 = stmt_porezi.executeQuery();
              while(rs1.next()) {
                   // Column 1 of the grouped result is the tax code. It is parsed to match the
                   // Integer codes stored by getPorezi.
                   ppppp = Integer.parseInt( rs1.getString(1) );
                   i=0;
                   // A linear scan over all wbrojac rows. A code missing from the tax table is
                   // simply not counted.
                   while(i<wbrojac){
                           if(((Integer)porezi[i][0]).intValue()==ppppp) {
                               // Example: value 125 and tax 25 add 100 to column 2, 25 to column 3
                               // and 125 to column 4.
                               pom_calc =((Double)porezi[i][2]).doubleValue() + (rs1.getDouble(2)-rs1.getDouble(3));
                               porezi[i][2] = new Double( pom_calc);
                               pom_calc =((Double)porezi[i][3]).doubleValue() +  rs1.getDouble(3);
                               porezi[i][3] = new Double( pom_calc);
                               pom_calc =((Double)porezi[i][4]).doubleValue() + rs1.getDouble(2);
                               porezi[i][4] = new Double( pom_calc);

                               // The same three sums go into porezi1, so the two arrays stay equal
                               // unless a caller clears only one of them, as Report0 does with
                               // porezi after each type.
                               pom_calc =((Double)porezi1[i][2]).doubleValue() + (rs1.getDouble(2)-rs1.getDouble(3));
                               porezi1[i][2] = new Double( pom_calc);
                               pom_calc =((Double)porezi1[i][3]).doubleValue() +  rs1.getDouble(3);
                               porezi1[i][3] = new Double( pom_calc);
                               pom_calc =((Double)porezi1[i][4]).doubleValue() + rs1.getDouble(2);
                               porezi1[i][4] = new Double( pom_calc);
                           }
                           i++;
                   }
              }
              rs1.close();
              stmt_porezi.close();
        } 
        catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
        }
    }

   /**
    * For one transaction type, sums the receipt lines per receipt line number and computes a
    * difference for each. It prints every line whose absolute difference is non-zero and at least
    * argv[15], largest difference first, starting a new page with the heading on the first result
    * row.
    */
   private void stampaj_vp(String[] argv,String sifprom, Object[][] porezi, Object[][] porezi1) {

       String sql;
       PreparedStatement stmt_read  = null;
       ResultSet    rs  = null;

       try {
          
                // The font is created once per type, and the same fonts are used for all rows of
                // that type.
                BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
                Font cour8  = new Font(wtimes,  8f,Font.NORMAL);
                Font cour10 = new Font(wtimes, 10f,Font.NORMAL);

              String ddd=argv[11].trim();
              String dday   = ddd.substring(0,2);
              String dmonth = ddd.substring(3,5);
              String dyear  = ddd.substring(6);
              String ddd_1=argv[12].trim();
              String dday_1   = ddd_1.substring(0,2);
              String dmonth_1 = ddd_1.substring(3,5);
              String dyear_1  = ddd_1.substring(6);

              // A flag value of 1 switches the difference formula to the variant below. Any other
              // value keeps the default.
              int w_rabat1_u_marzu = Fun.GetChk(con, w_poduzece, "Mp25p01", 20);
              Fun.GetChk(con, w_poduzece, "Mp25p01", 21);

              // Default difference: purchase value plus the three costs, margin and tax, minus the
              // retail value and minus vpet, all summed over the group. Example with quantity 1:
              // 80 + 5 + 20 + 25 − 128 − 0 gives 2.
              String w_razlika=" ( sum(t1.jnabvrije * t1.kolicina)"+
                               "+ sum(t1.jtros1  * t1.kolicina)"+
                               "+sum(t1.jtros2    * t1.kolicina)"+
                               "+sum(t1.jtros3 * t1.kolicina) "+
                               "+ sum(t1.jmpmarza  * t1.kolicina) "+
   
                               "+    sum(case when (t1.formula=8) then t1.vporez "+
                               "   else (t1.vporez * t1.kolicina) end)  "+
    
                               "- sum(case when (t1.formula=8) then t1.jmpvrije "+
                               "   else (t1.jmpvrije * t1.kolicina) end) "+
                               "- sum(t1.vpet )"+
                               "   ) as razlika "; 

              // In this variant, formula 1 lines use the invoice value instead of the purchase
              // value as the starting amount. All other terms stay the same.
              if (w_rabat1_u_marzu==1) {
                  w_razlika=" ( ( sum(case when (t1.formula=1) then (t1.jfakvrije * t1.kolicina)  "+
                                           "else (t1.jnabvrije * t1.kolicina) end) "+
                                                "+   "+
                                "   sum(t1.jtros1  * t1.kolicina)"+
                                "+sum(t1.jtros2    * t1.kolicina)"+
                                "+sum(t1.jtros3 * t1.kolicina) "+
                                "+ sum(t1.jmpmarza  * t1.kolicina) "+
               
                                "+    sum(case when (t1.formula=8) then t1.vporez "+
                                "   else (t1.vporez * t1.kolicina) end)  "+
                                "     ) - "+
              
                                "   ( sum(case when (t1.formula=8) then t1.jmpvrije "+
                                "   else (t1.jmpvrije * t1.kolicina) end) "+
                                "+ sum(t1.vpet )"+
                                "   ) "+
                                "  ) as razlika "; 
              }

              // Groups by company, store, year, date, receipt and line, so each result row is one
              // receipt line. Only bropri, brstapri, datpri and razlika are read back.
              sql=" select t1.poduzece      ,        "+
               "        t1.siftrg    ,        "+
               "        t1.godpri    ,        "+
               "        t1.datpri    ,        "+
               "        t1.bropri    ,        "+
               "        t1.brstapri  ,        "+
    
               "        sum(t1.jfakvrije * t1.kolicina) as jfakvrije,        "+
               "        sum( (t1.jfakvrije * t1.kolicina)-( t1.jrabat * t1.kolicina) ) as jnabvrije ,        "+
               "        sum(t1.jrabat    * t1.kolicina) as jrabat,        "+
               "        sum(t1.jtros1    * t1.kolicina) as jtros1,        "+
               "        sum(t1.jtros2    * t1.kolicina) as jtros2,        "+
               "        sum(t1.jtros3    * t1.kolicina) as jtros3,        "+
               "        sum(t1.jmpmarza  * t1.kolicina) as jmpmarza,        "+
           
               "   sum(case when (t1.formula=8) then t1.jmpvrije "+
               "                             else (t1.jmpvrije * t1.kolicina) end) as jmpvrije,  "+  
          
               "    sum(case when (t1.formula=8) then t1.vporez "+
               "                             else (t1.vporez * t1.kolicina) end)  as vporez, "+    
       
               "         sum(t1.vpet )       as vpet               ,        "+
               "        sum(t1.kolicina )   as kolicina          ,  "+
                 w_razlika+  
               " from tprista_mp t1 ,tprigla_mp t2  "+
               " where t1.poduzece    = ?"+
               " and   t1.siftrg      = ?"+
               " and   t1.godpri      = ?"+
               " and   t1.poduzece    = t2.poduzece "+
               " and   t1.siftrg      = t2.siftrg "+
               " and   t1.godpri      = t2.godpri "+
               " and   t1.bropri      = t2.bropri "+
               " and   t1.formula     < 9 "+
               " and   t2.sifpart between ? and ?"+
               " and   t2.sifprom = ?"+
               " and   t1.bropri  between ? and ?"+
               " and   t1.datpri  between "+"'"+Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"'"+" and "+
                                            "'"+Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1)+"'"+
               " group by   t1.poduzece,t1.siftrg,t1.godpri,t1.datpri,t1.bropri,t1.brstapri "+
               " order by  razlika desc " ;

               Fun.MyDebug("----"+sql);

               // Bound in the same order as in citaj_poreze, so both queries select exactly the
               // same receipt lines.
               stmt_read = con.prepareStatement(sql);
               stmt_read.setString(1, w_poduzece.trim());
               stmt_read.setString(2, w_trgovina.trim());
               stmt_read.setString(3, w_godina.trim());
               stmt_read.setString(4, argv[7].trim());
               stmt_read.setString(5, argv[8].trim());
               stmt_read.setString(6, sifprom.trim());
               stmt_read.setString(7, argv[13].trim());
               stmt_read.setString(8, argv[14].trim());
               rs= stmt_read.executeQuery();
               // Four decimals with grouping, using the default locale's separators.
               DecimalFormat f_cijena =new DecimalFormat("###,##0.0000");

               int sql_code=0;
               // The heading is drawn on the first row whatever its difference, so a type whose
               // rows all fall below the threshold still gets a page with only the heading.
               while(rs.next())  {
                     if(sql_code==0 ){    // prvi put nova stranica i zaglavlje
                        // Each transaction type with rows begins on a fresh page.
                        document.newPage();
                        PageHead(argv,sifprom);
                        sql_code++;
                     }
                                                  
                     // Only the magnitude is compared, so a negative difference of −0.7 passes a
                     // threshold of 0.5, while 0.3 does not.
                     double pom = Fun.myGetDouble(rs,"razlika");
                     if(pom<0) {
                         pom*=-1;
                     }  
                     // argv[15] is parsed on every row. Non-numeric text throws here, and the
                     // outer catch then ends this type's listing.
                     double pom1=Double.parseDouble(argv[15].trim());
                     Fun.MyDebug("razlika="+pom1);
                     // The pom != 0 check keeps zero differences out even when the threshold is 0.
                     if(pom!=0 && pom >= pom1 ) {
                         Table datatable=getTableZaglavlje2();

                         // Only four cells go into the eight-column row, and auto-fill blanks the
                         // rest.
                         Cell cell = new Cell(new Phrase(rs.getString("bropri").trim(),cour8));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         datatable.addCell(cell);

                         cell = new Cell(new Phrase(rs.getString("brstapri").trim(),cour8));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         datatable.addCell(cell);

                         // datpri is read as text in year-month-day order: characters 0 to 4 give
                         // the year, 5 to 7 the month, and from 8 onward the day. A null or short
                         // value falls back to blanks.
                         try {
                                 ddd=rs.getString("datpri").trim();
                                 dday   = ddd.substring(8);
                                 dmonth = ddd.substring(5,7);
                                 dyear  = ddd.substring(0,4);
                         }
                         catch(Exception sqle) {
                               dday   = "  ";
                               dmonth = "  ";
                               dyear  = "    ";
                         }
                         cell = new Cell(new Phrase(dday+"."+dmonth+"."+dyear+".",cour10));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         datatable.addCell(cell);
                         // The printed value keeps its sign, unlike the absolute value used for
                         // the threshold test.
                         cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs,"razlika")),cour10));
                         cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                         datatable.addCell(cell);
                         // If the row will not fit on the current page, a new page is started and
                         // the heading is repeated, so every page carries its column titles.
                         if (!writer.fitsPage(datatable)) { 
                             document.newPage();
                             PageHead(argv, sifprom);
                         }
                         // The -10 offset closes the gap between consecutive one-row tables, so
                         // they read as a continuous list.
                         datatable.setOffset(-10F);
                         document.add(datatable);
                     }
               }
               // With no rows, nothing was added for this type. Both paths close the result set
               // and the statement before returning.
               if(sql_code==0 ){    // nije bilo nicega
                    rs.close();
                    stmt_read.close();
                    return;
               }
               rs.close();
               stmt_read.close();
               return;
       } 
       catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
       }
   }
}
