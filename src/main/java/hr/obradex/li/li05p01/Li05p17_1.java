/*
 * Writes a landscape A4 PDF that lists tufa rows whose datfak is later than the datumdo of the
 * matching tobrada_li row, within a range of processing numbers, and then hands the file to
 * Fun.run. main reads the XML options, creates a uniquely named file in the PDF directory, opens
 * the document and calls Report0. Report0 connects to the database, draws the logo, runs the
 * query, and adds one single-row table per record followed by a total row. PageHead writes the
 * title and column headings at the top of each page, sharing the document, the writer and the
 * prvi_prolaz flag with Report0. getTable fixes the six column widths for both the headings and
 * the data, so they line up.
 */
package hr.obradex.li.li05p01;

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

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

//***************************************************************************
//***************************************************************************
// Naponomena : Kontrola datuma obrade i datuma fakture
//***************************************************************************

public class Li05p17_1 {

  /**
   * Created and opened in main before Report0 runs. Report0 and PageHead add content to them and
   * rely on that order.
   */
  Document document = null;
  PdfWriter writer;

  public String databaseDirectory = "";
  public String sNameOfPdf      = "" ;

  // Parametri acrobata

  public String acrobatpath  = "";

  public String pdfDirectory = "";

  //Parametri za spajanje na bazu

  public String dbDriver   = "";
  public String dbUrl      = "";
  public String dbUser     = "";
  public String dbPassword = "";

  /**
   * Raw option text. Report0 parses the size and position values with fallbacks, while main parses
   * logoOfset into F_logoOfset.
   */
  public String logoFile    = "";
  public String logoX       = "";
  public String logoY       = "";
  public String logoposX    = "";
  public String logoposY    = "";
  public String logoposXr    = "";
  public String logoposYr    = "";
  public String logoOfset    = "";

  private String fontpath  = "";

  public float  F_logoOfset = 0 ;

  public Connection con;

  //Naziv liste kao parametar

  public  String naziv_liste = "Kontrola datuma obrade i datuma fakture";

  //Ulazni parametri

  public String w_poduzece = "0";
  public String w_nivo     = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina   = "0";
  public String w_status   = "0";
  public String w_operater ="0";

  /**
   * Inclusive bounds on broobr, parsed from arguments 7 and 8.
   */
  private int wod = 0 ;
  private int wdo = 0 ;

  /**
   * Stays true until the first PageHead call, so only the first title uses the logo offset.
   */
  private boolean prvi_prolaz = true;

  public void main(String args[]) {

    // Requires at least nine arguments: positions 0 to 6 are read here, and 7 and 8 in Report0.
    w_poduzece =  args[0] ;
    w_nivo     =  args[1] ;
    w_skladiste =  args[2] ;
    w_trgovina =  args[3] ;
    w_godina   =  args[4] ;
    w_status   =  args[5] ;
    w_operater =  args[6] ;

    try
    {
      IniXml.IniXml();
    }
    catch(Exception ep)
    {
      ep.printStackTrace();
    }

    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A") ;
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A") ;

    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver   = IniXml.opcije.get("dbDriver", "N/A") ;
    dbUrl      = IniXml.opcije.get("dbUrl", "N/A") ;
    dbUser     = IniXml.opcije.get("dbUser", "N/A") ;
    dbPassword = IniXml.opcije.get("dbPassword", "N/A") ;

    // This name is kept only if the temporary file cannot be created. Because pdfDirectory is
    // joined directly to the title, it must end with a separator for the file to land inside that
    // directory.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf" ;

    // Tempfile
    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_liste);

    try {

      // createTempFile places generated characters between the prefix and .pdf, so each run writes
      // a new file instead of overwriting an earlier report. The directory must already exist.
      pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);

      // The full path is used both for writing and for the viewer call at the end.
      sNameOfPdf = pdffile1.getCanonicalPath() ;

       }
    catch(Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    };

    // Pozicija, velicina logo i ofset na dokumentu

    logoFile    =  IniXml.opcije.get("logoFile", "N/A") ;

    logoX       =  IniXml.opcije.get("logoX", "N/A") ;
    logoY       =  IniXml.opcije.get("logoY", "N/A") ;

    logoposX    =  IniXml.opcije.get("logoposX", "N/A") ;
    logoposY    =  IniXml.opcije.get("logoposY", "N/A") ;

    logoposXr    =  IniXml.opcije.get("logoposXr", "N/A") ;
    logoposYr    =  IniXml.opcije.get("logoposYr", "N/A") ;
    logoOfset    =  IniXml.opcije.get("logoOfset", "N/A") ;

    // Putanja do fonta
    fontpath = IniXml.opcije.get("fontpath", "N/A");

    // The option must be numeric: Float.parseFloat rejects the N/A default, and this parse sits
    // outside every try, so the exception leaves main before any PDF is written.
    F_logoOfset = Float.parseFloat(logoOfset) ;

    try {
        // step 1: creation of a document-object
        document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

        // step 2:
        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

        // Registered before the document is opened, so the page events apply from the first page
        // onward.
        Fun.MyPageEventsA4rotate events = new Fun.MyPageEventsA4rotate();

        writer.setPageEvent(events);

        // step 3: we add some meta-information to the empty document
        document.addAuthor("Primjer d.o.o.");
        document.addCreator("Li.java ver. 1.00");
        document.addSubject("Kontrola datuma obrade i datuma fakture");

        // step 4: we open the document
        document.open();

        // ovdje slijedi program za ispis izlistanih podataka ...

      Report0(args);

      //*************************************************************************************
      // Zatvori PDF fajl
      //*************************************************************************************

      document.close();

      try {
        // Report0 throws when the connection or the report fails, so con is set when this is
        // reached.
        con.close();
      } catch(Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      };

      //*************************************************************************************
      // Pokreni acrobat
      //*************************************************************************************

      String ppp[] = {sNameOfPdf} ;
      Fun.run(ppp);

    }catch (Exception e) {
        // Any exception above skips closing and viewing the PDF. The connection close is silent,
        // and an exception from a con that was never set is swallowed.
        e.printStackTrace();
        try { con.close(); } catch (Exception e1) { }
    }
  }

  //**********************************************************************************
  // Report0
  //**********************************************************************************

  private void Report0(String args[] ) {
    try {

      w_poduzece =  args[0] ;
      w_nivo     =  args[1] ;
      w_skladiste =  args[2] ;
      w_trgovina =  args[3] ;
      w_godina   =  args[4] ;
      w_status   =  args[5] ;
      w_operater =  args[6] ;
      // The bounds are parsed here, inside the outer try. Text that is not a number ends the
      // whole report, and the PDF is not opened.
      wod        =  Integer.parseInt(args[7]) ;
      wdo        =  Integer.parseInt(args[8]) ;

      String strsql = "";

      try
      {
          String databaseDriverName = dbDriver;

          Class.forName (databaseDriverName).newInstance();

        // Stored on this object so that main can close it after the report.
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch(Exception sqle){
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
        // Rethrown so that main stops instead of producing a report with no data.
        throw new RuntimeException(sqle);
      };

      // Loads the font file from fontpath with the Cp1250 encoding, a Central European code page,
      // and embeds it. A path that cannot be loaded ends the report.
      BaseFont wtimes = BaseFont.createFont(fontpath,
          "Cp1250", true);

      Font cour10  = new Font(wtimes, 10, Font.NORMAL);
      Font cour12  = new Font(wtimes, 12, Font.NORMAL);

      //*************************************************************************

      PdfContentByte cb = writer.getDirectContent();

      // Fallbacks for the logo. The parses below run in order, so if logoposX fails, the size
      // already taken from logoX and logoY stays, while the position remains 400, 790.
      float logoScaleWidth = 100.0f;
      float logoScaleHeight = 50.0f;

      float logoDrawX = 400.0f ;
      float logoDrawY = 790.0f ;

      try {

        logoScaleWidth  = Float.parseFloat(logoX)  ;
        logoScaleHeight = Float.parseFloat(logoY) ;

        logoDrawX = Float.parseFloat(logoposX)  ;
        logoDrawY = Float.parseFloat(logoposY) ;

      } catch(Exception e) {
        e.printStackTrace();
      };

      // Logo
      Image jpeg = Image.getInstance(logoFile);

      // Keeps the aspect ratio inside the box. A 400 by 100 image fitted into 100 by 50 scales by
      // min(0.25, 0.5) = 0.25 and becomes 100 by 25.
      jpeg.scaleToFit(logoScaleWidth, logoScaleHeight);
      // The matrix scales the image to its fitted size and puts its lower-left corner at
      // logoDrawX, logoDrawY, measured in points from the page's lower-left corner.
      cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoDrawX, logoDrawY);

      //**************************************************************************
      //**************************************************************************

      int w_brufa  = 0;
      int w_broobr = 0;
      int w_sifpart = 0;
      String w_nazpart = "";
      String w_datfak = "";
      double w_iznos = 0;

      // Ukupni iznos

      double t_iznos = 0;

      // Formatiranje iznosa
      DecimalFormat fiznos  = new DecimalFormat("###,###,##0.00");

      // The left join to tpartner keeps invoices with no matching partner, whose name is then
      // null. The where test on t3.datumdo drops rows without a matching tobrada_li row, because a
      // comparison with null is never true. between includes both bounds.
      strsql = "select t1.redbru   ,        "+
               "       t1.broobr     ,        "+
               "       t1.sifpart  ,        "+
               "       t2.nazpart1 ,        "+
               "       to_char(t1.datfak,'dd-MM-yyyy') as datfak1,       "+
               "       t1.iznospl    "+
               "from tufa t1 left join tpartner t2 on                                                                   "+
               "t1.poduzece  = t2.poduzece and                                      "+
               "t1.sifpart   = t2.sifpart                    "+
               "left join tobrada_li t3 on                                      "+
               "t1.poduzece = t3.poduzece  and                                     "+
               "t1.broobr   = t3.broobr and                                      "+
               "t1.godina   = t3.godina and                                     "+
               "t1.oj       = t3.oj  "+
               "where t1.poduzece  = ? and "+
               "       t1.oj        = ? and "+
               "       t1.godina    = ? and "+
               "       t1.broobr between ? and ? and " +
               "       t1.datfak > t3.datumdo " +
               " order by t1.broobr, t1.redbru " ;

      PreparedStatement stmt = con.prepareStatement(strsql);
      // Each value is trimmed and converted to a number. Text that is not numeric throws
      // NumberFormatException and ends the report. w_trgovina is bound to the oj column.
      stmt.setBigDecimal(1, new BigDecimal(w_poduzece.trim()));
      stmt.setBigDecimal(2, new BigDecimal(w_trgovina.trim()));
      stmt.setBigDecimal(3, new BigDecimal(w_godina.trim()));
      stmt.setInt(4, wod);
      stmt.setInt(5, wdo);
      ResultSet rs = stmt.executeQuery();

      // Naslov i zaglavlje

      PageHead() ;

      Cell cell = null;
      Table datatable = null;

      while (rs.next()) {

        w_brufa = Fun.myGetInt(rs, "redbru");
        w_broobr = Fun.myGetInt(rs, "broobr");
        w_sifpart = Fun.myGetInt(rs, "sifpart");
        w_nazpart = Fun.myGetString(rs, "nazpart1");
        w_datfak = Fun.myGetString(rs, "datfak1");
        w_iznos = Fun.myGetDouble(rs, "iznospl");

        // Ukupni iznos

        t_iznos = t_iznos + w_iznos ;

        // Each record is its own table with no offset, so rows stack without gaps, and the fit
        // check below can break pages between records.
        datatable = getTable();
        datatable.setOffset(0);

        // Br.ufa

        cell = new Cell(new Phrase(""+w_brufa, cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(""+w_broobr, cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(""+w_sifpart, cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(w_nazpart.trim(), cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(w_datfak, cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(w_iznos), cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        // When the row does not fit, a new page is started and the title and headings are repeated
        // before the row is added, so every page begins with them.
        if(!writer.fitsPage(datatable)) {

          document.newPage();

          PageHead() ;
        }
		document.add(datatable);

      }; // Kraj while ...
    	  //*************************************************************************

        // Ukupno

        datatable = getTable();
        // An offset of 5 separates the total from the last data row.
        datatable.setOffset(5);

        cell = new Cell(new Phrase("Ukupno :", cour12));
        cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
        // Spanning five columns places the amount in the sixth column, right under Iznos.
        cell.setColspan(5);
        datatable.addCell(cell);

        cell = new Cell(new Phrase(fiznos.format(t_iznos), cour10));
        cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
        datatable.addCell(cell);

        if(!writer.fitsPage(datatable)) {

          document.newPage();

          PageHead() ;
        }
      document.add(datatable);

      // Closed only on the success path.
      rs.close();
      stmt.close();
    }
    catch (Exception e){
        e.printStackTrace();
        // Wrapped so that main's catch sees the failure and skips closing and opening the PDF.
        throw new RuntimeException(e);
    }
  }

//******************************************************************************

  private Table getTable() throws BadElementException, DocumentException
  {
      // The relative widths 7, 3, 10, 60, 10 and 10 add to 100, so the partner name takes 60
      // percent. setWidth(105) makes the table 105 percent of the width between the margins.
      Table datatable = new Table(6);
      datatable.setPadding(0);
      datatable.setSpacing(2.5f);
      float[] headerwidths = {7f,3f,10f,60f,10f,10f};
      datatable.setWidths(headerwidths);
      datatable.setWidth(105);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
  }

//******************************************************************************

  private Table getTableNaslov() throws BadElementException, DocumentException
  {
      Table datatable = new Table(1);
      datatable.setPadding(1);
      datatable.setSpacing(0);
      // The title starts lower by the configured logo offset, leaving room for the logo on the
      // first page.
      datatable.setOffset(F_logoOfset);
      float[] headerwidths = {100f};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
  }

//******************************************************************************

  private void PageHead() {

  	try {

	      // The font is reloaded on each call. A failure anywhere here is only printed, and that
	      // page continues without a title or headings.
	      BaseFont wtimes = BaseFont.createFont(fontpath,
	      "Cp1250", true);

	      Font cour10b  = new Font(wtimes, 10, Font.BOLD);
	      Font cour_naslov_b  = new Font(wtimes, 20, Font.BOLD);

	      //*************************************************************************

	      Table tablenaslov = getTableNaslov();

	      // Only the first title keeps the configured logo offset. On every later page the offset
	      // is 0, the page's top, because there is no logo above it.
	      if(prvi_prolaz) {
	    	  prvi_prolaz = false ;
	      } else {

	    	  tablenaslov.setOffset(0);
	      }

	      Cell cellnaslov = new Cell(new Phrase(naziv_liste , cour_naslov_b));
	      cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
	      tablenaslov.addCell(cellnaslov);
		  document.add(tablenaslov);

	      //********************************************************************

	      Table zagtable1  = getTable();
  	      // The headings sit 5 points below the title. The bottom borders set on each heading cell
  	      // together form a rule under the header row.
  	      zagtable1.setOffset(5);
 	      Cell cellz = null;

 	      cellz = new Cell(new Phrase("Br.UFa", cour10b));
 	      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	      cellz.setBorder(Cell.BOTTOM);
 	      zagtable1.addCell(cellz);
 	      cellz = new Cell(new Phrase("Obr.", cour10b));
 	      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	      cellz.setBorder(Cell.BOTTOM);
 	      zagtable1.addCell(cellz);
 		  cellz = new Cell(new Phrase("Sifra", cour10b));
 		  cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
 		  cellz.setBorder(Cell.BOTTOM);
 		  zagtable1.addCell(cellz);
 	      cellz = new Cell(new Phrase("Naziv partnera", cour10b));
 	      cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	      cellz.setBorder(Cell.BOTTOM);
 	      zagtable1.addCell(cellz);
 	      cellz = new Cell(new Phrase("Dat. FAK", cour10b));
 	     cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
 	     cellz.setBorder(Cell.BOTTOM);
 	     zagtable1.addCell(cellz);
 	     cellz = new Cell(new Phrase("Iznos", cour10b));
 	     // Right-aligned to match the amounts in the data rows.
 	     cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
 	     cellz.setBorder(Cell.BOTTOM);
 	     zagtable1.addCell(cellz);

  		 document.add(zagtable1);

  	}catch (Exception e) {
        e.printStackTrace();
  	}
  }
}
