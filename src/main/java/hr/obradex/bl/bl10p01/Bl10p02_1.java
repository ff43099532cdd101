/*
 * Produces a PDF list of cash payouts for one cash register over a date range, then hands the file
 * path to Fun.run. main loads settings through IniXml, opens a JDBC connection, creates a uniquely
 * named PDF file and lets citaj_logo replace the configured logo settings with database values.
 * Report0 then queries the payout rows, draws the logo, and writes one small table per record plus
 * a grand total. PageHead repeats the title block and column headings on each page. The fields are
 * shared state: main must create con, document and writer before Report0 runs, and Report0 must
 * fill the w_ and w-prefixed parameters before PageHead reads them.
 */
package hr.obradex.bl.bl10p01;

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

public class Bl10p02_1 {
	

    /**
     * Created in main and used by Report0 and PageHead; both stay null until main reaches the
     * document setup.
     */
    Document document = null;
    PdfWriter writer;

    public String databaseDirectory = "";
    public String sNameOfPdf = "";
    public String acrobatpath = "";
    public String pdfDirectory = "";
    public String dbDriver = "";
    public String dbUrl = "";
    public String dbUser = "";
    public String dbPassword = "";
    public String dateFormat = "dd/MM/yyyy";
    public String logoFile = "";
    public String logoX = "";
    public String logoY = "";
    public String logoposX = "";
    public String logoposY = "";
    public String logoposXr = "";
    public String logoposYr = "";
    public String logoOfset = "";
    private String fontpath = "";

    /**
     * Parsed in main from the configured logoOfset before citaj_logo runs, and left at 0 when
     * parsing fails; getTableNaslov uses it as the title's offset.
     */
    public float F_logoOfset = 0;


    public Connection con;
    /**
     * Used as the prefix of the temporary PDF file name.
     */
    public String naziv_liste = "Lista_isplatnica_";
    /**
     * These start as "0" and are overwritten from args, first in main and again in Report0.
     */
    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";
    /**
     * Set only in Report0 from args 7 to 13; PageHead reads them, which works because PageHead is
     * only called from within Report0.
     */
    String wblagaod = "";
    String wblagado = "";
    String wdatumod = "";
    String wdatumdo = "";
    String wskok = "";
    String w_tekuca_godina = "";
    String w_sort = "";

    String w_filter         = "";
    String w_order_by       = "";

    /**
     * True until the first PageHead call, which clears it; it decides whether the title keeps the
     * logo offset.
     */
    private  boolean   prvi_prolaz    = true;


    
    /**
     * Set by Report0 when any exception ends the report; main then skips Fun.run.
     */
    private boolean reportFailed = false;

    /**
     * An instance method despite its name. args[0] to args[6] are read here outside any try, so
     * fewer than seven arguments throw out of main; Report0 needs fourteen.
     */
    public void main(String[] args) {
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        try {
            // A failure here is only printed, and the lookups below still run, each passing its
            // own fallback value.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        fontpath = IniXml.opcije.get("fontpath", "N/A");


        // Starts as a fixed name, then becomes a unique file such as "Lista_isplatnica_" plus
        // random digits plus ".pdf" in pdfDirectory; if createTempFile fails, the fixed name is
        // kept.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try {
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        try {
            String databaseDriverName = dbDriver;
            // If the driver or connection fails, con stays null and every later prepareStatement
            // call throws.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }


        logoFile = IniXml.opcije.get("logoFile", "N/A");
        logoX = IniXml.opcije.get("logoX", "N/A");
        logoY = IniXml.opcije.get("logoY", "N/A");
        logoposX = IniXml.opcije.get("logoposX", "N/A");
        logoposY = IniXml.opcije.get("logoposY", "N/A");

        logoposXr = IniXml.opcije.get("logoposXr", "N/A");
        logoposYr = IniXml.opcije.get("logoposYr", "N/A");

        logoOfset = IniXml.opcije.get("logoOfset", "N/A");
        try {
            F_logoOfset = (Float.parseFloat(logoOfset));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }



        try {

            // Runs before the document exists. If it throws because all four logo values are "0",
            // the outer catch takes over and no report is written or run.
            citaj_logo();


            // A4 page with 26-point left and right margins and 25-point top and bottom margins.
            document = new Document(PageSize.A4, 26f, 26f, 25f, 25f);

            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

            // Registered before document.open so the handler applies from the first page.
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();

            writer.setPageEvent(events);

            document.addAuthor("Example Software d.o.o.");
            document.addCreator("Li.java ver. 1.00");
            document.addSubject("Listanje isplatnica po blagajni");

            document.open();


            reportFailed = false;
            Report0(args);


            // Closing the document finishes the PDF file; the connection is closed only after
            // this.
            document.close();

            try { 

                con.close();

            } catch (Exception sqle) {        
                sqle.printStackTrace();     
                System.out.println(sqle.getMessage());     
            }  

            String[] ppp = new String[1];
            ppp[0] = sNameOfPdf;

            // The path reaches Fun.run only when Report0 finished without an exception.
            if (!reportFailed)
                Fun.run(ppp);
 


        } catch (Exception e) {

            e.printStackTrace();

        }



    }


    /**
     * Reads fourteen parameters from args, builds the payout query, draws the logo once, writes
     * the header, one row per record and a total. Any exception, including too few arguments, is
     * printed and sets reportFailed; rows already added stay in the document.
     */
    private void Report0(String[] args) {

        try {

            w_poduzece      = args[0] ;
            w_nivo          = args[1] ;
            w_skladiste     = args[2] ;
            w_trgovina      = args[3] ;
            w_godina        = args[4] ;
            w_status        = args[5] ;
            w_operater      = args[6] ;
            wblagaod        = args[7] ;
            wblagado        = args[8] ;
            wdatumod        = args[9] ;
            wdatumdo        = args[10] ;
            wskok           = args[11] ;
            w_tekuca_godina = args[12] ;
            w_sort          = args[13] ;

            w_filter        = "";
            w_order_by      = "";

            // "1" limits rows to the given year; any other value takes that year and all earlier
            // ones. Both forms bind the same sixth parameter.
            if  (w_tekuca_godina.compareTo("1") == 0)
            {
                w_filter   = " and t1.godina = ?";
            }
            else
            {
                w_filter   = " and t1.godina <= ?";
            }

            // "1" sorts by date and then register; otherwise by register and then date. Since the
            // query fixes brblag to one value, the second order also ends up by date.
            if  (w_sort.compareTo("1") == 0)
            {
                w_order_by   = " order by t1.datumpl   ,           t1.brblag     ";
            }
            else
            {
                w_order_by   = " order by t1.brblag  ,           t1.datumpl     " ;;
            }



            String        strsql  = "";
            // Loads the font file with the Cp1250 encoding and embeds it in the PDF.
            BaseFont     wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font          cour08 = new Font(wtimes,  8, Font.NORMAL );
            Font          cour10 = new Font(wtimes, 10, Font.NORMAL );

            PdfContentByte cb = writer.getDirectContent();

            // Fallback logo size and position. The parses run in order, so a failure partway keeps
            // earlier results: logoX "120" with logoY "N/A" gives a=120, b=50, x=400, y=790.
            float a = 100.0f;
            float b =  50.0f;
            float x = 400.0f;
            float y = 790.0f;

            try 
            {
                a = Float.parseFloat(logoX);
                b = Float.parseFloat(logoY);
                x = Float.parseFloat(logoposX);
                y = Float.parseFloat(logoposY);
            } catch (Exception e) {

                e.printStackTrace();

            }

            // Drawn once at absolute coordinates before any text, so only the first page gets the
            // logo. scaleToFit keeps the aspect ratio within a by b, and the matrix places the
            // image's lower-left corner at x, y.
            Image jpeg = Image.getInstance(logoFile);
            jpeg.scaleToFit(a, b);
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x , y );






            // The two date parameters are parsed with the 'dd-MM-yyyy' mask. w_filter and
            // w_order_by are appended last, so the year placeholder is always the sixth.
            strsql = "select t1.brojpl   ,        " 
                    +"to_char(t1.datumpl,'dd-MM-yyyy') as datumpl,       " 
                    +"t1.preime     ,        " 
                    +"t1.svrha  ,          " 
                    +"t1.iznospl   ,        " 
                    +"t1.sifpart ,         " 
                    +"t2.nazpart1 ,        " 
                    +"t1.veza   " 
                    +"from tblaga t1 " 
                    +"left join tpartner t2 on                                    " 
                    +"                                       t1.poduzece  = t2.poduzece and " 
                    +"                                       t1.sifpart   = t2.sifpart      " 
                    +"where t1.poduzece  = ? and " 
                    +"       t1.oj        = ? and " 
                    +"       t1.datumpl   between to_date(?,'dd-MM-yyyy')  and " 
                    +"                            to_date(?,'dd-MM-yyyy')  and " 
                    +"       t1.brblag  = ? and " 
                    +"       t1.tipbroja = 2 "
                    + w_filter
                    + w_order_by;


            // The binding order must match the placeholders: company, unit, start date, end date,
            // register, year.
            PreparedStatement stmt = con.prepareStatement(strsql);
            stmt.setString(1, w_poduzece);
            stmt.setString(2, w_trgovina);
            stmt.setString(3, wdatumod);
            stmt.setString(4, wdatumdo);
            stmt.setString(5, wblagaod);
            stmt.setString(6, w_godina);
            ResultSet rs   = stmt.executeQuery();

            // s_iznos is the running total of every iznospl value; it goes into the final row.
            int    w_brojpl = 0;
            String w_datumpl= "";
            String w_preime = ""; 
            String w_svrha  = "";
            double w_iznos  = 0.0;
            double s_iznos  = 0.0;

            // Two decimals with grouping, e.g. 1234567.5 becomes "1,234,567.50"; the grouping and
            // decimal symbols follow the default locale.
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            // The first header is written before any row so page one starts with title and column
            // headings.
            PageHead();
            Cell cell = null;
            Table    datatable = null;

            while (rs.next()) {

                w_brojpl  = Fun.myGetInt(rs, "brojpl");
                w_datumpl = Fun.myGetString(rs, "datumpl");
                w_preime  = Fun.myGetString(rs, "preime");
                w_svrha   = Fun.myGetString(rs, "svrha");
                w_iznos   = Fun.myGetDouble(rs, "iznospl");
                s_iznos   = s_iznos + w_iznos;

                // Each record becomes its own one-row table so fitsPage can test it alone.
                datatable = getTable(); 
                datatable.setOffset(0f);

                cell = new Cell(new Phrase("" + w_brojpl, cour08));		
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(w_datumpl, cour08));		
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(w_preime.trim(), cour08));		
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(w_svrha.trim(), cour08));		
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(fiznos.format(w_iznos), cour08));		
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);


                // If the row won't fit with a 15-point margin, a new page is started and the
                // header is repeated before the row goes in.
                if (!writer.fitsPage(datatable, 15f)) {

                    document.newPage();
                    PageHead();
                }

                document.add(datatable);

            }



            // The total row's label spans three columns and its amount spans two, filling all
            // five; the 5-point offset separates it from the last record.
            datatable = getTable();
            datatable.setOffset(5f);

            cell = new Cell(new Phrase("Sveukupno :", cour10));		
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(3);
            datatable.addCell(cell);


            cell = new Cell(new Phrase(fiznos.format(s_iznos), cour10));		
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(2);
            datatable.addCell(cell);


            if (!writer.fitsPage(datatable, 15f)) {

                document.newPage();
                PageHead();
            }

            document.add(datatable);

            // Reached only on success; on an exception the result set and statement are left open.
            rs.close();
            stmt.close();


        



        } catch (Exception e) {

            e.printStackTrace();
            reportFailed = true;

        }

    }








    /**
     * Builds the five-column borderless layout shared by the header, data and total rows so their
     * columns line up. The widths are relative weights 10, 10, 31, 31 and 8; table width is 105
     * percent.
     */
    private Table getTable() throws BadElementException, DocumentException {

        Table    datatable = new Table(5);

                 datatable.setPadding(0);
                 datatable.setSpacing(2.5f);

        float[] headerwidths = {10,10,31,31,8};
                 datatable.setWidths(headerwidths);
                 datatable.setWidth(105);
                 datatable.setAutoFillEmptyCells(true);
                 datatable.setBorderWidth(0);
                 datatable.setDefaultCellBorder(Table.NO_BORDER);
                 datatable.setDefaultRowspan(1);

        return   datatable;

    }

    /**
     * Builds a one-column, full-width, borderless table for the title lines; its offset
     * F_logoOfset leaves space above the title for the logo.
     */
    private Table getTableNaslov() throws BadElementException, DocumentException {

        Table    datatable = new Table(1);

                 datatable.setPadding(1);
                 datatable.setSpacing(0);
                 datatable.setOffset(F_logoOfset);

        float[] headerwidths = {100};
                datatable.setWidths(headerwidths);
                datatable.setWidth(100);
                datatable.setAutoFillEmptyCells(true);
                datatable.setBorderWidth(0);
                datatable.setDefaultCellBorder(Table.NO_BORDER);
                datatable.setDefaultRowspan(1);

        return   datatable;

    }

    private void PageHead() {  
        try { 

            BaseFont   wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font   cour10b = new Font(wtimes, 10, Font.BOLD);
            Font   cour10  = new Font(wtimes, 10, Font.NORMAL);
            Font   cour_naslov_b  = new Font(wtimes, 12, Font.BOLD);


            Table        tablenaslov = getTableNaslov();

            // On the first call, or when wskok is "1", the logo offset is kept. On later pages it
            // is pulled to the page's top (offset 0), since the logo is drawn only on the first page.
            if  ((prvi_prolaz != true) && (!wskok.equals("1"))) {
                tablenaslov.setOffset(0);

            }
            else {
                prvi_prolaz = false;

            }

            // The main title, in 12-point bold, centred.
            Cell cellnaslov = new Cell(new Phrase("Lista isplatnica ", cour_naslov_b ));        
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);      
            tablenaslov.addCell(cellnaslov);

            document.add(tablenaslov);





            // A fresh title table holding three stacked lines: date range, register, and year
            // scope.
            tablenaslov = getTableNaslov();

            // This takes the third character of dateFormat as the separator, for example "/" from
            // "dd/MM/yyyy". So "01/02/2024" becomes "01-02-2024". The character is replaced
            // literally.
            cellnaslov = new Cell(new Phrase("Od " + wdatumod.replace(dateFormat.substring(2, 3), "-") + " do " + wdatumdo.replace(dateFormat.substring(2, 3), "-"), cour10 ));        
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);      
            tablenaslov.addCell(cellnaslov);
            
             // setOffset only stores a value, so the repeated calls leave -8 in effect, pulling
             // this block up under the title.
             tablenaslov.setOffset(-8f);
            
            // GetNazivBL runs a query on every page header. If it throws, the catch below ends
            // PageHead after the main title, so the subtitles and column headings are skipped for
            // that page.
            cellnaslov = new Cell(new Phrase("Za blagajnu" + wblagaod + " " + GetNazivBL(w_poduzece,w_trgovina,wblagaod), cour10 ));        
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);      
            tablenaslov.addCell(cellnaslov);
            
            tablenaslov.setOffset(-8f);
            

            // Uses the same flag as the year filter in Report0, so the wording matches the rows
            // selected.
            if  (w_tekuca_godina.compareTo("1") == 0)
            {
                cellnaslov = new Cell(new Phrase("Podaci iz godine prijave ", cour10 ));        
            }
            else
            {
                cellnaslov = new Cell(new Phrase("Podaci iz svih godina ", cour10 ));        

            }
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);      
            tablenaslov.addCell(cellnaslov);
            
            tablenaslov.setOffset(-8f);

            
            document.add(tablenaslov);



            // Uses getTable so the headings line up with the data columns; each heading has only a
            // bottom border, which draws a rule under them.
            Table        zagtable1 = getTable();

            zagtable1.setOffset(5f);


            Cell   cellz = null;
            
         


            cellz  = new Cell(new Phrase("Broj isp.", cour10b ));        
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);      
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);

            cellz  = new Cell(new Phrase("Datum knj.", cour10b ));        
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);      
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            
             cellz  = new Cell(new Phrase("Ime i prezime", cour10b ));        
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);      
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);

            cellz  = new Cell(new Phrase("Svrha.", cour10b ));        
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);      
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);

            cellz  = new Cell(new Phrase("Iznos", cour10b ));        
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);      
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);


            document.add(zagtable1);




        } catch(Exception e) {

            // Errors are only printed and reportFailed stays unchanged, so the report goes on even
            // with an incomplete header.
            e.printStackTrace();

        }
    }

    /**
     * Returns the trimmed nazivbl of the first tvrbla row for company, unit and register, or ""
     * when none matches. Any failure is printed and rethrown as BMException with the original
     * message, which PageHead catches.
     */
    public String GetNazivBL(String poduzece,
                             String oj,
                             String wblagaod)
        throws BMException {
      
    String naziv = "";
      try {
       
        String  sql = "select nazivbl " +
            " from tvrbla  " +
            " where   poduzece = ?" +
            "  and oj  = ?" +
            "  and brblag = ?";
            


        PreparedStatement stmt_read = con.prepareStatement(sql);
        stmt_read.setString(1, poduzece);
        stmt_read.setString(2, oj);
        stmt_read.setString(3, wblagaod);
        ResultSet rs = stmt_read.executeQuery();

        if (rs.next()) {
            naziv = Fun.myGetString(rs, "nazivbl").trim();
        }
        else {
            naziv = "";
        }


        rs.close();
        stmt_read.close();
        return naziv;
      }
        catch (Exception sqle) {       
        sqle.printStackTrace();     
        System.out.println(sqle.getMessage()); 
        throw new BMException(sqle.getMessage());
        }
    }

    /**
     * Reads the tlogo row for the trimmed company and unit. If one exists, its values replace the
     * configured logo file, prefixed with "resources/", and the size, position and offset strings;
     * if none exists, the configured values stay. It throws only when the size and position values
     * are all "0"; other failures are printed, and otherwise it returns true.
     */
    private boolean citaj_logo() throws BMException
    {
    try {  
    String  sql = "select *  " +
      "  from tlogo " +
  	" where poduzece = ?" +
  	" and   oj       = ?";


    PreparedStatement stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece.trim());
    stmt_read.setString(2, w_trgovina.trim());
    ResultSet rs = stmt_read.executeQuery();
    
    if (rs.next())
    {
      logoFile = "resources/" + rs.getString("fileshort").trim();
      logoX    = rs.getString("logoxs").trim();
      logoY    = rs.getString("logoys").trim();
      logoposX = rs.getString("logoposxs").trim();
      logoposY = rs.getString("logoposys").trim();
      logoOfset  = rs.getString("logoofsets").trim();
      if ((logoX.compareTo("0") == 0 ) && (logoY.compareTo("0") == 0) && (logoposX.compareTo("0") == 0) && (logoposY.compareTo("0") == 0))
      {
          throw new BMException("Treba unijeti poziciju za mali logo");
       
      }
      
    }

    rs.close();
    stmt_read.close();

      
  }
  catch (BMException e) {
      
        // Rethrows the all-zero position case with the same message; catching BMException here
        // keeps it out of the general catch below, which would only print it.
        throw new BMException("Treba unijeti poziciju za mali logo");
      
  }

  catch (Exception sqle) {       
  sqle.printStackTrace();     
  System.out.println(sqle.getMessage());     
  } 
         return true;
      }



}
