/*
 * Builds an A4 PDF report that prints the text of each element of a passed-in Vector as its own
 * centred line under a repeated page header. The constructor reads settings through IniXml, takes
 * eight positional arguments and creates a uniquely named PDF. It then calls Report0, which opens
 * the shared database connection and writes the body. PageHead draws the logo, the unit name from
 * GetNazivOJ, the current date and a title. After closing the document the constructor closes the
 * connection and passes the file path to Fun.run.
 */
package hr.obradex.ir;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.Vector;

public class Ir01p03_1 {
  /**
   * Created in the constructor before Report0 runs; Report0 and PageHead add content through
   * document and use writer for page-fit checks and direct drawing.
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
  String dateFormat = "";

  String logoFile = "";
  String logoX = "";
  String logoY = "";
  String logoposX = "";
  String logoposY = "";
  String logoposXr = "";
  String logoposYr = "";
  String logoOfset = "";
  String fontpath = "";
  String fontpathb = "";
  float F_logoOfset = (float) 0.0;

  /**
   * Opened in Report0, queried by GetNazivOJ and closed by the constructor once the document is
   * closed.
   */
  Connection con;
  /**
   * Prefix of the generated PDF name, and also the fallback file name if no unique file can be
   * created.
   */
  String naziv_liste="Racuni_za_partnera_";

  /**
   * Filled from args 0 to 6; of these the header query reads only w_poduzece (company) and
   * w_trgovina (unit).
   */
  String w_poduzece="0";
  String w_nivo="0";
  String w_skladiste="0";
  String w_trgovina="0";
  String w_godina="0";
  String w_status="0";
  String w_operater="0";
  /**
   * Filled from args[7] and appended to the report title in PageHead.
   */
  String ime_datoteke = "";


  String wbroobr = "";
  String wdatum = "";
  String wkomentar = "";
  String wtipcije = "";
   
  public Ir01p03_1( String[] args, Vector stats ) {
    try {
      IniXml.IniXml();
    }
    catch ( Exception ep ) {
      ep.printStackTrace();
    }
    databaseDirectory = IniXml.opcije.get( "databaseDirectory", "N/A" );
    pdfDirectory = IniXml.opcije.get( "pdfDirectory", "N/A" );
    acrobatpath = IniXml.opcije.get( "acrobatpath", "N/A" );
    dbDriver = IniXml.opcije.get( "dbDriver", "N/A" );
    dbUrl = IniXml.opcije.get( "dbUrl", "N/A" );
    dbUser = IniXml.opcije.get( "dbUser", "N/A" );
    dbPassword = IniXml.opcije.get( "dbPassword", "N/A" );
    dateFormat = IniXml.opcije.get( "dateFormat", "dd/MM/yyyy" );

    // Outside any try, so fewer than eight arguments throws ArrayIndexOutOfBoundsException out of
    // the constructor before any PDF exists.
    w_poduzece=args[ 0 ];
    w_nivo=args[ 1 ];
    w_skladiste=args[ 2 ];
    w_trgovina=args[ 3 ];
    w_godina=args[ 4 ];
    w_status=args[ 5 ];
    w_operater=args[ 6 ];
    ime_datoteke=args[ 7 ];
    
    // Fallback path, kept only if creating the unique file below fails.
    sNameOfPdf=pdfDirectory+naziv_liste+".pdf";
    
    File pdfDir = new File( pdfDirectory );
    File pdfFile = new File( naziv_liste );
    try {
      // createTempFile inserts a generated part between prefix and suffix, giving
      // pdfDirectory/Racuni_za_partnera_<generated>.pdf, so repeated runs do not overwrite earlier
      // reports; the empty file is then written by PdfWriter.
      pdfFile = File.createTempFile( naziv_liste, ".pdf",pdfDir );
      sNameOfPdf = pdfFile.getCanonicalPath();
    }
    catch ( Exception sqle ) {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() ); 
    }
    
    logoFile = IniXml.opcije.get( "logoFile", "N/A" );
    logoX = IniXml.opcije.get( "logoX", "N/A" );
    logoY = IniXml.opcije.get( "logoY", "N/A" );
    logoposX = IniXml.opcije.get( "logoposX", "N/A" );
    logoposY = IniXml.opcije.get( "logoposY", "N/A" );
    logoposXr = IniXml.opcije.get( "logoposXr", "N/A" );
    logoposYr = IniXml.opcije.get( "logoposYr", "N/A" );
    logoOfset = IniXml.opcije.get( "logoOfset", "N/A" );
    fontpath = IniXml.opcije.get( "fontpath", "N/A" );
    fontpathb = IniXml.opcije.get( "fontpathb", "N/A" );
    // Parsed outside any try: a missing setting ("N/A") or non-numeric value throws
    // NumberFormatException out of the constructor before the document is created.
    F_logoOfset = Float.parseFloat( logoOfset );
    try {
      document = new Document( PageSize.A4, 26, 26, 25, 25 ); // ljevi,
                                                                // desni,
                                                                // gornji,
                                                                // donji
  
      writer = PdfWriter.getInstance( document, new FileOutputStream( sNameOfPdf ) );
      // Registered before document.open() so the handler also receives the events of the first
      // page.
      Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
      writer.setPageEvent( events );
      document.addAuthor( "Primjer Soft" );
      document.addCreator( "Ir03p01_1.java ver. 1.00" );
      document.addSubject( "Iracun Usluga Fu" );
      document.open();
      // Must run between open() and close(); content added after close() is not written.
      Report0( stats );
      document.close();
      // con is null if Report0 could not connect; the resulting exception is caught here so the
      // finished PDF is still passed to Fun.run.
      try {
        con.close();
      }
      catch ( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() ); 
      }
      String[] pdfPath = {sNameOfPdf};
      Fun.run( pdfPath ); 
    }
    catch ( BMException ep ) { 
      Fun.ErrDialog( null, ep.getMessage() );
    }
    catch ( Exception e ) { 
      e.printStackTrace();
    }
  }

  /**
   * Connects, writes the first header, then adds one single-cell table per element, checking space
   * first so a line never splits across pages. It ends with an empty top-bordered cell that draws
   * a closing rule under the last line. Any exception is printed and ends the body early; whatever
   * was added stays and the constructor still closes the document.
   */
  private void Report0( Vector stats ) throws BMException {
    try {
      String databaseDriverName = "";
      try {
        databaseDriverName = dbDriver;
        Class.forName( databaseDriverName ).newInstance();
        // A failed connection is only printed and leaves con null; GetNazivOJ then fails, so the
        // header stops after the logo.
        con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
      }
      catch ( Exception sqle ) {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() ); 
      }
     
      // Cp1250 encoding with the font embedded; body lines use the regular face at 10 points.
      BaseFont wtimes = BaseFont.createFont( this.fontpath, "Cp1250", true );
      Font times8 = new Font( wtimes, 10, Font.NORMAL );
  
      Cell cell = null;
      Table datatable = null;
  
  
      PageHead();
      for (int i=0;i<stats.size();i++)
      {    
        datatable = getTable();   
        int border = Table.NO_BORDER ;
        border=Table.NO_BORDER;   
        // toString() is called on each element, so a null element throws and ends the body at that
        // point.
        cell = new Cell( new Phrase( stats.get( i ).toString(),times8 ) );   
        cell.setHorizontalAlignment( Cell.ALIGN_CENTER );
        cell.setBorder( border );
        datatable.addCell( cell );
        // fitsPage checks whether the table fits above the bottom margin with 5 points to spare;
        // if not, a new page starts and the header is drawn again before the line.
        if ( !writer.fitsPage( datatable,5 ) ) {
          document.newPage();
          PageHead();
        }
        document.add( datatable );
      }
      datatable = getTable();   
      // Zero offset places the closing rule directly under the last line instead of after the
      // default gap.
      datatable.setOffset( (float) 0.0 );
      cell = new Cell( new Phrase( "",times8 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_CENTER );
      cell.setBorder( Table.TOP );
      datatable.addCell( cell );
      document.add( datatable );   
    }
    catch ( Exception e ) { 
      e.printStackTrace();
    } 
  }

  
  /**
   * Every table in the header and body comes from here: one column spanning 100% of the text
   * width, no borders, zero padding and spacing 2.
   */
  private Table getTable() throws BadElementException, DocumentException {
      Table datatable = new Table( 1 );
      datatable.setPadding( 0 );
      datatable.setSpacing( 2 );
      float[] headerwidths = { 100 };
      datatable.setWidths( headerwidths );
      datatable.setWidth( (float) 100.0 );
      datatable.setAutoFillEmptyCells( true );
      datatable.setBorderWidth( (float) 0.0 );
      datatable.setDefaultCellBorder( Table.NO_BORDER );
      datatable.setDefaultRowspan( 1 );
      return datatable;
  }

  /**
   * Fonts are rebuilt on each call: regular 8 pt for the date, bold 10 pt for the unit name and
   * bold 14 pt for the title. Any exception is printed and skips the rest of the header, while
   * parts already added remain.
   */
  private void PageHead() {
    try {
      BaseFont wtimes=null ;
      wtimes = BaseFont.createFont( this.fontpath, "Cp1250", true );
      BaseFont wtimesb=null ;
      wtimesb = BaseFont.createFont( this.fontpathb, "Cp1250", true );
      Font times8 = new Font( wtimes, 8, Font.NORMAL );
      Font times8b = new Font( wtimesb, 10, Font.BOLD );
      Font times10b = new Font( wtimesb, 14, Font.BOLD );
  
      PdfContentByte cb = writer.getDirectContent();
      
      // Defaults are used for values that fail to parse; parsing stops at the first failure, so
      // logoX "120" and logoY "N/A" give width 120, height 50 and position 400,790.
      float imgWidth=100;
      float imgHeight=50;
      float posX=400;
      float posY=790;
      try {
        imgWidth= Float.parseFloat( this.logoX );
        imgHeight= Float.parseFloat( this.logoY );
        posX= Float.parseFloat( this.logoposX );
        posY= Float.parseFloat( this.logoposY );
      }
      catch ( Exception e ) {
        e.printStackTrace();
      }
      Image jpeg;
      // Throws if the logo file cannot be read, which skips the whole textual header.
      jpeg=Image.getInstance( this.logoFile );
      // scaleToFit keeps the aspect ratio: a 300x100 image fitted into 100x50 is scaled by
      // min(100/300, 50/100) = 1/3 to 100x33.3.
      jpeg.scaleToFit( imgWidth,imgHeight );
      // The matrix scales the image to its fitted size and puts its lower-left corner at posX,posY
      // in absolute page coordinates (origin bottom-left), ignoring margins and text flow; A4 is
      // 595x842 points, so the default 790 lies near the top.
      cb.addImage( jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), posX, posY);

      Table tablenaslov=getTable();
  
  
  
      Cell cell = null;
  
      // The table has one column, so the date added next lands on a second row, right-aligned
      // beneath the left-aligned unit name.
      cell = new Cell( new Phrase( GetNazivOJ( w_poduzece,w_trgovina ),times8b ) );
      cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
      tablenaslov.addCell( cell );
      
      cell = new Cell( new Phrase( Fun.FormatDate( new Date(),this.dateFormat ),times8 ) );
      cell.setHorizontalAlignment( Cell.ALIGN_RIGHT );
      tablenaslov.addCell( cell );
      document.add( tablenaslov );

      tablenaslov=getTable();
  
      // An empty cell that only adds a blank spacing row.
      cell = new Cell( new Phrase( "",times8b ) );      
      cell.setHorizontalAlignment( Cell.ALIGN_LEFT );
      
      tablenaslov.addCell( cell );

      document.add( tablenaslov );
      
      tablenaslov=getTable();
  
      Cell cellnaslov = new Cell( new Phrase( "Podaci iz sloga iračun "+ime_datoteke,times10b ) );      
      cellnaslov.setHorizontalAlignment( Cell.ALIGN_CENTER );
      tablenaslov.addCell( cellnaslov );
      cellnaslov.setLeading( (float) 10.0 );
      document.add( tablenaslov );
      
      Table zagtable1 = getTable();   
      // Zero offset together with the bottom border of the empty cell below draws a rule directly
      // beneath the title, separating header from body.
      zagtable1.setOffset( (float) 0.0 );
      
      Cell cellz = null;
      
      cellz = new Cell( new Phrase( "",times8b ) );
      cellz.setHorizontalAlignment( Cell.ALIGN_CENTER );
      cellz.setBorder( Table.BOTTOM );
      zagtable1.addCell( cellz );
      document.add( zagtable1 );
    }
    catch ( Exception e ) {
      e.printStackTrace();
    }
  }
  
  /**
   * Returns the trimmed nazorgj of the level-10 unit matching company and unit, or an empty string
   * when no row matches. Both values are inserted into the SQL text as given, unquoted. Any
   * failure is printed and rethrown as BMException with the same message.
   */
  private String GetNazivOJ( String poduzece,String oj ) throws BMException {
    String naziv = ""; 
    try {
      String sql = "select nazorgj   from torgjed " + " where        poduzece = "
          + poduzece
          + "   and nivoorg  = 10"
          + "   and siforgj  = " + oj;

      Statement stmt_read = con.createStatement();
      ResultSet rs = stmt_read.executeQuery( sql );
      /* Dohvati naziv organizacijske jedinice ako postoji */
      if ( rs.next() ) {
        naziv= Fun.myGetString( rs, "nazorgj" ).trim();
      }
      else {
        naziv= "";
      }
      rs.close();
      stmt_read.close();
      return naziv;
    }
    catch ( Exception sqle ) { 
      sqle.printStackTrace(); 
      System.out.println( sqle.getMessage() ); 
      throw new BMException( sqle.getMessage() );
    }
  }
}
// eof
