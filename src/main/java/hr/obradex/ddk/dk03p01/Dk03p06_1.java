/*
 * Builds an A4 PDF report from thirteen positional command-line arguments and from settings read
 * through IniXml, then hands the finished file to Fun.run. The constructor parses the inputs and
 * creates a fresh temporary PDF in pdfDirectory. It then opens the document, calls Report0, and
 * closes the document and the connection. Report0 opens the JDBC connection that getNazivPart also
 * uses, so getNazivPart must run after it and before the first PageHead, which prints the two name
 * lines it fills. Report0 writes one table per result row and repeats PageHead after every page
 * break. Failures inside Report0 come back as BMException, which the constructor shows through
 * Fun.ErrDialog.
 */
package hr.obradex.ddk.dk03p01;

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

public class Dk03p06_1 {

  /**
   * Shared by the constructor, Report0 and PageHead; the writer is needed for the fitsPage checks
   * that decide page breaks.
   */
  Document document=null;
  PdfWriter writer;
  
  String databaseDirectory="";
  String sNameOfPdf="";
  String acrobatpath = "";  
  String pdfDirectory="";
  String  dbDriver="";
  String dbUrl="";
  String dbUser="";
  String dbPassword="";
  String dateFormat="";
  String logoFile="";
  
  String logoX= "";    
  String logoY= "";    
  String logoposX= "";      
  String logoposY= "";     
  String logoposXr= "";      
  String logoposYr= "";     
  String logoOfset= "";
  String fontpath="";
  String fontpathb="";
  float F_logoOfset=0;
  
  /**
   * Opened in Report0, reused by getNazivPart, and closed by the constructor once the document is
   * closed.
   */
  Connection con;
  /**
   * Used as the prefix of the temporary PDF name, so every run writes a new file instead of
   * overwriting the last.
   */
  String naziv_liste="DDKzaInterval_";
  /**
   * Raw argument strings; the constructor replaces these defaults, and only some are parsed into
   * the typed fields below.
   */
  String  w_poduzece = "0";
  String  w_nivo = "0";
  String  w_skladiste = "0";
  String  w_trgovina = "0";
  String  w_godina = "0";
  String  w_status = "0";
  String  w_operater = "0";
  String  w_oddatum_dav  = "";
  String  w_dodatum_dav  = "";
  String  w_sifmje  = "";
  String  w_nazmje  = "";
  String  w_sifopc  = "";
  String  w_nazopc  = "";

  /**
   * Parsed from arguments 7 and 9; for the two codes, zero means no filter, both in the query and
   * in the page title.
   */
  Date d_oddatum_dav=null;
  Date d_dodatum_dav=null;
  int i_sifmje=0;
  int i_sifopc=0;

  /**
   * Output format for every printed date, separate from dateFormat, which only parses the two
   * interval arguments.
   */
  String stdateFormat="dd.MM.yyyy";
  
  /**
   * Filled by getNazivPart, either from the database or with fallback text, and printed at the top
   * of every page by PageHead.
   */
  String w_nazpart1="";
  String w_nazpart2="";

  /**
   * Reads args[0] through args[12], so fewer than thirteen arguments throws
   * ArrayIndexOutOfBoundsException, which reaches the catch in main.
   */
  public Dk03p06_1(String[] args) {
    try {
      IniXml.IniXml ();
    } catch(Exception ep) {
      ep.printStackTrace ();
    }

    databaseDirectory = IniXml.opcije.get("databaseDirectory","undef");
    pdfDirectory =  IniXml.opcije.get("pdfDirectory","undef");
    acrobatpath = IniXml.opcije.get("acrobatpath","undef");
    dbDriver =  IniXml.opcije.get("dbDriver","undef");
    dbUrl =  IniXml.opcije.get("dbUrl","undef");
    dbUser =  IniXml.opcije.get("dbUser","undef");
    dbPassword = IniXml.opcije.get("dbPassword","undef");
    // Arguments 7 and 8 must match this pattern; it falls back to dd/MM/yyyy when the option is
    // absent.
    dateFormat =  IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    
    w_poduzece=args[0];
    w_nivo=args[1];
    w_skladiste=args[2];
    w_trgovina=args[3];
    w_godina=args[4];
    w_status=args[5];
    w_operater=args[6];
    w_oddatum_dav=args[7];
    w_dodatum_dav=args[8];
    w_sifmje=args[9];
    w_nazmje=args[10];
    w_sifopc=args[11];
    w_nazopc=args[12];
    
    d_oddatum_dav=Fun.Str2Date(w_oddatum_dav , dateFormat );
    d_dodatum_dav=Fun.Str2Date(w_dodatum_dav , dateFormat );
    i_sifmje=Fun.Str2Int(w_sifmje);
    i_sifopc=Fun.Str2Int(w_sifopc);

    // This concatenated path stays in use only if createTempFile fails; otherwise it is replaced
    // by the canonical path of a new file whose name starts with naziv_liste and ends in .pdf.
    sNameOfPdf = pdfDirectory+naziv_liste+".pdf";
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);
    try{
      pdffile1 =File.createTempFile(naziv_liste,".pdf" ,pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();                       
    } catch(Exception sqle) {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage());
    }

    /* -------- parametri za logo ------*/
    logoFile = IniXml.opcije.get("logoFile","undef");
    logoX =IniXml.opcije.get("logoX","undef");
    logoY  = IniXml.opcije.get("logoY","undef");
    logoposX  =IniXml.opcije.get("logoposX","undef");
    logoposY  =IniXml.opcije.get("logoposY","undef");
    logoposXr  =IniXml.opcije.get("logoposXr","undef");
    logoposYr  =IniXml.opcije.get("logoposYr","undef");
    logoOfset  =IniXml.opcije.get("logoOfset","undef");
    fontpath = IniXml.opcije.get("fontpath","undef");
    fontpathb = IniXml.opcije.get("fontpathb","undef");
    // Parsed outside any try block, so a missing or non-numeric logoOfset option throws
    // NumberFormatException out of the constructor.
    F_logoOfset=Float.parseFloat (logoOfset);


    //---- inicijaliaziraj i kreiraj listu za pdf
    try{
      // Margins are 26 points left and right and 25 points top and bottom.
      document = new Document(PageSize.A4,  26, 26, 25, 25);
      writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

      // Registered before document.open so the handlers apply from the first page.
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent(events);
      
      // metapodaci
      document.addAuthor("Example Software d.o.o.");
      document.addCreator("DDK java ver. 1.00");
      document.addSubject("Listanje davaoca za interval");  


      // ispis
      document.open();       
      // The document is closed before Fun.run, so the file is complete when it is handed over.
      Report0();    
      document.close();
      // Kept in its own try so a failure while closing only prints and does not prevent Fun.run.
      try {
        con.close();
      } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println (sqle.getMessage());
      }

      String[] ppp =  {sNameOfPdf};
      Fun.run(ppp) ;
    
    } catch (BMException ep) {
      Fun.ErrDialog(null ,ep.getMessage ());
    }catch (Exception e) {
      e.printStackTrace();
    }
  }


  //--------------------------------------  ispis -----------------------------------------------------------------------------------------------    
  private void Report0 () throws BMException{
    // ddk sav izlaz
    try {
      // Runs the whole report: builds and executes the query, writes one table per person row
      // under repeated page headers, and ends with a totals row.
      String strsql="";
      // One output row per tdavaoci record, grouped by its seven selected columns. davanja counts
      // the joined tdavanja rows whose redni is above zero, with null treated as zero. uk_davanja
      // is the highest rbr, and datum_dav is the latest date. The WHERE test on t2.datum_dav also
      // drops tdavaoci rows that have no tdavanja in the interval. For example, three rows in
      // range with redni 1, 0 and 2 give davanja 2.
      strsql = "select" +
               "        t1.prezime," +
               "        t1.imeime," + 
               "        t1.ulica," +
               "        t3.sifmje," +
               "        t3.nazmje," +
               "        t4.nazopc," +
               "        t1.datum_rodj," +
               "        sum(case when coalesce(t2.redni,0)>0 then 1 else 0 end) as davanja," +
               "        max(coalesce(t2.rbr,0)) as uk_davanja," +
               "        max(t2.datum_dav) as datum_dav " +

               "  from tdavaoci t1 left join tdavanja t2 on " +
               "                      t2.poduzece  = t1.poduzece and" +
               "                      t2.sifra_dav = t1.sifra_dav" +
               "                  left join tmjesto t3 on" + 
               "                      t3.sifmje = t1.sifmje" + 
               "                  left join topcine t4 on" + 
               "                      t4.sifopc = t1.sifopc" +
               "  where t1.poduzece = ?   and" +
               "        t2.datum_dav between ? and ? ";
  
      // The codes are ints, so only digits reach the SQL text; a zero code adds no condition.
      if (i_sifmje != 0) { 
        strsql += " and t1.sifmje = "+ i_sifmje;
      }    
      if (i_sifopc != 0) { 
        strsql += " and t1.sifopc = "+ i_sifopc;
      }    
      
      // The ordinals refer to the first seven select columns, prezime through datum_rodj.
      strsql += " group by 1,2,3,4,5,6,7";
      strsql += " having sum(case when coalesce(t2.redni,0)>0 then 1 else 0 end) > 0";
      strsql += " order by t1.prezime, t1.imeime";
      
      try{
      String databaseDriverName = dbDriver;
      // The driver class named in the configuration is loaded before getConnection; a failure here
      // is only printed.
      Class.forName(databaseDriverName).newInstance ();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch (Exception  sqle){
    	sqle.printStackTrace();
        System.out.println (sqle.getMessage());
      }

      // A scrollable result set is required because beforeFirst rewinds it after the emptiness
      // check below.
      PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE , ResultSet.CONCUR_READ_ONLY);
      // A non-numeric company argument throws NumberFormatException, which the final catch turns
      // into BMException.
      stmt.setInt(1,Integer.parseInt(w_poduzece.trim()));
      stmt.setDate(2,new java.sql.Date(d_oddatum_dav.getTime()));
      stmt.setDate(3,new java.sql.Date(d_dodatum_dav.getTime()));
      
      ResultSet rs = stmt.executeQuery();
      // An empty result ends the report with this message before any page content is written.
      if (!rs.next()) throw new BMException (Fun.Convert("Nema podataka za listanje."));
      rs.beforeFirst();  

      // Base fontova
      BaseFont wtimes = BaseFont.createFont (fontpath,BaseFont.CP1250, BaseFont.EMBEDDED);
      BaseFont wtimesb = BaseFont.createFont (fontpathb,BaseFont.CP1250, BaseFont.EMBEDDED);
    
      // vrste Fontova za pojedine dijelove liste
      Font times8 = new Font(wtimes, 8, Font.NORMAL);
      Font times9b = new Font(wtimesb, 9, Font.BOLD);
   
      // Formats whole numbers without grouping, so 1234 prints as 1234.
      DecimalFormat fbroj= new DecimalFormat("###0");

      
      Cell cell  = null;
      Table datatable  = null;
      
      //---- neophodni podaci
      getNazivPart(w_poduzece);
      
      //---- ispis zaglavlja
      PageHead();

      // davaoca counts result rows, while davanja sums each row's davanja column; both go into the
      // totals row.
      int davaoca=0;
      int davanja=0;
      while (rs.next()) {
        davaoca++;
      
        // Each person gets a separate single-row table, so fitsPage can test the row on its own
        // before it is added.
        datatable=getTable();

        //Ispis podataka

        cell = new Cell(new Phrase( " "+ Fun.myGetString(rs,"prezime") ,times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
       
        cell = new Cell(new Phrase( " "+ Fun.myGetString(rs,"imeime").trim() ,times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase( " "+ Fun.myGetString(rs,"ulica").trim() ,times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
       
        cell = new Cell(new Phrase( " "+ Fun.myGetString(rs,"sifmje").trim() ,times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
       
        cell = new Cell(new Phrase( " "+ Fun.myGetString(rs,"nazmje").trim() ,times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
       
        cell = new Cell(new Phrase( " "+ Fun.myGetString(rs,"nazopc").trim() ,times8));
        cell.setHorizontalAlignment(Element.ALIGN_LEFT);
        datatable.addCell(cell);
     
        cell = new Cell(new Phrase( Fun.FormatDate(Fun.myGetDate(rs,"datum_rodj"),stdateFormat) ,times8));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell);
    

        // The same column is read twice, once for the running total and once for the printed cell.
        davanja += Fun.myGetInt(rs,"davanja");
        cell = new Cell(new Phrase( Fun.myGetInt(rs,"davanja")+"" ,times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase( Fun.myGetInt(rs,"uk_davanja")+"" ,times8));
        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        datatable.addCell(cell);
       
        cell = new Cell(new Phrase( Fun.FormatDate(Fun.myGetDate(rs,"datum_dav"),stdateFormat) ,times8));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.addCell(cell);
     

        // pagebreak
        if (!writer.fitsPage(datatable,5)) {
          document.newPage();
          PageHead();
        }

        document.add(datatable);
      }

      // The colspans 2+1+4+1+2 fill all ten columns. The count sits under Ulica, and the davanja
      // sum sits under the Davanja column.
      datatable=getTable();
      datatable.setOffset(-4);

      cell = new Cell(new Phrase("Ukupno davaoca: ",times9b));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(2);
      cell.setBorder(Rectangle.TOP);
      cell.setLeading(12);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(""+fbroj.format(davaoca),times9b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setBorder(Rectangle.TOP);
      cell.setLeading(12);
      datatable.addCell(cell);

      cell = new Cell(new Phrase("Ukupno davanja: ",times9b));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(4);
      cell.setBorder(Rectangle.TOP);
      cell.setLeading(12);
      datatable.addCell(cell);

      cell = new Cell(new Phrase(""+fbroj.format(davanja),times9b));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setBorder(Rectangle.TOP);
      cell.setLeading(12);
      datatable.addCell(cell);

      cell = new Cell(new Phrase("",times9b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(2);
      cell.setBorder(Rectangle.TOP);
      cell.setLeading(12);
      datatable.addCell(cell);

      // The totals row is checked without the 5-point margin used for data rows.
      if (!writer.fitsPage(datatable)) {
        document.newPage();
        PageHead();
      }      
      document.add(datatable);
      
      // The result set and statement are closed only on the success path.
      rs.close();         
      stmt.close();
      
    } catch (BMException ep) {
      // The BMException is rethrown so the constructor can show its message in a dialog. Other
      // exceptions are printed here and passed on as a BMException in the same way.
      throw new BMException (ep.getMessage());
    }catch (Exception e) {
      e.printStackTrace();
      throw new BMException (e.getMessage());
    }
  }

  
  /**
   * Every table in the report comes from here, so all header, data and totals rows share the same
   * ten column widths and line up. The relative widths sum to 111, so the Ulica column gets
   * 20/111, about 18% of the page width. The offset of -4 pulls each table 4 points closer to the
   * one before it, which stacks the single-row tables tightly.
   */
  private Table getTable() throws BadElementException, DocumentException {
    Table datatable = new Table(10);
    datatable.setOffset(-4);
    datatable.setPadding(0);
    datatable.setSpacing(1);
    float[] headerwidths = {15,15,20,5,12,12,9,7,7,9}; 
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);             
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);        
    datatable.setDefaultRowspan(1);

    return datatable;
  }    
  
  /**
   * Writes the page header: the name lines and print date, a spacer, the title with the interval
   * and optional filter lines, then the column headings. Exceptions are only printed, so a failing
   * header does not stop the report.
   */
  private void PageHead () {
    try{      
      BaseFont wtimes = BaseFont.createFont (fontpath,BaseFont.CP1250, BaseFont.EMBEDDED);
      BaseFont wtimesb = BaseFont.createFont (fontpathb,BaseFont.CP1250, BaseFont.EMBEDDED);

      Font times9 = new Font(wtimes, 9, Font.NORMAL);
      Font times8b = new Font(wtimesb, 8, Font.BOLD);
      Font times9b = new Font(wtimesb, 9, Font.BOLD);
      Font times12b = new Font(wtimesb, 12, Font.BOLD);
     
      float hdlead=9;
        
      //header stranice
      Table tablenaslov=getTable();
      Cell cell  = null;

      // The 5+5 colspan puts the first name line on the left half and the print date on the right
      // half; the second name line spans all ten columns.
      cell = new Cell(new Phrase(w_nazpart1 , times9 ));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(5);
      cell.setLeading(10);
      tablenaslov.addCell(cell);
      cell = new Cell(new Phrase( "Datum, "+ Fun.FormatDate(new Date(),stdateFormat) ,times9 ));
      cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cell.setColspan(5);
      cell.setLeading(10);
      tablenaslov.addCell(cell);     
      cell = new Cell(new Phrase(w_nazpart2 , times9 ));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(10);
      cell.setLeading(10);
      tablenaslov.addCell(cell);       
      document.add(tablenaslov);
       
      //razmak
      tablenaslov=getTable();
      cell = new Cell(new Phrase("",times8b));
      cell.setHorizontalAlignment(Element.ALIGN_LEFT);
      cell.setColspan(10);
      tablenaslov.addCell(cell);
      document.add(tablenaslov);
      
      //naslov 
      tablenaslov=getTable();
      cell  = new Cell(new Phrase("LISTA DAVAOCA ZA INTERVAL",times12b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setColspan(10);
      cell.setLeading(14);
      tablenaslov.addCell(cell);
      
      cell  = new Cell(new Phrase("za davanja od " + Fun.FormatDate(d_oddatum_dav,stdateFormat) + " do " + Fun.FormatDate(d_dodatum_dav,stdateFormat),times9b));
      cell.setHorizontalAlignment(Element.ALIGN_CENTER);
      cell.setColspan(10);
      cell.setLeading(10);
      tablenaslov.addCell(cell);

      // These title lines use the same nonzero tests as the query filters, so the title describes
      // the filters that were actually applied.
      if (i_sifmje != 0) { 
        cell  = new Cell(new Phrase("Za mjesto : "+i_sifmje+" "+w_nazmje,times9b));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(10);
        cell.setLeading(10);
        tablenaslov.addCell(cell);
      }
      
      if (i_sifopc != 0) { 
        cell  = new Cell(new Phrase("Za područje : "+w_nazopc,times9b));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(10);
        cell.setLeading(10);
        tablenaslov.addCell(cell);
      }
      document.add(tablenaslov);

      
      //zaglavlje 
      Table zagtable1 = getTable();
      // A positive offset leaves 2 points of space above the heading row, unlike the -4 used
      // elsewhere.
      zagtable1.setOffset(2);

      Cell cellz = null;
    

      // The heading order must match the order in which Report0 adds data cells; the cells
      // themselves carry no column mapping.
      cellz = new Cell(new Phrase(" Prezime",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      // TOP and BOTTOM are border bit flags, so their sum draws lines both above and below each
      // heading.
      cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);  

      cellz = new Cell(new Phrase(" Ime",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(" Ulica",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);  

      cellz = new Cell(new Phrase(" PTT",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);  

      cellz = new Cell(new Phrase(" Mjesto",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);  

      cellz = new Cell(new Phrase(" Područje",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);  

      cellz = new Cell(new Phrase("Datum\nrođenja",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("Davanja",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("Ukupno\ndavanja",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);
      
      cellz = new Cell(new Phrase("Datum\ndavanja",times8b));
      cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
      cellz.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
      cellz.setLeading(hdlead);
      zagtable1.addCell(cellz);
      
      document.add(zagtable1);      
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  

  /**
   * Reads nazpart1 and nazpart2 for the given company and the store code from args[3], joining
   * tpartner to ttrgovin. Only the first row is used. When there is no row, two fallback text
   * lines are printed instead. Any failure, including a non-numeric code or an unopened
   * connection, becomes BMException, which Report0 passes on.
   */
  public void getNazivPart(String poduzece) throws BMException {
	    try { 
	      String sql = "select t2.nazpart1, t2.nazpart2  "+ 
	                   "  from ttrgovin t1 left join tpartner t2 on "+ 
	                   "            t2.poduzece = t1.poduzece and "+
	                   "            t2.sifpart  = t1.sifpart  where "+ 
	                   "       t1.poduzece = ?  "+ 
	                   "   and t1.siftrg = ?";
	        PreparedStatement stmt_read = con.prepareStatement(sql);
	        stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
	        stmt_read.setInt(2, Integer.parseInt(w_trgovina.trim()));
	        ResultSet rs = stmt_read.executeQuery ();
	        if (rs.next()) {
	        	w_nazpart1=Fun.myGetString(rs,"nazpart1").trim();
	        	w_nazpart2=Fun.myGetString(rs,"nazpart2").trim();
	        } else {
	        	w_nazpart1="Niste prijavili";
	        	w_nazpart2="trgovinu/partnera"; 
	        }
	        rs.close();
	        stmt_read.close();
	    } catch(Exception sqle) {
	      sqle.printStackTrace();
	      System.out.println (sqle.getMessage());
	      throw new BMException(sqle.getMessage());
	    } 
	  }
  
  
  /**
   * All work happens in the constructor; exceptions that escape it, such as too few arguments or a
   * bad logoOfset, are printed and shown in a dialog.
   */
  public static void main (String[] args)  {
    try {
      Dk03p06_1 m=new Dk03p06_1(args);
      try{
        m.wait(1);
      } catch(Exception e){}
    } catch (Exception e){
      e.printStackTrace();
      Fun.ErrDialog(null ,e.getLocalizedMessage());
    }
  }
  
}
