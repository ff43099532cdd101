/*
 * Builds a PDF specification of container pickups for a range of invoice numbers of one company,
 * then passes the file's path to Fun.run. The constructor reads settings from IniXml.opcije and
 * nine command-line arguments, then creates a uniquely named PDF in the configured directory.
 * Report0 opens a JDBC connection and walks the query rows in invoice order. At each new invoice
 * it calls Rep to close the previous group and Glava to start the next one (Glava calls PageHead),
 * and it calls Stavke for every row. All these methods share state through instance fields holding
 * the current row and the running total.
 */
package hr.obradex.fu.fu06p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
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
import java.text.DecimalFormat;

/**
 * The current row is copied into instance fields by Report0 and read from there by Glava, Stavke
 * and Rep, so these methods are only meaningful after a row has been loaded.
 */
public class Fu06p03
{

  /**
   * Created in the constructor and used by every rendering method; writer supplies the direct
   * content for the logo and the page-fit check in Stavke.
   */
  Document            document         =null;
  PdfWriter           writer;
  String              databaseDirectory="",sNameOfPdf="",
      acrobatpath="",pdfDirectory="",dbDriver="",dbUrl="",dbUser="",dbPassword="",dateFormat="";
  /**
   * Logo settings are kept as strings and parsed in Glava, except logoOfset, which the constructor
   * parses into F_logoOfset.
   */
  String              logoFile="",logoX="",logoY="",logoposX="",logoposY="",logoposXr="",logoposYr="",logoOfset="";
  String              fontpath="",fontpathb="", FUfakturirao="";
  float               F_logoOfset=0.0f;

  /**
   * Opened in Report0 and closed by the constructor after the document is closed.
   */
  Connection          con;

  /** -------- parametri za izvjestaje ---------------------------------------------- */
  String              naziv_liste="Specifikacija_";
  /**
   * Filled from args[0] to args[6]; w_poduzece is bound as the company filter of the query.
   */
  String              w_poduzece="0";
  String              w_nivo="0";
  String              w_skladiste="0";
  String              w_trgovina="0";
  String              w_godina="0";
  String              w_status="0";
  String              w_operater="0";
  String              w_sqlwhere="";

  int                 wsifart=0;
  String              wnazart="";
  String              wjm="";
  double              wporez=0.00d;
  int                 wredbr=0;

  /**
   * wbrodok is the invoice number of the current row; w_od_racuna and w_do_racuna are inclusive
   * bounds, because the query uses BETWEEN.
   */
  int                 wbrodok=0;
  int                 w_od_racuna=0;
  int                 w_do_racuna=0;
  int                 wsifpart=0;
  int                 wsifmje=0;

  String              wdvo="";
  String              wnazpart1="";
  String              wnazpart2="";
  String              wulpart="";
  String              wnazmje="";
  String              wpdvbroj="";
  String              wdatum="";
  String              wkomentar="";
  String              wobjekt="";
  String              wtippart="";

  /**
   * wkolicina is the row quantity already divided by 1000; wukupno is the running sum for the
   * current invoice, printed by Rep.
   */
  double              wkolicina=0.00d;
  double              wcijena=0.00d;
  double              wporez2=0.00d;
  double              wiznos=0.00d;
  double              wukupno=0.00d;

  double              wosnpor0=0.00d;
  double              wosnpor22=0.00d;

  double              wporez0=0.00d;
  double              wporez22=0.00d;

  String              old_objekt="";
  String              old_tippart="";
  /**
   * Holds the previous row's invoice number; starting at 0 lets the first row open a group without
   * printing a footer first.
   */
  int                 old_brodok=0;

  String              datumvrijeme="";
  String              brojspremnika="";
  String              vrstaspremnika="";
  String              nazivobjekta="";
  String              nazivpunkta="";

  String              stdateFormat="dd.MM.yyyy";

  DecimalFormat fm2=new DecimalFormat("###0.00");
  /**
   * Three decimals with grouping, e.g. 1234.5 becomes 1,234.500; separator symbols follow the
   * default locale.
   */
  DecimalFormat fm3=new DecimalFormat("#,###,##0.000");
  DecimalFormat fiznos=new DecimalFormat("#,###,##0.00");
  DecimalFormat fcijena=new DecimalFormat("#,###,##0.0000");

  /****************************************************************************/
  public Fu06p03(String[] args)
  {

    /** Citanje vrijednosti iz inicijalizacijske datoteke -------------------- */
    try{
      // Loads the settings that the get calls below read; a load failure is only printed and
      // construction goes on.
      IniXml.IniXml();
    }
    catch(Exception ep){
      ep.printStackTrace();
    }

    databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath=IniXml.opcije.get("acrobatpath","N/A");

    dbDriver=IniXml.opcije.get("dbDriver","N/A");
    dbUrl=IniXml.opcije.get("dbUrl","N/A");
    dbUser=IniXml.opcije.get("dbUser","N/A");
    dbPassword=IniXml.opcije.get("dbPassword","N/A");
    dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");

    /** ------- parametri iz komandne linije ------------------------------------ */
    w_poduzece=args[0];
    // At least nine arguments are required; a missing one or a non-numeric args[7] or args[8]
    // throws out of the constructor to main.
    w_nivo=args[1];
    w_skladiste=args[2];
    w_trgovina=args[3];
    w_godina=args[4];
    w_status=args[5];
    w_operater=args[6];
    w_od_racuna=Integer.parseInt(args[7]);
    w_do_racuna=Integer.parseInt(args[8]);

    /** Formiranje naziva i datoteke ------------------------------------------ */
    sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
    File pdfDirFile=new File(pdfDirectory);
    File pdfFile=new File(naziv_liste);
    try{
      pdfFile=File.createTempFile(naziv_liste,".pdf",pdfDirFile);
      sNameOfPdf=pdfFile.getCanonicalPath();
    }
    catch(Exception sqle){
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    /** Opcije PDF dokumenta -------------------------------------------------- */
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

    FUfakturirao=IniXml.opcije.get("FUfakturirao","N/A");
    // Parsed outside any try, so a missing key leaves "N/A", parseFloat throws, and the exception
    // propagates to main.
    F_logoOfset=Float.parseFloat(logoOfset);

    try{

      // A4 page with 26-point left and right margins and 25-point top and bottom margins.
      document=new Document(PageSize.A4,26,26,25,25);
      writer=PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));
      Fun.MyPageEventsA4 events=new Fun.MyPageEventsA4();
      // The page event handler is registered before open(), so it also sees the first page.
      writer.setPageEvent(events);
      document.addAuthor("Primjer Soft d.o.o.");
      document.addCreator("Fu06p03.java ver. 1.00");
      document.addSubject("Fakturiranje Usluga Fu");

      document.open();

      // All content is written here; if Report0 throws, close() and Fun.run are skipped and
      // control jumps to the catch blocks below.
      Report0();

      document.close();

      //----------------------------------------------------------
      try{con.close();}
      catch(Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // Fun.run receives the canonical path of the finished PDF.
      String[] ppp={sNameOfPdf};
      Fun.run(ppp);

    }
    catch(BMException ep){
      // Report0 reports both a missing result and database errors as BMException, so their message
      // is shown in a dialog.
      Fun.ErrDialog(null,ep.getMessage());
    }
    catch(Exception e){
      e.printStackTrace();
    }

  }
  /* ***************************************************************************/
  private void Report0() throws BMException{

    try{
      try{

        String databaseDriverName=dbDriver;
        // The driver class comes from the settings; instantiating it lets DriverManager find it
        // for the URL.
        Class.forName(databaseDriverName).newInstance();
        con=DriverManager.getConnection(
            dbUrl,
            dbUser,
            dbPassword);
      }
      catch(Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        // Wrapping the failure as BMException sends it to the dialog in the constructor instead of
        // letting later code run on a null connection.
        throw new BMException(sqle.toString());
      }

      //----------------------------------------------------------
      // SELECT RACUNA
      //----------------------------------------------------------
      String sqlstr=" SELECT t2.sifpart ,"+
      "         t2.nazpart1,"+
      "         t2.nazpart2,"+
      "         t2.ulpart  ,"+
      "         t2.pdvbroj ,"+
      "         t2.sifmje  ,"+
      "         t3.nazmje  ,"+
      "         t1.datumvrijeme   ,"+
      "         t1.broj_spremnika ,"+
      "         t1.vrstaspremnika ,"+
      "         t1.kolicina       ,"+
      "         t1.nazivobjekta   ,"+
      "         t1.nazivpunkta    ,"+
      "         t1.brojracuna"+
      "          FROM VPROMET  t1,"+
      "         TPARTNER t2,"+
      "         TMJESTO  t3"+
      "    WHERE T2.PODUZECE = ? "+
      "    AND T1.BROJRACUNA   BETWEEN ? and ? "+
      "    AND T1.ID_VLASNIKA  = T2.SIFPART  "+
      "    AND T2.SIFMJE       = T3.SIFMJE   "+
      "  ORDER BY t1.brojracuna, t1.datumvrijeme, t1.nazivobjekta, t1.nazivpunkta ";

      PreparedStatement stmt;
      ResultSet rs;
      // A scroll-insensitive result set is required because the empty check below rewinds with
      // beforeFirst. The ORDER BY on brojracuna keeps each invoice's rows contiguous, which the
      // group break in the loop relies on.
      stmt=con.prepareStatement(sqlstr,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
      stmt.setString(1,w_poduzece);
      stmt.setInt(2,w_od_racuna);
      stmt.setInt(3,w_do_racuna);
      rs=stmt.executeQuery();

      //----------------------------------------------------------
      if(rs.next()){
        // Rewinds after the probe so the while loop also processes the first row.
        rs.beforeFirst();
      }
      else{
        // An empty result stops the report before any page content is written.
        throw new BMException(Fun.Convert("Nema podataka za listanje."));
      }

      //----------------------------------------------------------
      old_brodok=0;
      old_objekt="";
      old_tippart="";
      while(rs.next()){

        wsifpart=Fun.myGetInt(rs,"sifpart");
        wnazpart1=Fun.myGetString(rs,"nazpart1");
        wnazpart2=Fun.myGetString(rs,"nazpart2");
        wulpart=Fun.myGetString(rs,"ulpart");
        wsifmje=Fun.myGetInt(rs,"sifmje");
        wnazmje=Fun.myGetString(rs,"nazmje");

        wpdvbroj=Fun.myGetString(rs,"pdvbroj");

        wbrodok=Fun.myGetInt(rs,"brojracuna");
        // A stored quantity of 2500 becomes 2.5, printed as 2.500 in the m3 column.
        wkolicina=Fun.myGetDouble(rs,"kolicina")/1000.0;

        datumvrijeme=Fun.myGetString(rs,"datumvrijeme");
        brojspremnika=Fun.myGetString(rs,"broj_spremnika");
        vrstaspremnika=Fun.myGetString(rs,"vrstaspremnika");
        nazivobjekta=Fun.myGetString(rs,"nazivobjekta");
        nazivpunkta=Fun.myGetString(rs,"nazivpunkta");

        // Group break. For invoice numbers 101, 101, 102: the first row prints the header for 101;
        // at 102 Rep prints the total of 101, a new page starts, and Glava prints the header for
        // 102.
        if(wbrodok!=old_brodok){

          // old_brodok is 0 only before the first group, so no footer or page break comes before
          // the first header.
          if(old_brodok!=0){
            Rep();
            document.newPage();
          } // ispis zaglavlja
          Glava();

          old_brodok=wbrodok;
          old_tippart=wtippart;
          old_objekt=wobjekt;
          // The reset happens before the current quantity is added below, so the first row of each
          // invoice is counted.
          wukupno=0.00d;
        }

        // upisi kolicinu
        wukupno=wukupno+wkolicina;

        // Renders the row just read; it uses the field values set above.
        Stavke();

      } // while

      // Footer for the last invoice, which the loop never reaches through a group break; the empty
      // check guarantees at least one group exists.
      Rep();

      rs.close();
      stmt.close();

    }
    catch(BMException ep){
      // Rethrows only the message, keeping it readable in the error dialog.
      throw new BMException(ep.getMessage());
    }
    catch(Exception e){
      e.printStackTrace();
      throw new BMException(e.toString());
    }
    return;
  }
  /**************************************************************************/
  private Table getTable() throws BadElementException,DocumentException{

    // Six relative column widths (4:50:12:12:12:12) scaled to 100% of the usable width; callers
    // add one cell with a colspan to get a full-width text line.
    Table datatable=new Table(6);
    // A negative offset pulls the table up toward the element above it.
    datatable.setOffset(-6.0f);
    datatable.setPadding(0.0f);
    datatable.setSpacing(2.0f);

    float[] headerwidths={4f,50f,12f,12f,12f,12f};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);

    // Auto-fill pads an incomplete row, so a single cell with colspan 4 still closes a six-column
    // row.
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0f);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }
  /**************************************************************************/
  private Table getTable3() throws BadElementException,DocumentException{

    // Columns for the item grid in the order date/time, container number, container type,
    // quantity, object name, point name; PageHead, Stavke and Rep all use this layout so their
    // columns line up.
    Table datatable=new Table(6);
    datatable.setOffset(-6.0f);
    datatable.setPadding(0.0f);
    datatable.setSpacing(2.0f);

    float[] headerwidths={15f,8f,10f,10f,25f,25f};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);

    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0f);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);

    return datatable;
  }
  // -----------------------------------------------------------------------
  private void Glava(){

    // Writes the invoice header: the logo, the partner block, the title, and then the column
    // header through PageHead.
    try{

      // header
      BaseFont wtimesb=BaseFont.createFont(
          fontpathb,
          "Cp1250",
          BaseFont.EMBEDDED);

      // The embedded Cp1250 font carries the Croatian letters; despite its name, times18 is 16
      // points.
      Font times12=new Font(wtimesb,12,Font.NORMAL);
      Font times18=new Font(wtimesb,16,Font.NORMAL);

      PdfContentByte cb=writer.getDirectContent();

      //-----------------------------------------------------------------------
      // ***** Logo - velicina i pozicija
      //-----------------------------------------------------------------------
      float a=100f;
      // Defaults are used when parsing fails. Parsing stops at the first bad value, so values
      // parsed before it are kept and the later ones stay at their defaults.
      float b=50f;
      float x=400f;
      float y=790f;

      try{
        a=Float.parseFloat(logoX);
        b=Float.parseFloat(logoY);
        x=Float.parseFloat(logoposX);
        y=Float.parseFloat(logoposY);
      }
      catch(Exception e){
        e.printStackTrace();
      }

      try{
      // The logo is drawn at absolute coordinates outside the text flow; scaleToFit keeps the
      // aspect ratio within a by b points. A missing or unreadable file is only printed, and the
      // header goes on without a logo.
      Image jpeg=Image.getInstance(logoFile);
      jpeg.scaleToFit(a,b);

      // The matrix (scaledWidth, 0, 0, scaledHeight) draws the image unrotated at its scaled size,
      // with its lower-left corner at x, y.
      cb.addImage(jpeg,jpeg.scaledWidth(),0,0,jpeg.scaledHeight(),x,y);
      }
      catch(Exception e){
        e.printStackTrace();
      }

      wukupno=0.00d;
      Table table=getTable();

      table=getTable();
      // A positive offset of 100 leaves room at the top of the page before the partner block.
      table.setOffset(100.0f);
      Cell cell=new Cell(new Phrase(wsifpart+"",times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(6);
      table.addCell(cell);
      document.add(table);

      table=getTable();
      table.setOffset(-10.0f);
      cell=new Cell(new Phrase(wnazpart1,times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(6);
      table.addCell(cell);
      document.add(table);

      // The second name line and the street line are printed only when they are not blank, so no
      // empty gaps appear.
      if(wnazpart2.trim().compareTo("")!=0){
        table=getTable();
        table.setOffset(-10.0f);
        cell=new Cell(new Phrase(wnazpart2,times12));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setColspan(6);
        table.addCell(cell);
        document.add(table);
      }

      if(wulpart.trim().compareTo("")!=0){
        table=getTable();
        table.setOffset(-10.0f);
        cell=new Cell(new Phrase(wulpart,times12));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        cell.setColspan(6);
        table.addCell(cell);
        document.add(table);
      }

      table=getTable();
      table.setOffset(-10.0f);
      // Place name followed by its code; trim removes the leading space when the name is empty.
      cell=new Cell(new Phrase((wnazmje+" "+wsifmje).trim(),times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(4);
      table.addCell(cell);
      document.add(table);

      table=getTable();
      table.setOffset(-10.0f);
      cell=new Cell(new Phrase("",times12));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(4);
      table.addCell(cell);

      table=getTable();
      // The title with the invoice number is set 10 points below the address block.
      table.setOffset(10.0f);
      cell=new Cell(new Phrase("Specifikacija prijevoznica za račun  broj "+wbrodok,times18));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      cell.setColspan(6);
      table.addCell(cell);
      document.add(table);

      // The column header always follows the title, so each invoice page starts with labelled
      // columns.
      PageHead();
    }
    catch(Exception e){
      // Errors are only printed, and Report0 goes on to the rows.
      e.printStackTrace();
    }
  }
  //**************************************************************************/
  private void PageHead(){
    try{
      BaseFont wtimesb=BaseFont.createFont(
          fontpathb,
          "Cp1250",
          BaseFont.EMBEDDED);

      Font times10=new Font(wtimesb,8,Font.NORMAL);

      //---------------------------------------------------
      Table table=getTable3();
      table.setOffset(20.0f);
      // Full borders set the header row apart from the item rows, which have side borders only.
      table.setDefaultCellBorder(Rectangle.TOP+Rectangle.LEFT+Rectangle.RIGHT+Rectangle.BOTTOM);

      Cell cell=null;

      cell=new Cell(new Phrase("Datum/Vrijeme",times10));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      table.addCell(cell);

      cell=new Cell(new Phrase("Broj spremnika",times10));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      table.addCell(cell);

      cell=new Cell(new Phrase("Vrsta spremnika",times10));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      table.addCell(cell);

      // The six labels match the column order of getTable3 and the cell order in Stavke.
      cell=new Cell(new Phrase("Količina u m3",times10));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      table.addCell(cell);

      cell=new Cell(new Phrase("Naziv objekta",times10));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      table.addCell(cell);

      cell=new Cell(new Phrase("Naziv punkta",times10));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      table.addCell(cell);

      document.add(table);
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }
  //**************************************************************************/
  private void Stavke(){
    try{
      BaseFont wtimesb=BaseFont.createFont(
          fontpathb,
          "Cp1250",
          BaseFont.EMBEDDED);

      Font times10=new Font(wtimesb,8,Font.NORMAL);

      //---------------------------------------------------
      Table table=getTable3();
      // With only left and right borders, consecutive item rows join into continuous column lines.
      table.setDefaultCellBorder(Rectangle.LEFT+Rectangle.RIGHT);
      // When wredbr is not 1, the row is pulled up 6 points against the previous one.
      if(wredbr!=1) table.setOffset(-6.0f);

      Cell cell=null;
      cell=new Cell(new Phrase(datumvrijeme,times10));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      table.addCell(cell);

      cell=new Cell(new Phrase(brojspremnika,times10));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      table.addCell(cell);

      cell=new Cell(new Phrase(vrstaspremnika,times10));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      table.addCell(cell);

      cell=new Cell(new Phrase(fm3.format(wkolicina),times10));
      cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
      table.addCell(cell);

      cell=new Cell(new Phrase(nazivobjekta.trim(),times10));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      table.addCell(cell);

      cell=new Cell(new Phrase(nazivpunkta.trim(),times10));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      table.addCell(cell);

      // If the row plus a 15-point reserve no longer fits, a new page is started and the column
      // header is repeated before the row is added.
      if(!writer.fitsPage(table,15.0f)){
        document.newPage();
        PageHead();
      }
      // The row is added after the page check, so it lands under a header.
      document.add(table);
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }
  //**************************************************************************/
  private void Rep(){
    try{
      BaseFont wtimesb=BaseFont.createFont(
          fontpathb,
          "Cp1250",
          BaseFont.EMBEDDED);

      // times9 is 10 points and times10 is 12 points; the smaller one is used for the superscript
      // and the closing note.
      Font times9=new Font(wtimesb,10,Font.NORMAL);
      Font times10=new Font(wtimesb,12,Font.NORMAL);

      //---------------------------------------------------
      Table table=getTable3();
      table.setOffset(-2.0f);

      Cell cell=null;
      // The totals row uses three pairs of columns (label, amount, empty filler), 2 + 2 + 2 = 6,
      // with only a top border as a rule above the total.
      cell=new Cell(new Phrase("UKUPNO",times10));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(2);
      cell.setBorder(Rectangle.TOP);
      table.addCell(cell);

      // eksponent "3" za m3
      Chunk ch=new Chunk("3",times9);
      // Raises the "3" by 3 points so it reads as a superscript after "m"; e.g. wukupno 12.5
      // prints as 12.500 m³.
      ch.setTextRise(3);

      Phrase ph=new Phrase(fm3.format(wukupno)+" m",times10);
      ph.add(ch);

      cell=new Cell(ph);
      cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
      cell.setBorder(Rectangle.TOP);
      cell.setColspan(2);
      table.addCell(cell);

      // An empty filler cell completes the six-column row so the top rule spans the full width.
      cell=new Cell(new Phrase("",times10));
      cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
      cell.setColspan(2);
      cell.setBorder(Rectangle.TOP);
      table.addCell(cell);

      document.add(table);

      table=getTable();
      // A justified closing note spanning all six columns is set 10 points below the totals.
      table.setOffset(10.0f);

      String obrazlozenje="Za sve dodatne informacije možete se obratiti na telefon 555-0100 ili na e-mail: info@primjer.example";

      cell=new Cell(new Phrase(obrazlozenje,times9));
      cell.setHorizontalAlignment(Cell.ALIGN_JUSTIFIED);
      cell.setColspan(6);
      table.addCell(cell);
      document.add(table);
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }
  //**************************************************************************/
  public static void main(String args[])
  {
    try{
      // All the work runs inside the constructor, so the report is finished when it returns.
      Fu06p03 myprg=new Fu06p03(args);
      try{
        // Any exception raised by the wait is ignored, so main ends right after the report is
        // built.
        myprg.wait(100);
      }
      catch(Exception e){
        ;
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
  /**************************************************************************/
}
