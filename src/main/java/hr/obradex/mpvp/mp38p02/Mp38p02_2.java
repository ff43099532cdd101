/*
 * Builds a PDF report of stock held per supplier, with values, and hands the finished file to
 * Fun.run. The constructor reads settings through IniXml, opens one PdfWriter on the static
 * document, and calls Report0. Report0 runs one ordered query and walks it as a two-level control
 * break: a new partner starts a page group through PageHead, and a new store prints a totals row
 * through red_ukupno. The row and header helpers share state through the w_* fields and the static
 * document and writer, so they must be called in the order Report0 uses. MyPageEvents draws a
 * footer with "page N / total" on every page.
 */
package hr.obradex.mpvp.mp38p02;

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
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

public class Mp38p02_2 {
    /**
     * Static, so every instance writes into the same document and writer; only one report can be
     * built at a time.
     */
    static Document     document     = null;
    static PdfWriter    writer;
    public String databaseDirectory   ="";
    public String sNameOfPdf          ="";
    public String acrobatpath  = "";
    public String pdfDirectory        ="";
    public String dbDriver                ="";
    public String dbUrl            ="";
    public String dbUser                 ="";
    public String dbPassword             ="";
    public String logoFile            ="";
    public String logoX            ="";
    public String logoY            ="";
    public String logoposX            ="";
    public String logoposY            ="";
    public String logoOfset            ="";
    public String fontpath             ="";
    public String potpisfontpath             ="";
/**
 * Parsed from logoOfset and used as the vertical offset of every title table from getTableNaslov.
 */
public float F_logoOfset;

public Connection con;
public String naziv_cjenika        ="St_zal_za_dobavljaca_";
public  String w_poduzece         ="0";
public  String w_nivo             ="0";
public  String w_skladiste        ="0";
public  String w_trgovina         ="0";
public  String w_godina           ="0";
public  String w_status           ="0";
public  String w_operater         ="0";
public  int w_siftrgod     = 0;
public  int w_siftrgdo     = 0;
public  int w_sifpart     = 0;
/**
 * Partner of the page group being printed; 0 means no row has been read yet, which is how Report0
 * knows to print the first PageHead.
 */
public  int w_oldsifpart     = 0;
public  String w_ddd     = "";
public  String w_dday    = "";
public  String w_dmonth  = "";
public  String w_dyear   = "";
public  String w_nazmje  ="";
public  String w_nazpart ="";
public  String w_naziv_kase="";
public  int    w_sifart   =0;
public  int    w_siftrg   =0;
public  int    w_siftrgs   =0;

public  String  w_nazart  ="";
public  String  w_naztrg  ="";
public  int    w_sifartod   =0;
public  int    w_sifartdo   =0;
public  int    w_robod      =0;
public  int    w_robdo      =0;
public  double w_nabcije    =0;
public  double w_marza      =0;
public  double w_mpcije     =0;
public  double w_kolicina   =0;
/**
 * Running totals for the current store, each summed as unit value times stock quantity; red_ukupno
 * prints them and Report0 then resets them to zero.
 */
public  double w_sum_nabcije    =0;
public  double w_sum_marza      =0;
public  double w_sum_mpcije     =0;
public  double w_sum_kolicina   =0;
public  double w_pstp           =0;
public  int wbrojac  =0;
public int ppppp=0;
public int i=0;
/**
 * Vertical offset given to the next article row; 10 for the first row after the opening header, -5
 * after any row has been printed.
 */
public int w_ofset = 0;
public double  pom_calc = 0.0;

/**
 * Expects at least 16 arguments: args[7]–args[9] and args[12]–args[15] must parse as int, or
 * NumberFormatException leaves the constructor before any PDF is opened. args[10] and args[11] are
 * dates read later by PageHead. An args[7] of 0 removes the partner filter from the query, so
 * every partner gets its own page group.
 */
public Mp38p02_2(String[] args) {

        super();
        w_poduzece         =args[0];
        w_nivo             =args[1];
        w_skladiste        =args[2];
        w_trgovina         =args[3];
        w_godina           =args[4];
        w_status           =args[5];
        w_operater         =args[6];

        w_sifpart          = Integer.parseInt(args[7]);
        w_siftrgod         = Integer.parseInt(args[8]);
        w_siftrgdo         = Integer.parseInt(args[9]);
        w_sifartod         = Integer.parseInt(args[12]);
        w_sifartdo         = Integer.parseInt(args[13]);
        w_robod            = Integer.parseInt(args[14]);
        w_robdo            = Integer.parseInt(args[15]);


     // IniXml must be loaded before IniXml.opcije is read; a failure is only printed, and every
     // later lookup then falls back to "N/A".
     try {
    IniXml.IniXml();
     }
    catch (Exception ep) {
        ep.printStackTrace();
    }

    databaseDirectory   = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory        = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath  = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver           = IniXml.opcije.get("dbDriver","N/A");
    dbUrl              = IniXml.opcije.get("dbUrl","N/A");
    dbUser             = IniXml.opcije.get("dbUser","N/A");
    dbPassword         = IniXml.opcije.get("dbPassword","N/A");
    fontpath         = IniXml.opcije.get("fontpath","N/A");
    potpisfontpath         = IniXml.opcije.get("potpisfontpath","N/A");

    // Fallback name, kept only if the temporary file below cannot be created.
    sNameOfPdf = pdfDirectory + naziv_cjenika +  "-" + args[7].trim() + ".pdf";
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_cjenika);
    try{
       // createTempFile puts generated characters between the prefix and ".pdf" inside
       // pdfDirectory, so each run gets its own file; the canonical path then replaces the
       // fallback name.
       pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
       sNameOfPdf = pdffile1.getCanonicalPath();
    }
    catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }



    logoFile           = IniXml.opcije.get("logoFile","N/A");
    logoX              = IniXml.opcije.get("logoX","N/A");
    logoY              = IniXml.opcije.get("logoY","N/A");
    logoposX              = IniXml.opcije.get("logoposX","N/A");
    logoposY              = IniXml.opcije.get("logoposY","N/A");
    logoOfset              = IniXml.opcije.get("logoOfset","N/A");
    // logoOfset must be a number: this parse sits outside every try, so "N/A" or any other text
    // throws NumberFormatException out of the constructor.
    F_logoOfset=Float.parseFloat(logoOfset);

    try {

        // A4 with left/right margins of 26 points and top/bottom margins of 25 points.
        document = new Document(PageSize.A4,26,26,25,25);
        writer = PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
        MyPageEvents events = new MyPageEvents();
        // The page event is registered before open(), so its onOpenDocument can create the footer
        // font and template before the first page ends.
        writer.setPageEvent(events);
        // Dodam opcione podatke u pdf
        document.addAuthor("Acme Informatika d.o.o.");
        document.addCreator("Mp/Vp.java ver. 1.04");
        document.addSubject(Fun.Convert("Stanje zaliha za dobavljača "));
        document.open();
           // All content has to be added between open() and close(); close() also fires
           // onCloseDocument, which writes the total page count.
           Report0(args);
        document.close();




  try{
        // con is opened in Report0; a failure here, including a null con, is caught by this inner
        // try, so Fun.run still runs.
        con.close();
     }
    catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
    }

        String[] ppp = new String[1];
        ppp[0]=sNameOfPdf;
        // Runs only if the document part above did not throw; otherwise the outer catch skips it.
        Fun.run(ppp);



    } catch(Exception e) {
        e.printStackTrace();
    }

 }

/**
 * Opens the connection, runs the report query and emits every page. Each pass of the outer loop
 * prints one partner's group; the inner loop reads rows until the partner changes or the rows run
 * out. The SQL orders rows by sifpart, siftrg and sifart, which the break logic depends on. Any
 * exception ends the report at that point, and the outer catch only prints it.
 */
private void Report0(String[] args) {
     try {
         int w_newsifpart     =0;
         boolean boProlaz = true;
         boolean bisEof = false;
         w_poduzece         = args[0];
         w_nivo             = args[1];
         w_skladiste        = args[2];
         w_trgovina         = args[3];
         w_godina           = args[4];
         w_status           = args[5];
         w_operater         = args[6];

         w_sifpart          = Integer.parseInt(args[7]);
         w_siftrgod         = Integer.parseInt(args[8]);
         w_siftrgdo         = Integer.parseInt(args[9]);
         String ddd = args[10].trim();
         ddd.substring(0,2);
         ddd.substring(3,5);
         ddd.substring(6);
         String ddd_1 = args[11].trim();
         ddd_1.substring(0,2);
         ddd_1.substring(3,5);
         ddd_1.substring(6);
         w_sifartod         = Integer.parseInt(args[12]);
         w_sifartdo         = Integer.parseInt(args[13]);
         w_robod            = Integer.parseInt(args[14]);
         w_robdo            = Integer.parseInt(args[15]);


        try {
               String databaseDriverName = dbDriver;
               // Creating an instance of the named driver class lets DriverManager find it; a
               // failure leaves con null, and prepareStatement below then throws into the outer
               // catch.
               Class.forName(databaseDriverName).newInstance();
               con = DriverManager.getConnection(dbUrl ,dbUser, dbPassword);
         }
         catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
           }

    // The font file is embedded with the Cp1250 encoding; every helper below loads it again the
    // same way.
    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
Font cour8   = new Font(wtimes, 8f, Font.NORMAL);
Font cour10b = new Font(wtimes, 12f, Font.BOLD);

String sql = "";
// The margin column is jmpmarza plus jrabat when formula is 1, and jmpmarza alone otherwise; stock
// comes from tzalihe_mp for the year bound to the first parameter.
sql =    "select t1.sifpart,  t1.siftrg ,  t1.sifart ,  t2.sifrogr,  t3.kolzal , "+
		 " t3.vrizal ,  jnabvrije ,  mpcije  ,  "+
		 " (case when (t1.formula=1)         "+
		 "then ( t1.jmpmarza  + t1.jrabat   )         "+
		 "else (t1.jmpmarza ) end)  as marza  "+
		 "  from tprista_mp t1 " +
		 "       left join tartikli t2" +
		 "   on   " +
		 "                 t2.poduzece = t1.poduzece and "+
		 "                 t2.sifart   = t1.sifart       "   +
		 "       left join tzalihe_mp t3" +
		 "   on   " +
		 "                 t3.poduzece = t1.poduzece and " +
		 "                 t3.godzal   = ?   and "+
		 "                 t3.siftrg   = t1.siftrg and "  +
		 "                 t3.sifart   = t1.sifart       "+
		 "       left join tcijene t5   on   "  +
		 "                 t5.poduzece = t1.poduzece and " +
		 "                 t5.siftrg   = t1.siftrg and " +
		 "                 t5.sifart   = t1.sifart       "+
		 " where t1.poduzece = ?";
		 // w_sifpart is an int parsed from args[7], so concatenating it adds only digits to the
		 // SQL.
		 if (w_sifpart !=0 )
		 {
		 	sql =  sql + " and t1.sifpart = "+ w_sifpart;

		 }
		 // These WHERE conditions on t5 and t3 drop rows that have no price or stock match (a NULL
		 // fails <> 0), so only items with non-zero stock reach the report. The ORDER BY keeps all
		 // rows of one partner together, and within it all rows of one store, which the control
		 // breaks below require.
		 sql =  sql + " and  t1.sifart = t5.sifart "+
		 " and  t1.bropri = t5.bropri "+
		 " and  t1.brstapri = t5.brstapri "+
		 " and  t1.kolicina  <> 0 "+
		 " and  t3.kolzal    <> 0 "+
		 " and  t1.siftrg  between  " + w_siftrgod + " and " + w_siftrgdo +
		 " and  t1.sifart   between  "+  w_sifartod +
		 " and " +  w_sifartdo +
		 " and  t2.sifrogr  between  "+ w_robod +
		 " and "+  w_robdo +
		 " group by t1.sifpart, t1.siftrg,t2.sifrogr, t1.sifart,t3.kolzal,t3.vrizal,jnabvrije ,mpcije,marza"+
		 " order by t1.sifpart, t1.siftrg, t1.sifart";
       Fun.MyDebug(sql);

       // A scroll-insensitive result set is needed because the partner break steps back one row
       // with rs.previous().
       PreparedStatement stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
       stmt.setString(1, w_godina.trim());
       stmt.setString(2, w_poduzece.trim());
       ResultSet  rs = stmt.executeQuery();
        // Store used if red_ukupno runs before any row: with an empty result, the loop below
        // prints one totals row of zeros under this store's name.
        w_siftrgs =  Integer.parseInt(w_trgovina.trim());
        w_ofset =  10;
        // One pass per partner; the pass ends either by a break on a partner change, with bisEof
        // false, or by running out of rows, with bisEof true.
        while (!bisEof) //Glavni loop
        {

       // True only after a partner break, because rows come in ascending sifpart order and the
       // stepped-back row holds the larger new partner code; that triggers the next group's
       // header.
       if ( w_sifpart   < w_newsifpart )
          {
          w_sifpart = w_newsifpart;
          PageHead(args);
         }

       w_nabcije  = 0;
       w_marza    = 0;
       w_mpcije   = 0;
       w_kolicina = 0;
       // Assume this pass is the last until a partner change proves otherwise.
       bisEof = true;
       boProlaz = true;
          while ( rs.next())
          {

       w_newsifpart = Fun.myGetInt(rs,"sifpart");

      // The first row ever, when w_oldsifpart is 0, prints the opening header. Any later change
      // pushes the row back so the next outer pass reads it again, and ends this pass.
      if ((w_oldsifpart   != w_newsifpart) ) //za nove podjele
              {
                if ( w_oldsifpart   == 0 )
                    {
                    w_oldsifpart    = w_newsifpart;
                    w_sifpart    = w_newsifpart;
                    PageHead(args);
                    w_ofset = 10;
                    }

                  else  // novi partner: vrati red i nastavi u vanjskoj petlji
                    {
                    bisEof = false;
                    rs.previous();
                    w_oldsifpart = w_newsifpart;
                    break;
                    }

              }
             w_sifpart = w_newsifpart;
           // For the first row of each pass, the store is recorded so it does not count as a store
           // change and no empty totals row is printed.
           if (boProlaz )
              {
              boProlaz = false;
              w_siftrgs = Fun.myGetInt(rs,"siftrg");
              }
              w_siftrg  = Fun.myGetInt(rs,"siftrg");
              w_sifart   = Fun.myGetInt(rs,"sifart");

              w_nabcije  = Fun.myGetDouble(rs,"jnabvrije");
              w_marza    = Fun.myGetDouble(rs,"marza");
              w_mpcije   = Fun.myGetDouble(rs,"mpcije");
              w_kolicina = Fun.myGetDouble(rs,"kolzal");

        // Totals for the store just finished are printed while w_siftrgs still names it; only then
        // do the store and the sums switch to the new one.
        if ((w_siftrgs   != w_siftrg) ) //za nove trgovine
              {
              red_ukupno(args);
              w_siftrgs = w_siftrg;
              w_sum_nabcije    = 0;
              w_sum_marza      = 0;
              w_sum_mpcije     = 0;
              w_sum_kolicina   = 0;

              }


          // The row is printed before its values are added, so a store change always closes the
          // old totals before this row's amounts are counted. Example: kolzal 4 and jnabvrije 2.5
          // print 10.000 in the row and add 10 to w_sum_nabcije.
          red_liste(args);
          w_sum_nabcije    += w_nabcije   * w_kolicina;
          w_sum_marza      += w_marza     * w_kolicina;
          w_sum_mpcije     += w_mpcije    * w_kolicina;
          w_sum_kolicina   += w_kolicina;
          w_ofset     = -5;
          } //Kraj rs next

       // Closes the last store of this partner; the sums are reset so the next partner starts from
       // zero.
       red_ukupno(args);
       w_sum_nabcije    = 0;
       w_sum_marza      = 0;
       w_sum_mpcije     = 0;
       w_sum_kolicina   = 0;

       Table zagk = getTableZagk();
       zagk.setOffset(5f);
       Cell cellz = new Cell(new Phrase(" ",cour10b ));
       Table crta = getTableCrta();
       cellz = new Cell(new Phrase("",cour8));
       crta.addCell(cellz);
       // The rule table is pulled up 15 points toward the totals row, and the new page then
       // separates partners.
       crta.setOffset(-15f);
       document.add(crta);

       document.newPage();
       }  // Kraj :bisEof

       // Reached only if no exception occurred; otherwise the result set and statement are left to
       // the connection close in the constructor.
       rs.close();
       stmt.close();


} catch(Exception e) {
            e.printStackTrace();
        }
}

/**
 * A one-column table with only a bottom border; added with one empty cell, it draws a horizontal
 * rule across the page.
 */
private Table getTableCrta() throws BadElementException, DocumentException {
    Table datatable = new Table(1);
		datatable.setPadding(1f);
        datatable.setSpacing(0f);
        float[] headerwidths = {100f};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.BOTTOM);
        datatable.setBorderWidth(0f);
        datatable.setDefaultRowspan(1);
   return(datatable);
}


/**
 * The grid for article and totals rows: six borderless columns whose relative widths add up to
 * 100, so each one is a percentage of the full width.
 */
private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(6);
		datatable.setPadding(0f);
        datatable.setSpacing(6f);
        float[] headerwidths = {10f,35f,12f,15f,13f,15f};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
   return(datatable);
 }


/**
 * A one-column, borderless, full-width table for title lines; its offset comes from the logoOfset
 * setting until a caller overrides it.
 */
private Table getTableNaslov() throws BadElementException, DocumentException {
    Table datatable = new Table(1);
	datatable.setPadding(1f);
    datatable.setSpacing(0f);
    datatable.setOffset(F_logoOfset);
    float[] headerwidths = {100f};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0f);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
return(datatable);
}

/**
 * The same six-column grid as getTable, but with thin top and bottom borders; used for the column
 * header rows.
 */
private Table getTableZaglavlje1() throws BadElementException, DocumentException {
Table datatable = new Table(6);
		datatable.setPadding(0f);
        datatable.setSpacing(4f);
        float[] headerwidths = {10f,35f,12f,15f,13f,15f};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0.1f);
        datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
        datatable.setDefaultRowspan(1);
   return(datatable);
  }

/**
 * Same six-column grid as getTable, with 4 points of spacing instead of 6.
 */
private Table getTableZagk() throws BadElementException, DocumentException {
    Table datatable = new Table(6);
		datatable.setPadding(0f);
        datatable.setSpacing(4f);
        float[] headerwidths = {10f,35f,12f,15f,13f,15f};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
   return(datatable);
 }


 /**
  * Prints one article row from the current w_sif* and w_* values, first loading the article name
  * through citaj_artikal. The three value columns are quantity times unit value. The format gives
  * three decimals with a thousands separator from the default locale, so 1234.5 prints as
  * 1,234.500 where that separator is a comma. If the row does not fit, a new page gets the column
  * header from Glava before the row is added.
  */
 private void red_liste(String[] args)  {     // red artikla u tabeli liste

citaj_artikal();

    try {
        BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
        Font cour10b = new Font(wtimes, 10f, Font.NORMAL);
        DecimalFormat f_cijena3 = new DecimalFormat("#####,##0.000");

   Table datatable = getTable();
        datatable.setOffset(-13);
        Cell cell = null;
    cell = new Cell(new Phrase ( w_sifart + ""  ,cour10b));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    datatable.addCell(cell);

       cell = new Cell(new Phrase ( Fun.Convert(w_nazart.trim()) ,cour10b));
    cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase ( f_cijena3.format(w_kolicina) ,cour10b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase ( f_cijena3.format(w_kolicina * w_nabcije) ,cour10b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

     cell = new Cell(new Phrase ( f_cijena3.format(w_kolicina * w_marza) ,cour10b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);

    cell = new Cell(new Phrase ( f_cijena3.format(w_kolicina * w_mpcije) ,cour10b));
    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
    datatable.addCell(cell);


            // The -13 set above is overwritten here, so w_ofset from Report0 decides the spacing.
            datatable.setOffset(w_ofset);
             if( !writer.fitsPage(datatable) ) {

             document.newPage();
             Glava(args);
             }
                document.add(datatable);
    } catch(Exception e) {
        e.printStackTrace();
    }

}

/**
 * Prints a rule and then the totals row for store w_siftrgs, whose name is loaded first by
 * citaj_trgovinu. The label spans the first three columns, so the three sums fall under the value
 * columns. The quantity total is not printed. A page break before the rule repeats only the column
 * header. A page break before the totals row repeats the full PageHead, including the partner
 * title, and pulls the row up 15 points.
 */
private void red_ukupno(String[] args)  {     // zbirni red za trgovinu
citaj_trgovinu();

        try {
            BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
            Font cour8 = new Font(wtimes, 8f, Font.NORMAL);
            Font cour4b = new Font(wtimes, 4f, Font.BOLD);

            Font cour10b = new Font(wtimes, 12f, Font.BOLD);
            Font cour10 = new Font(wtimes, 12f, Font.NORMAL);
         DecimalFormat f_cijena3 = new DecimalFormat("#####,##0.000");
              Table crta = getTableCrta();
                Cell cellz = new Cell(new Phrase ("",cour8 ));
                crta.addCell(cellz);
                crta.setOffset(0f);
                if( !writer.fitsPage(crta) ) {

                document.newPage();
                Glava(args);
                }
                document.add(crta);

    Table zagtable1 = getTableZaglavlje1();
        Cell cellz2 = new Cell(new Phrase (" ",cour10b ));

        // The table with borders built above is discarded, so the totals row is borderless.
        zagtable1 = getTable();
        zagtable1.setOffset(0f);
        cellz2 = new Cell(new Phrase (Fun.Convert("Ukupno za trgovinu " + w_siftrgs + " - " +  w_naztrg.trim()),cour10b ));
        cellz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cellz2.setColspan(3);
        zagtable1.addCell(cellz2);

        cellz = new Cell(new Phrase (f_cijena3.format(w_sum_nabcije),cour10 ));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);

        cellz = new Cell(new Phrase (f_cijena3.format(w_sum_marza),cour10 ));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);

	    cellz = new Cell(new Phrase (f_cijena3.format(w_sum_mpcije),cour10 ));
        cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        zagtable1.addCell(cellz);

    if( !writer.fitsPage(zagtable1) ) {

    document.newPage();
    PageHead(args);
    zagtable1.setOffset(-15f);
    }
    document.add(zagtable1);

  } catch(Exception e) {
            e.printStackTrace();
        }
    }



/**
 * Prints the store line that opens a partner's group; it relies on the caller having just filled
 * w_naztrg for w_siftrgs through citaj_trgovinu.
 */
private void stampaj_trgovinu()  {   // red zaglavlja za trgovinu

    try {
        BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
        Font cour4b = new Font(wtimes, 4f, Font.BOLD);
        Font cour10b = new Font(wtimes, 12f, Font.BOLD);

        Table zagtable1 = getTableZaglavlje1();
        Cell cellz2 = new Cell(new Phrase (" ",cour10b ));

        zagtable1 = getTable();
                 cellz2 = new Cell(new Phrase (Fun.Convert("Trgovina  " + w_siftrgs + " - " +  w_naztrg.trim() ),cour10b ));
                 cellz2.setHorizontalAlignment(Cell.ALIGN_LEFT);
                 cellz2.setColspan(3);
                 zagtable1.addCell(cellz2);

				  document.add(zagtable1);

   } catch(Exception e) {
           e.printStackTrace();
       }
 }

/**
 * Prints the header of a partner group: the title with the partner code and name, the article and
 * goods-group ranges, the date range, the current store line and the column header row. It reads
 * w_sifpart and w_siftrgs, so those must be set before the call. args[10] and args[11] must be at
 * least six characters long, laid out as dd.mm.yyyy: the day is taken from positions 0–1, the
 * month from 3–4 and the year from position 6 on. A shorter string throws, and the catch then
 * leaves the rest of the header unprinted.
 */
private void PageHead(String[] args)  {
try {
BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
Font cour4b = new Font(wtimes, 4f, Font.BOLD);
Font cour10 = new Font(wtimes, 10f, Font.NORMAL);
Font cour10b = new Font(wtimes, 10f, Font.BOLD);
Font cour_naslov_b = new Font(wtimes, 14f, Font.BOLD);


	citaj_partnera();

	Table tablenaslov = getTableNaslov();
	Cell cellnaslov = new Cell(new Phrase (Fun.Convert("Stanje zaliha za dobavljača (sa vrijednostima)   " +w_sifpart + " - " +  w_nazpart.trim()) ,cour_naslov_b));
	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	tablenaslov.addCell(cellnaslov);
	// 0 at the page's top: a negative offset prints the lines below over the title
	tablenaslov.setOffset(0);
	document.add(tablenaslov);


	// The ranges are parsed again from args rather than taken from the fields, so the printed
	// ranges always match the command line.
	w_sifartod         = Integer.parseInt(args[12]);
	w_sifartdo         = Integer.parseInt(args[13]);
	w_robod            = Integer.parseInt(args[14]);
	w_robdo            = Integer.parseInt(args[15]);

	tablenaslov = getTableNaslov();
	   cellnaslov = new Cell(new Phrase (Fun.Convert("Od artikla " + w_sifartod + " do  "  + w_sifartdo) ,cour10));
	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	tablenaslov.addCell(cellnaslov);
	// Each subtitle line moves 10 points up to sit closer to the line above it.
	tablenaslov.setOffset(-10);
	document.add(tablenaslov);


	tablenaslov = getTableNaslov();
	   cellnaslov = new Cell(new Phrase (Fun.Convert("Od robne grupe " + w_robod + " do  "  + w_robdo) ,cour10));
	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	tablenaslov.addCell(cellnaslov);
	tablenaslov.setOffset(-10);
	document.add(tablenaslov);



	String ddd = args[10].trim();
	String  dday = ddd.substring(0,2);
	String  dmonth   = ddd.substring(3,5);
	String dyear    = ddd.substring(6);

	String ddd_1 = args[11].trim();
	String  dday_1 = ddd_1.substring(0,2);
	String  dmonth_1   = ddd_1.substring(3,5);
	String dyear_1   = ddd_1.substring(6);

	tablenaslov = getTableNaslov();
	   cellnaslov = new Cell(new Phrase (Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." + " do  "   + dday_1 + "." + dmonth_1 + "." + dyear_1+ "." ) ,cour10));
	cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	tablenaslov.addCell(cellnaslov);
	tablenaslov.setOffset(-10);
	document.add(tablenaslov);


  citaj_trgovinu();
  stampaj_trgovinu();

// The same six captions as in Glava, which repeats them after page breaks; any change to the
// columns must be made in both places and in getTable.
Table zagtable1 = getTableZaglavlje1();
Cell cellz = new Cell(new Phrase (" ",cour10b ));

cellz = new Cell(new Phrase (Fun.Convert("Šifra\n artikla"),cour10b));
cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
zagtable1.addCell(cellz);

cellz = new Cell(new Phrase (Fun.Convert("Naziv"),cour10b ));
cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
zagtable1.addCell(cellz);

cellz = new Cell(new Phrase (Fun.Convert("Količina"),cour10b));
cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
zagtable1.addCell(cellz);

cellz = new Cell(new Phrase (Fun.Convert("Neto\n Nabavna"),cour10b));
cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
zagtable1.addCell(cellz);

cellz = new Cell(new Phrase (Fun.Convert("Marža\n +rabat"),cour10b));
cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
zagtable1.addCell(cellz);

cellz = new Cell(new Phrase (Fun.Convert("MP.VRIJE."),cour10b));
cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
zagtable1.addCell(cellz);

zagtable1.setOffset(0f);
document.add(zagtable1);

} catch(Exception e) {
        e.printStackTrace();
    }
}


/**
 * Repeats only the column header row, 10 points higher, at the top of a page opened by a row that
 * did not fit.
 */
private void Glava(String[] args)  {
    try {
    BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250", true);
    Font cour4b = new Font(wtimes, 4f, Font.BOLD);
    Font cour10 = new Font(wtimes, 10f, Font.NORMAL);
    Font cour10b = new Font(wtimes, 10f, Font.BOLD);
    Font cour_naslov_b = new Font(wtimes, 14f, Font.BOLD);


	Table zagtable1 = getTableZaglavlje1();
	Cell cellz = new Cell(new Phrase (" ",cour10b ));

	cellz = new Cell(new Phrase (Fun.Convert("Šifra\n artikla"),cour10b));
	cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
	zagtable1.addCell(cellz);

	cellz = new Cell(new Phrase (Fun.Convert("Naziv"),cour10b ));
	cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
	zagtable1.addCell(cellz);

	cellz = new Cell(new Phrase (Fun.Convert("Količina"),cour10b));
	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	zagtable1.addCell(cellz);

	cellz = new Cell(new Phrase (Fun.Convert("Neto\n Nabavna"),cour10b));
	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	zagtable1.addCell(cellz);

	cellz = new Cell(new Phrase (Fun.Convert("Marža\n +rabat"),cour10b));
	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	zagtable1.addCell(cellz);

	cellz = new Cell(new Phrase (Fun.Convert("MP.VRIJE."),cour10b));
	cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
	zagtable1.addCell(cellz);

	zagtable1.setOffset(-10f);
	document.add(zagtable1);

    } catch(Exception e) {
            e.printStackTrace();
        }
 }


/**
 * Footer printer: onEndPage writes the text and page number, and leaves a shared 50×50 template
 * where the total page count is later filled in by onCloseDocument.
 */
private class MyPageEvents extends PdfPageEventHelper {
    PdfContentByte cb;
    PdfTemplate template;
     BaseFont bf = null;

    public void onOpenDocument(PdfWriter writer, Document document) {
        try {
             // Helvetica is a built-in PDF font, so it is not embedded; Cp1252 limits the footer
             // to that character set.
             bf = BaseFont.createFont("Helvetica","Cp1252", false);

             cb = writer.getDirectContent();
             template = cb.createTemplate(50, 50);
        }
        catch(DocumentException de) {
        }
        catch(IOException ioe) {
        }
    }
    public void onEndPage(PdfWriter writer, Document document) {
    cb.beginText();
    String potpis = "Acme Informatika";
      cb.setFontAndSize(bf,4);
      // 4-point signature text centred at x 24, y 14, near the bottom-left corner.
      cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis,24,14,0);
      int pageN = writer.getPageNumber();
      String text = "Strana   " + pageN+"  /  ";
      cb.setFontAndSize(bf, 8);
        // The text is right-aligned so that it ends at x 534; the template is placed at that same
        // point, so the total appears right after the slash.
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
    cb.endText();

    cb.addTemplate(template, 534, 18);
    }

    /**
     * When the document closes, the page counter is already one past the last page, hence the -1:
     * a 3-page report reads 4 here and writes 3 into every footer.
     */
    public void onCloseDocument(PdfWriter writer, Document document) {
        template.beginText();
        template.setFontAndSize(bf, 8);
        template.showText(String.valueOf(writer.getPageNumber()-1));
        template.endText();
    }
  } /* Kraj privatne klase MyPageEvents */

/**
 * Loads the name of partner w_sifpart into w_nazpart, or one of two fallback texts when there is
 * no row or the read fails. A database error is only printed and leaves w_nazpart unchanged. The
 * return value is always true.
 */
private boolean citaj_partnera(){

PreparedStatement stmt_read = null;
ResultSet  rs = null;
try {
    String sql =  "select poduzece, " +
        "       nazpart1    "+
        "from tpartner  where poduzece = ?"+
        " and   sifpart =  "+   w_sifpart +" order by sifpart";

    stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece.trim());
    rs = stmt_read.executeQuery();
if(rs.next()){
    try {
        w_nazpart = rs.getString("nazpart1");
    }
    catch (Exception sqle) {
       w_nazpart ="Nema partnera";
    }
 }
     else {
          w_nazpart ="Nije našao partnera";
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
 * Loads the name of article w_sifart into w_nazart, with the same fallback pattern as
 * citaj_partnera; red_liste calls it once for every printed row.
 */
private void citaj_artikal(){
PreparedStatement stmt_read = null;
ResultSet  rs = null;
try {
    String sql =  "select poduzece, " +
        "       nazart    "+
        "from tartikli  where poduzece = ?"+
        " and   sifart =  "+   w_sifart + " order by sifart" ;

    stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece.trim());
    rs = stmt_read.executeQuery();
if(rs.next()){
    try {
    	w_nazart = rs.getString("nazart");
    }
    catch (Exception sqle) {
       w_nazart ="Nema artikla";
    }
 }
     else {
          w_nazart ="Nije našao artikal";
        }
	rs.close();
    stmt_read.close();

} catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
}


/**
 * Looks up the store w_siftrgs and puts its partner name in w_naztrg.
 */
private boolean citaj_trgovinu()
{
PreparedStatement stmt_read = null;
ResultSet  rs = null;
try {
    String sql =  "select t1.poduzece, " +
        "       t1.siftrg  , "+
        "       t1.sifpart , "+
        "       t2.nazpart1    "+
        "from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"+
        " and   t2.poduzece = ?"+
        " and   t1.siftrg   = ?" +
        " and   t1.sifpart = t2.sifpart " +
        " order by 1,2";

    // Company code is bound twice, once for each table, and the store number is bound as text
    // through String.valueOf.
    stmt_read = con.prepareStatement(sql);
    stmt_read.setString(1, w_poduzece.trim());
    stmt_read.setString(2, w_poduzece.trim());
    stmt_read.setString(3, String.valueOf(w_siftrgs));
    rs = stmt_read.executeQuery();

   if(rs.next()){

    try {
    	 // naziv skracen na 35 znakova; kraci naziv ide cijeli
    	 w_naztrg = rs.getString(4).substring(0,35);
    }
  catch (Exception sqle)
     {
       w_naztrg = rs.getString(4);
    }
    }
   else
   {
   // With no matching store row, this text is printed in place of the store name.
   w_naztrg ="Trgovina misteriozno nestala!";
   }

	rs.close();
    stmt_read.close();

} catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
return true;
}


}
