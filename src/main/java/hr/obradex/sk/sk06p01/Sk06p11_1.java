/*
 * Builds a PDF report that lists, for one company, year and organisational unit, the tkupci
 * postings in a date interval, grouped by account, date, temelj and si, with a subtotal for each
 * account and a grand total for the period. The constructor reads settings through IniXml, takes
 * the filter values from the argument array and checks the dates. It then opens the PDF, runs
 * Report0, closes the document and the connection, and passes the file path to Fun.run. Report0
 * opens the shared connection before it first calls PageHead, and it must do so because PageHead
 * reads the unit name through GetNazivOJ on that connection. PageHead repeats the heading block on
 * every page the report starts.
 */
package hr.obradex.sk.sk06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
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

public class Sk06p11_1 {

  Document document=null;
  PdfWriter writer;
  String databaseDirectory="";
  String sNameOfPdf="";
  String acrobatpath="";
  String pdfDirectory="";
  String dbDriver="";
  String dbUrl="";
  String dbUser="";
  String dbPassword="";
  String logoFile="";
  String logoX="";
  String logoY="";
  String logoposX="";
  String logoposY="";
  String logoposXr="";
  String logoposYr="";
  String logoOfset="";
  String fontpath="";
  String fontpathb="";

  float F_logoOfset =0f;

  Connection con;
  /**
   * Prefix used to name the output file. File.createTempFile requires a prefix of at least three
   * characters.
   */
  String naziv_liste="SpisTem_";

  String w_poduzece="0";
  String w_nivo    ="0";
  String w_skladiste="0";
  String w_trgovina="0";
  String w_godina="0";
  String w_status="0";
  String w_operater="0";
  String w_datumod="";
  String w_datumdo="";
  String w_sort  ="";
  Date wd_datumod;
  Date wd_datumdo;
  /**
   * Pattern used when dates are printed in the report. dateFormat, which comes from settings, is
   * used only to parse the two date arguments.
   */
  String stdateFormat="dd.MM.yyyy";
  String dateFormat="dd/MM/yyyy";

  /**
   * Needs at least ten arguments in a fixed order. With fewer, indexing the array throws
   * ArrayIndexOutOfBoundsException, which is not a BMException.
   */
  public Sk06p11_1(String args[]) throws BMException {
    try{
      IniXml.IniXml();
    }
    catch (Exception ep) {
      ep.printStackTrace();
    }
    databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
    dbDriver=IniXml.opcije.get("dbDriver","N/A");
    dbUrl=IniXml.opcije.get("dbUrl","N/A");
    dbUser=IniXml.opcije.get("dbUser","N/A");
    dbPassword=IniXml.opcije.get("dbPassword","N/A");
    dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    // This path is used only if creating the temp file below fails. It joins the directory and the
    // name with no separator of its own.
    sNameOfPdf=pdfDirectory+naziv_liste+".pdf";

    w_poduzece  =args[0];
    w_nivo      =args[1];
    w_skladiste =args[2];
    w_trgovina  =args[3];
    w_godina    =args[4];
    w_status    =args[5];
    w_operater  =args[6];
    w_datumod   =args[7];
    w_datumdo   =args[8];
    w_sort      =args[9];

    SimpleDateFormat df = new SimpleDateFormat(dateFormat);
    try{    wd_datumod=df.parse(w_datumod);    }
    catch (Exception ep) {           throw new BMException(Fun.Convert("Unesi po~etni datum"));    }
    try{    wd_datumdo=df.parse(w_datumdo);    }
    catch (Exception ep) {           throw new BMException(Fun.Convert("Unesi krajnji datum"));    }
    // The range check uses after(), so equal start and end dates are accepted as a one-day
    // interval.
    if(wd_datumod.after(wd_datumdo )){     throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog")); }


    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste );
    try {
      // createTempFile inserts a unique part between the prefix and ".pdf" inside pdfDirectory.
      // Repeated runs therefore do not overwrite each other's output.
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
      sNameOfPdf=pdffile1.getCanonicalPath();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    logoFile=IniXml.opcije.get("logoFile","N/A");
    logoX=IniXml.opcije.get("logoX","N/A");
    logoY=IniXml.opcije.get("logoY","N/A");
    logoposX=IniXml.opcije.get("logoposX","N/A");
    logoposY=IniXml.opcije.get("logoposY","N/A");
    logoposXr=IniXml.opcije.get("logoposXr","N/A");
    logoposYr=IniXml.opcije.get("logoposYr","N/A");
    logoOfset=IniXml.opcije.get("logoOfset","N/A");
    fontpath=IniXml.opcije.get("fontpath","N/A");
    fontpathb=IniXml.opcije.get("fontpathb","N/A");

    // There is no guard around this parse, so a missing setting ("N/A") throws
    // NumberFormatException out of the constructor. The value later offsets the title table in
    // PageHead.
    F_logoOfset = Float.parseFloat(logoOfset);


    try {

      // A4 page with margins of 26 points on the left and right and 25 on the top and bottom.
      document = new Document(PageSize.A4,26,26,25,25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

      Fun.MyPageEventsA4 events=new Fun.MyPageEventsA4();
      // The page event handler is attached before document.open() so that it also covers the first
      // page.
      writer.setPageEvent(events);

      document.addAuthor("Example Company");
      document.addCreator("Sk.java ver. 1.00");
      document.addSubject(Fun.Convert("Listanje temeljnica za interval"));

      document.open();


      // If Report0 throws, the catch below rethrows the message. In that case the document close,
      // the connection close and Fun.run are all skipped.
      Report0();

      document.close();

      try {
        con.close();
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      String[] ppp={sNameOfPdf};
      Fun.run(ppp);
    }
    catch (BMException ep) {
      throw new BMException(ep.getMessage());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Prints one table row per grouped query row and uses a control break on konto. The wk_
   * accumulators hold the current account and are cleared after each subtotal. The wu_
   * accumulators run over the whole result and feed the grand total. Each row gets its own table,
   * and that table is written only on the next pass. This lets a subtotal be appended to an
   * account's last row, so the two are placed on a page together.
   */
  private void Report0() throws BMException {

    long konto=0;
    Date datumk=null;
    long temelj=0;
    int si=0;
    double fak=0;
    double upl=0;
    double fakd=0;
    double upld=0;

    long o_konto=0;
    double wk_dug=0;
    double wk_pot=0;
    double wk_dugd=0;
    double wk_potd=0;
    double wu_dug=0;
    double wu_pot=0;
    double wu_dugd=0;
    double wu_potd=0;

    try{
      BaseFont wtimes=BaseFont.createFont(fontpath, "Cp1250", true);
      Font times8=new Font(wtimes, 8, Font.NORMAL);
      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      String strsql="";
      // Rows with oznaka=1 add to the iznfak columns, and every other oznaka adds to the iznupl
      // columns. Each side is summed twice, once from iznos and once from iznosd, which gives the
      // four amount columns of the report.
      strsql= "select t1.konto ,        t1.datumk,        t1.temelj,        t1.si    ,        sum(case when t1.oznaka=1  then t1.iznos else 0.00 end) as iznfak,          sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end) as iznupl,          sum(case when t1.oznaka=1  then t1.iznosd else 0.00 end) as iznfakd,        sum(case when t1.oznaka!=1 then t1.iznosd else 0.00 end) as iznupld";
      strsql+="   from tkupci t1";
      strsql+="   where";
      strsql+= "        t1.poduzece = ?";
      strsql+= "  and t1.godina   = ?";
      strsql+= "  and t1.oj       = ?";
      strsql+= "  and t1.datumk between ? and ? ";
      strsql+= " group by t1.konto, ";
      strsql+= "       t1.datumk, ";
      strsql+= "       t1.temelj, ";
      strsql+= "       t1.si ";
      // Drops any group whose four sums are all zero.
      strsql+= " having (sum(case when t1.oznaka=1  then t1.iznos else 0.00 end)<>0) or ";
      strsql+= "        (sum(case when t1.oznaka!=1 then t1.iznos else 0.00 end)<>0) or ";
      strsql+= "        (sum(case when t1.oznaka=1  then t1.iznosd else 0.00 end)<>0) or ";
      strsql+= "        (sum(case when t1.oznaka!=1 then t1.iznosd else 0.00 end)<>0)";

      // Sorting on konto first is required for the control break below. The user's sort only
      // orders the rows inside each account.
      strsql+= " order by t1.konto, "+orderByList(w_sort);

      try{
        String databaseDriverName = dbDriver;
        Class.forName (databaseDriverName).newInstance ();
        con = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        throw new BMException(sqle.getMessage());
      }

      // The scroll-insensitive type is needed so that rs.beforeFirst() can rewind after the
      // emptiness probe.
      PreparedStatement  stmt = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
      stmt.setString( 1, w_poduzece);
      stmt.setString( 2, w_godina);
      // The third parameter, t1.oj, is filled from w_trgovina.
      stmt.setString( 3, w_trgovina);
      stmt.setDate( 4, new java.sql.Date(wd_datumod.getTime()));
      stmt.setDate( 5, new java.sql.Date(wd_datumdo.getTime()));
      ResultSet rs = stmt.executeQuery();
      if (!rs.next()) { //provjera da postoji barem jedan zapis
        throw new BMException(Fun.Convert("Ne postoje temeljnice u zadanom intervalu."));
      }
      rs.beforeFirst();

      Cell cell = null;
      Table datatable=null;

      PageHead();

      while (rs.next()) {
         konto= Fun.myGetLong(rs,"konto");
         // Trace for accounts 1200, 1200, 1210. Row 1 sets o_konto to 1200 and prints no subtotal.
         // Row 3 sees a change, so the 1200 subtotal is appended to row 2's still-unwritten table
         // before that table is added.
         if(o_konto!=konto){
           // o_konto starts at 0, so the first account never produces an empty subtotal. This also
           // means an account numbered 0 as the first group gets no break.
           if(o_konto!=0){
             if(datatable==null) { datatable=getTable(); }
             UkupnoKonto(datatable,o_konto,wk_dug,wk_pot,wk_dugd,wk_potd);
             wk_dug  =0;
             wk_pot  =0;
             wk_dugd =0;
             wk_potd =0;
           }
           o_konto=konto; //prebaci novi konto u staro konto
         }
         datumk = Fun.myGetDate(rs,"datumk");
         temelj = Fun.myGetLong(rs,"temelj");
         si     = Fun.myGetInt(rs,"si");
         fak =Fun.myGetDouble(rs,"iznfak");
         upl=Fun.myGetDouble(rs,"iznupl");
         fakd=Fun.myGetDouble(rs,"iznfakd");
         upld=Fun.myGetDouble(rs,"iznupld");

         if(datatable!=null){
           // Checks the pending table, with 4 points to spare. If it does not fit, a new page is
           // started and the heading is repeated before the table is added.
           if (!writer.fitsPage(datatable, 4f)){//ako se tabela ne može ispisati na tekuæu stranicu
             document.newPage();                //ide nova stranica
             PageHead();
           }
           document.add(datatable);
         }

         datatable=getTable();

         cell = new Cell(new Phrase(konto+"",times8));
         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         datatable.addCell(cell);

         cell = new Cell(new Phrase(Fun.FormatDate(datumk,stdateFormat),times8));
         cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
         datatable.addCell(cell);

         cell = new Cell(new Phrase(temelj+"",times8));
         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         datatable.addCell(cell);

         cell = new Cell(new Phrase(si+"",times8));
         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         datatable.addCell(cell);

         cell = new Cell(new Phrase(fiznos.format(fak),times8));
         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         datatable.addCell(cell);

         cell = new Cell(new Phrase(fiznos.format(upl),times8));
         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         datatable.addCell(cell);

         cell = new Cell(new Phrase(fiznos.format(fakd),times8));
         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         datatable.addCell(cell);

         cell = new Cell(new Phrase(fiznos.format(upld),times8));
         cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         datatable.addCell(cell);

         // The totals are added after the break check. The subtotal printed at a break therefore
         // holds only the previous account's rows.
         wk_dug  +=fak;
         wu_dug  +=fak;
         wk_pot  +=upl;
         wu_pot  +=upl;
         wk_dugd +=fakd;
         wu_dugd +=fakd;
         wk_potd +=upld;
         wu_potd +=upld;
       }
       //ispis ukupno
       if(datatable==null) { datatable=getTable(); }
       UkupnoKonto(datatable,o_konto,wk_dug,wk_pot,wk_dugd,wk_potd);
       Sveukupno(datatable,wu_dug,wu_pot,wu_dugd,wu_potd);

       if (!writer.fitsPage(datatable, 4f)){//ako se tabela ne može ispisati na tekuæu stranicu
         document.newPage();                //ide nova stranica
         PageHead();
       }
       document.add(datatable);

      rs.close();
      stmt.close();

    }
    catch (BMException ep) {
      throw new BMException(ep.getMessage());
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }
  }
  /**
   * Each item must be a column name (a letter or underscore first, then letters, digits,
   * underscores or dots) or a column number. An item may end with asc or desc in any case, and
   * items are separated by commas. For example, "datumk desc, 3" passes, while null, an empty
   * string or "datumk;x" throw BMException. Only text of this shape is joined to the SQL.
   */
  private static String orderByList(String sort) throws BMException {
    String item = "(?:[A-Za-z_][A-Za-z0-9_.]*|[0-9]+)(?:\\s+(?i:asc|desc))?";
    if (sort == null || !sort.trim().matches(item + "(?:\\s*,\\s*" + item + ")*")) {
      throw new BMException("Neispravan redoslijed sortiranja: " + sort);
    }
    return sort.trim();
  }
  /**
   * Adds one row to the given table: a label spanning four columns and the four amounts, which
   * fill all eight columns. It then adds an empty eight-column spacer row whose 4-point font and
   * leading keep it thin. Errors are printed and swallowed.
   */
  private void UkupnoKonto(Table tab,long konto,double dug,double pot,double dugd,double potd)  {
    try {
      BaseFont wtimesb=BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times4=new Font(wtimesb, 4, Font.BOLD);
      Font times8=new Font(wtimesb, 8, Font.BOLD);

      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      Table ltable = tab;
      Cell cell = null;

      cell = new Cell(new Phrase("UKUPNO KONTO : "+konto,times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(4);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(dug),times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(pot),times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(dugd),times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(potd),times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(""  ,times4));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(8);
      cell.setLeading(4);
      ltable.addCell(cell);
    }
    catch (Exception e) {
        e.printStackTrace();
    }
  }
  /**
   * Adds the period totals as a single eight-column row, using the same label and amount layout as
   * the account subtotal. It adds no spacer row after it. Errors are printed and swallowed.
   */
  private void Sveukupno(Table tab,double dug,double pot,double dugd,double potd)  {
    try {
      BaseFont wtimesb=BaseFont.createFont(fontpathb, "Cp1250", true);
      Font times8=new Font(wtimesb, 8, Font.BOLD);

      DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");

      Table ltable = tab;
      Cell cell = null;

      cell = new Cell(new Phrase("UKUPNO PERIOD :",times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(4);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(dug),times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(pot),times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(dugd),times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      ltable.addCell(cell);

      cell = new Cell(new Phrase(fiznos.format(potd),times8));
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      ltable.addCell(cell);

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  private Table getTable() throws BadElementException,DocumentException {

    // Every report table has eight columns. The widths 8+10+12+10+15·4 add up to 100, so each one
    // is a percentage of the full table width.
    Table datatable = new Table(8);
    // The negative offset pulls each table up against the content before it, so the per-row tables
    // read as one continuous list.
    datatable.setOffset(-6);
    datatable.setPadding(0f);
    datatable.setSpacing(2f);
    float[] headerwidths = {8f,10f,12f,10f,15f,15f,15f,15f}; // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100f); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0f);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  /**
   * Writes the heading block: the unit name, the logo, the title with the interval and the print
   * date, and the bordered column headers. Any exception, including a failure in GetNazivOJ, is
   * printed and swallowed, so the page goes on without the rest of the heading.
   */
  private void PageHead() {
    try {
      BaseFont wtimes=BaseFont.createFont(fontpath, "Cp1250", true);
      BaseFont wtimesb=BaseFont.createFont(fontpathb, "Cp1250", true);

      Font times8 =new Font(wtimes,  8, Font.NORMAL);
      Font times8b=new Font(wtimesb, 8, Font.BOLD);

      Font times10 =new Font(wtimes,  10, Font.NORMAL);
      Font times12b=new Font(wtimesb, 12, Font.BOLD);

      Table tablenaslov = getTable();
      Cell cell = null;

      cell = new Cell(new Phrase(GetNazivOJ(w_poduzece,w_trgovina),times8));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(8);
      tablenaslov.addCell(cell);

      document.add(tablenaslov);

    //Dodavanje loga-u pdf file
    PdfContentByte cb = writer.getDirectContent();
    float a = 100;
    float b = 50;
    float x = 400;
    float y = 790;
    // The four values are parsed in a single try, so one bad value keeps the values parsed before
    // it. For example, if logoX parses but logoY is "N/A", the logo uses the configured width with
    // the default height of 50 at position (400, 790).
    try{ a=Float.parseFloat(logoX);    b=Float.parseFloat(logoY); x=Float.parseFloat(logoposX); y=Float.parseFloat(logoposY);     }catch(Exception e){ e.printStackTrace();                }
    Image jpeg = Image.getInstance(logoFile);
    jpeg.scaleToFit(a, b);
    // The logo is drawn straight onto the page content at absolute coordinates, outside the table
    // flow. The tables are not moved down to make room for it.
    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

      tablenaslov = getTable();
      // Shifts the title by the configured offset minus 12. For example, a logoOfset of 30 gives
      // an offset of 18.
      tablenaslov.setOffset(F_logoOfset-12);

      Cell cellnaslov = new Cell(new Phrase(Fun.Convert("S P I S A K   T E M E LJ N I C A"),times12b));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellnaslov.setColspan(8);
      cellnaslov.setLeading(12f);
      tablenaslov.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase("ZA INTERVAL OD "+Fun.FormatDate(wd_datumod,stdateFormat)+" DO  "+Fun.FormatDate(wd_datumdo,stdateFormat),times10));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellnaslov.setColspan(8);
      cellnaslov.setLeading(12f);
      tablenaslov.addCell(cellnaslov);
      cellnaslov = new Cell(new Phrase(Fun.FormatDate(new Date(),stdateFormat),times8));
      cellnaslov.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellnaslov.setColspan(8);
      cellnaslov.setLeading(12f);
      tablenaslov.addCell(cellnaslov);
      document.add(tablenaslov);


      Table zagtable1= getTable();
      zagtable1.setOffset(-2);
      Cell cellz=null;

      cellz = new Cell(new Phrase(Fun.Convert("Konto"),times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      // A top and bottom border on each header cell marks off the header row from the data rows
      // that follow.
      cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      cellnaslov.setLeading(8f);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Datum",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      cellnaslov.setLeading(8f);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Broj temeljnice",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      cellnaslov.setLeading(8f);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Simbol",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      cellnaslov.setLeading(8f);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Duguje",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      cellnaslov.setLeading(8f);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Potra`uje"),times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      cellnaslov.setLeading(8f);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase("Duguje (dev)",times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      cellnaslov.setLeading(8f);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Potra`uje (dev)"),times8b));
      cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
      cellnaslov.setLeading(8f);
      zagtable1.addCell(cellz);

      document.add(zagtable1);

    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }


  /**
   * Returns the trimmed name from torgjed for the company and unit, always at level 10. If no row
   * matches it returns an empty string. Database errors are turned into BMException.
   */
  public  String GetNazivOJ(String poduzece,String oj) throws BMException
  {
    String naziv="";
    try{
      String sql="select nazorgj"
                 +"   from torgjed"
                 +"  where        poduzece = ?"
                 +"   and nivoorg  = 10"
                 +"   and siforgj  = ?";

          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, poduzece);
          stmt_read.setString(2, oj);
          ResultSet rs = stmt_read.executeQuery();
          if (rs.next()) {
            naziv=Fun.myGetString(rs,"nazorgj").trim();
          }else naziv="";
          rs.close();
          stmt_read.close();
    }catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
    return naziv;
  }

  public static void main(String[] args) {
    try{
      // The constructor produces and launches the whole report. A BMException raised there is
      // shown to the user through Fun.ErrDialog.
      Sk06p11_1 m = new Sk06p11_1(args);
      try{m.wait();}catch(Exception e){}
    }
    catch (BMException e) {
      e.printStackTrace();
      Fun.ErrDialog(null,e.getLocalizedMessage());
    }
  }
}
