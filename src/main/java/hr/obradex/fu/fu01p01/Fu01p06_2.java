/*
 * Builds a PDF that lists customer payments summed per municipality code, for one company and
 * year, a date range and a set of accounts, and then hands the file to Fun.run. The constructor
 * reads settings from IniXml and takes twelve positional arguments. It checks the two dates,
 * creates a uniquely named file in pdfDirectory and opens the document, and only then calls
 * Report0. Report0 opens the connection kept in con and writes everything: PageHead for the
 * heading, then one table per municipality row and a closing total. citaj_naziv_opcine relies on
 * that same connection, and every table is shaped by getTable so that the columns line up.
 */
package hr.obradex.fu.fu01p01;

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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * All work happens in the constructor; an instance holds the arguments, the open document and the
 * connection for one report run.
 */
public class Fu01p06_2 
{

  /**
   * Created in the constructor; Report0 and PageHead add tables to it, and PageHead draws the logo
   * through writer's direct content.
   */
  Document document = null;
  PdfWriter writer;

  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";

  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";

  String logoFile = "" ;
  String logoX = "" ;
  String logoY = "" ;
  String logoposX = "" ;
  String logoposY = "" ;
  String logoposXr = "" ;
  String logoposYr = "" ;
  String logoOfset = "" ;
  String fontpath   = "" ;
  String fontpathb  = "" ;

  /**
   * Parsed from logoOfset outside any try, so a non-numeric or missing ("N/A") value throws
   * NumberFormatException out of the constructor before the document is opened.
   */
  float F_logoOfset = 0 ;

  Connection con;

  /**
   * Used as the prefix of the temporary PDF file name.
   */
  String naziv_liste = "Spisak_uplata_kupaca_po_opcinama_" ;

  /**
   * Copied from p[0] to p[6]; w_poduzece and w_godina are parsed with Integer.parseInt and written
   * into the SQL text.
   */
  String w_poduzece = "0" ;
  String w_nivo     = "0" ;
  String w_skladiste= "0" ;
  String w_trgovina = "0" ;
  String w_godina   = "0" ;
  String w_status   = "0" ;
  String w_operater = "0" ;

  String w_datumod  = "" ;
  String w_datumdo  = "" ;
  /**
   * Comma-separated account numbers from p[9]; each part is trimmed and parsed as a long, and the
   * raw text is printed in the heading.
   */
  String w_konta    = "" ;
  String w_odobr    = "" ;
  String w_doobr    = "" ;
  Date    wd_datumod ;
  Date    wd_datumdo ;

  /**
   * stdateFormat formats the dates printed in the heading, while dateFormat, which can be replaced
   * by the config key, parses the input dates.
   */
  String stdateFormat = "dd.MM.yyyy";
  String dateFormat = "dd/MM/yyyy";



  long GD_konto = 0;

  String GD_nazkon = "";

  PreparedStatement pstm = null ;
  PreparedStatement pstm1 = null ;
  PreparedStatement pstm2 = null ;
  PreparedStatement pstm3 = null ;


  /**
   * p must have at least twelve elements, or an ArrayIndexOutOfBoundsException is thrown. Date
   * errors and report errors reach the caller as BMException.
   */
  public Fu01p06_2(String p[])
   throws BMException
  {

   try
   {
    // A failure here is only printed, and the constructor carries on to the opcije lookups.
    IniXml.IniXml();
   }
   catch(Exception ep)
   {
    ep.printStackTrace();
   }

   databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
   pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
   acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

   dbDriver = IniXml.opcije.get("dbDriver","N/A");
   dbUrl = IniXml.opcije.get("dbUrl","N/A");
   dbUser = IniXml.opcije.get("dbUser","N/A");
   dbPassword = IniXml.opcije.get("dbPassword","N/A");
   dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

   // A first guess at the name; it is replaced at 166, but if createTempFile fails this
   // pdfDirectory + prefix + ".pdf" path is the one written.
   sNameOfPdf = pdfDirectory + naziv_liste + ".pdf" ;

   w_poduzece = p[0] ;
   w_nivo     = p[1] ;
   w_skladiste= p[2] ;
   w_trgovina = p[3] ;
   w_godina   = p[4] ;
   w_status   = p[5] ;
   w_operater = p[6] ;

   w_datumod  = p[7];
   w_datumdo  = p[8];
   w_konta    = p[9];
   w_odobr    = p[10];
   w_doobr    = p[11];

   // SimpleDateFormat is lenient by default, so an out-of-range day or month rolls over into a
   // later date instead of failing.
   SimpleDateFormat df = new SimpleDateFormat(dateFormat);

   try
   {
    wd_datumod  = df.parse(w_datumod) ;
   }
   catch(Exception ep)
   {
    throw new BMException(Fun.Convert("Unesi po~etni datum"));
   }

   try
   {
    wd_datumdo  = df.parse(w_datumdo) ;
   }
   catch(Exception ep)
   {
    throw new BMException(Fun.Convert("Unesi krajnji datum"));
   }

   // Only a start strictly after the end is rejected, so a one-day range with equal dates is
   // accepted.
   if(wd_datumod.after(wd_datumdo))
       throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));

   File pdffile3 = new File(pdfDirectory);
   File pdffile1 = new File(naziv_liste);
   try
   {
    // createTempFile puts generated characters between the prefix and ".pdf", so each run writes a
    // new file and does not overwrite earlier reports.
    pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
    sNameOfPdf = pdffile1.getCanonicalPath();
   }
   catch (Exception sqle)
   {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
   }


   logoFile = IniXml.opcije.get("logoFile","N/A");
   logoX = IniXml.opcije.get("logoX","N/A");
   logoY = IniXml.opcije.get("logoY","N/A");
   logoposX = IniXml.opcije.get("logoposX","N/A");
   logoposY = IniXml.opcije.get("logoposY","N/A");
   logoposXr = IniXml.opcije.get("logoposXr","N/A");
   logoposYr = IniXml.opcije.get("logoposYr","N/A");
   logoOfset = IniXml.opcije.get("logoOfset","N/A");
   fontpath = IniXml.opcije.get("fontpath","N/A");
   fontpathb = IniXml.opcije.get("fontpathb","N/A");

   F_logoOfset = Float.parseFloat(logoOfset);


   try
   {
    // A4 with 26-point left and right margins and 25-point top and bottom margins.
    document = new Document(PageSize.A4,26,26,25,25);
    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
    // The page event is registered before document.open() so that it also receives the events of
    // the first page.
    Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
    writer.setPageEvent(events);

    // Document metadata is set before open(), because iText writes the info dictionary at open
    // time.
    document.addAuthor("Primjer Soft d.o.o.");
    document.addCreator("Fu.java ver. 1.00");
    document.addSubject(Fun.Convert("Spisak uplata kupaca po op\u0107inama"));

    document.open();

    // Report0 needs the document open and writer set, and it leaves con open for the close below.
    Report0();

    document.close();

    // If Report0 could not connect, it has thrown a BMException, so con is set here.
    try
    {
      con.close();
    }
    catch (Exception sqle)
    {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
    }

   // The path is handed on only after document.close() has flushed and closed the output stream.
   String[] ppp =         {sNameOfPdf};
   Fun.run(ppp);

   }
   catch(BMException ep)
   {
    throw new BMException(ep.getMessage());
   }
   catch(Exception e)
   {
    e.printStackTrace();
    throw new BMException(e.getMessage());
   }
  }


  /**
   * Connects, prepares statements and empties wopcina, then runs the grouped payment query. It
   * writes the heading, one single-row table per group and a total row into the open document.
   * Integer.parseInt or Long.parseLong failures on the arguments land in the generic catch and
   * become BMException.
   */
  private void Report0()
   throws BMException
  {
   try
   {
    BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
    Font times8    = new Font(wtimes,10,Font.NORMAL);

    DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");

       Date wpomgod = new Date(wd_datumod.getTime());
       Fun.dateAddDays(wpomgod,-15);
       GregorianCalendar gc1 = new GregorianCalendar();
       gc1.setTime(wpomgod);


       try
       {
        String databaseDriverName =  dbDriver;

        // Loads the JDBC driver class named by the dbDriver setting before DriverManager is asked
        // for a connection.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(
                            dbUrl, dbUser, dbPassword);
       }
       catch (Exception sqle)
       {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
       }

       // The company and year are concatenated as parsed ints, and the remaining four values are ?
       // parameters.
       pstm = con.prepareStatement(
                  "SELECT PODUZECE "
                  + "    FROM TKUPCI "
                  + "    WHERE PODUZECE =   " + Integer.parseInt(w_poduzece)
                  + "   AND OZNAKA   = 1 "
                  + "   AND GODINA   =   " + Integer.parseInt(w_godina)
                  + "   AND OJ       = ? "
                  + "   AND VEZA     = ? "
                  + "   AND SIFPART  = ? "
                  + "   AND KONTO    = ?");

       // Rows are ordered by godina descending, so the first row returned is from the latest year
       // not after 2011.
       pstm1 = con.prepareStatement(
        "select t3.sifopc "
       +"              from tracun t2, tobjekt t3 "
       +" where t2.poduzece =    "  + Integer.parseInt(w_poduzece)
       +"   and t2.godina   <= 2011 "
       +"   and t2.redbr    = 1  "
       +"   and t2.brodok   = ?  "
       +"   and t2.sifpart  = ?  "
       +"   and t2.poduzece = t3.poduzece  "
       +"   and t2.sifpart = t3.sifpart    "
       +"   and t2.brojobj = t3.brojobj    "
       +" order by t2.godina desc"
       );

       pstm2 = con.prepareStatement(
        "select sifopc "
       +"      from wopcina "
       +"    where sifopc = ? "
       );

       // Adds the bound amount to iznos of the wopcina row whose sifopc matches.
       pstm3 = con.prepareStatement(
        "update wopcina "
       +"             set iznos = iznos + ? "
       +" where sifopc = ?        "
       );


       String strsql;
       Statement stmt;
       ResultSet rs;

       // With no where clause, every row of wopcina is removed before the report runs.
       strsql = "delete from wopcina ";

       stmt = con.createStatement();
       stmt.executeUpdate(strsql);


       // sifopc comes from the joined oznaka 1 row. Because of the left join, payments with no
       // match fall into a group with a null sifopc. w_konta is a comma-separated list of
       // accounts, each bound to its own ?.
       String[] konta = w_konta.split(",");
       // One "?" plus one ",?" per extra account: "1200,1201,1202" gives "?,?,?", and a single
       // account gives "?" because repeat(0) is empty. Dates are written as yyyy-MM-dd text from
       // java.sql.Date.toString to match the to_date pattern, and between includes both ends.
       strsql = " select  t2.sifopc, sum(t1.iznos) as iznos " +
                "   from  tkupci t1 " +
                "          left join " +
                "         tkupci t2 on  " +
                "              t1.poduzece = t2.poduzece " +
                "   and t1.oj       = t2.oj    " +
                "   and t1.godina   = t2.godina  " +
                "   and t2.oznaka   = 1  " +
                "   and t1.konto    = t2.konto  " +
                "   and t1.veza     = t2.veza " +
                "   and t1.sifpart  = t2.sifpart " +

                "  where t1.poduzece =       " + Integer.parseInt(w_poduzece)
           + "   and t1.oznaka   = 2  "
           + "   and t1.godina   =    " + Integer.parseInt(w_godina)
           + "   and t1.konto in (?" + ",?".repeat(konta.length - 1) + ")"
           + "   and t1.datumk between to_date('"+ new java.sql.Date(wd_datumod.getTime())+"','yyyy-MM-dd') "
           + "                     and to_date('"+ new java.sql.Date(wd_datumdo.getTime())+"','yyyy-MM-dd') "
           + " group by 1  "
           + " order by 1  "
           ;

       PreparedStatement pstmk = con.prepareStatement(strsql);
       // Parameters are bound in the order the accounts appear; a blank w_konta splits into one
       // empty part, and Long.parseLong("") throws.
       for (int i = 0; i < konta.length; i++)
         pstmk.setLong(i + 1, Long.parseLong(konta[i].trim()));
       rs = pstmk.executeQuery();

       // The heading is written before the loop so it precedes the data rows.
       PageHead();

       Cell cell = null;
       Table datatable = null;

       String nazopc = "";

       double iznos = 0;
       double t_iznos = 0;
       int wsifopc = 0;


       while(rs.next())
       {
        wsifopc = Fun.myGetInt(rs,"SIFOPC");
        iznos = Fun.myGetDouble(rs,"IZNOS");
        // One extra query against topcine is run per group to fetch the municipality name.
        nazopc = citaj_naziv_opcine(wsifopc);

        // Each group gets its own fresh three-column table that is added at once, and getTable's
        // -6 offset pulls these tables close together.
        datatable = getTable();
        cell = new Cell(new Phrase(wsifopc+"",times8));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(nazopc.trim(),times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(iznos),times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        document.add(datatable);

        // The running total covers every returned group, including the group with a null sifopc;
        // with no rows it stays 0 and prints as 0.00.
        t_iznos+=iznos;
       }
       rs.close();
       if(datatable != null)
          datatable = getTable();

       datatable = getTable();
       // A positive offset of 10 separates the total from the last data row; the label spans the
       // first two columns and a top border rules it off.
       datatable.setOffset(10);


       cell = new Cell(new Phrase("Ukupno za sve op\u0107ine",times8));
       cell.setHorizontalAlignment(Element.ALIGN_LEFT);
       cell.setBorder(Rectangle.TOP);
       cell.setColspan(2);
       datatable.addCell(cell);

       cell = new Cell(new Phrase(fiznos.format(t_iznos),times8));
       cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
       cell.setBorder(Rectangle.TOP);
       datatable.addCell(cell);

       document.add(datatable);

       rs.close();
       pstmk.close();
       stmt.close();
   }
   catch(BMException ep)
   {
    throw new BMException(ep.getMessage());
   }
   catch(Exception ep)
   {
    ep.printStackTrace();
    throw new BMException(ep.getMessage());
   }
  }

  /**
   * Three columns at 10/70/20 percent of the full width, with no cell borders by default and empty
   * cells auto-filled. The heading, data rows and total all use this layout, so their columns
   * align.
   */
  private Table getTable()
           throws BadElementException, DocumentException
  {
    Table datatable = new Table(3);
    datatable.setOffset(-6);
    datatable.setPadding(0);
    datatable.setSpacing(2);
    float headerwidths[] = {10f,70f,20f}; // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /**
   * Reads only the first matching topcine row and returns its trimmed name, or "" when the code
   * has no row. It needs con already opened by Report0, and any SQL error becomes a BMException.
   */
  private String citaj_naziv_opcine(int p_sifopc)
   throws BMException
  {
   Statement stmt_read;
   ResultSet rs = null;

   String naziv = "";

   try
   {
     String sql =
     " select nazopc "
    +"    from topcine "
    +" where sifopc = " + p_sifopc;

     stmt_read = con.createStatement();

     rs = stmt_read.executeQuery(sql);

     if(rs.next())
     {
      naziv = Fun.myGetString(rs,"nazopc").trim();
     }
     rs.close();
     stmt_read.close();

     return naziv;

   }
   catch (Exception sqle)
   {
    sqle.printStackTrace();
    System.out.println(sqle.getMessage());
    throw new BMException(sqle.getMessage());
   }
  }

  /**
   * Any exception is only printed, so a missing logo or font leaves the report without part or all
   * of its heading while Report0 carries on.
   */
  private void PageHead() 
  {
    try
    {
    BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
    BaseFont wtimesb  = BaseFont.createFont(fontpathb,"Cp1250",true);
    Font times8b    = new Font(wtimesb,10,Font.BOLD);
    Font times10    = new Font(wtimes,10,Font.NORMAL);
    Font times12b    = new Font(wtimesb,12,Font.BOLD);

    Table tablenaslov = getTable();
    Cell cellnaslov = null;


     PdfContentByte cb = writer.getDirectContent();

     float a = 100;
     float b = 50;
     float x = 400;
     float y = 790;

     // The four settings are parsed in order in one try, so a bad logoY keeps the parsed a but
     // leaves b, x and y at 50, 400 and 790.
     try
     {
     a = Float.parseFloat(logoX);
     b = Float.parseFloat(logoY);
     x = Float.parseFloat(logoposX);
     y = Float.parseFloat(logoposY);
     }
     catch(Exception ep)
     {
      ep.printStackTrace();
     }

     Image jpeg = Image.getInstance(logoFile);
     // scaleToFit keeps the aspect ratio while fitting inside a by b points.
     jpeg.scaleToFit(a,b);
     // The image is drawn at absolute position x,y in points from the page's bottom-left corner,
     // outside the flow of tables.
     cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(), x,y);

     tablenaslov=getTable();
     // The configured offset pushes the title table down so that it clears the logo.
     tablenaslov.setOffset(F_logoOfset);

     cellnaslov = new Cell(new Phrase(Fun.Convert("Spisak uplata po op\u0107inama "),times12b));
     cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
     cellnaslov.setColspan(3);
     cellnaslov.setLeading(12);
     tablenaslov.addCell(cellnaslov);

     cellnaslov = new Cell(new Phrase("za razdoblje od "+Fun.FormatDate(wd_datumod,stdateFormat)+" do "+Fun.FormatDate(wd_datumdo,stdateFormat),times10));
     cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
     cellnaslov.setColspan(3);
     cellnaslov.setLeading(12);
     tablenaslov.addCell(cellnaslov);

     cellnaslov = new Cell(new Phrase("za konto "+w_konta,times10));
     cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
     cellnaslov.setColspan(3);
     cellnaslov.setLeading(12);
     tablenaslov.addCell(cellnaslov);

     document.add(tablenaslov);


     Table zagtable1 = getTable();
     zagtable1.setOffset(-2);
     Cell cellz = null;

     cellz = new Cell(new Phrase(Fun.Convert("[ifra"),times8b));
     cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
     cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
     cellnaslov.setLeading(8);
     zagtable1.addCell(cellz);

     cellz = new Cell(new Phrase("Naziv op\u0107ine",times8b));
     cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
     cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
     cellnaslov.setLeading(8);
     zagtable1.addCell(cellz);

     cellz = new Cell(new Phrase("Iznos",times8b));
     cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
     cellz.setBorder(Rectangle.BOTTOM | Rectangle.TOP);
     cellnaslov.setLeading(8);
     zagtable1.addCell(cellz);


     document.add(zagtable1);


    }
    catch(Exception ep)
    {
     ep.printStackTrace();
    }

  }


 public static void main(String p[]) 
  {
   try
   {
    Fu01p06_2 m = new Fu01p06_2(p);
    try
    {m.wait();} catch(Exception e){}
   }
   catch(BMException ep)
   {
    ep.printStackTrace();
    Fun.ErrDialog(null,ep.getLocalizedMessage());
   }
  }
}
