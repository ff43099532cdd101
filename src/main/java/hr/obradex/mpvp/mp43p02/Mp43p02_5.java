/*
 * Builds a PDF list of the PLU entries stored for one scale in one store, and opens it when done.
 * main reads the arguments and the XML configuration, opens a JDBC connection, and creates a
 * temporary PDF file in the PDF directory. It loads the logo settings, then Report0 fills the
 * document, and finally the connection is closed and the file path is passed to Fun.run. Report0
 * adds each PLU row as its own four-column table; a row that does not fit starts a new page headed
 * again by PageHead. MyPageEvents writes the footer and fills in the total page count when the
 * document closes. The connection must be open before citaj_logo, citaj_trgovinu and Report0 run,
 * and they share the static document and writer and the w_ fields.
 */
package hr.obradex.mpvp.mp43p02;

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
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Ispis PDF spiska PLU artikala sa vage.
 */
public class Mp43p02_5 {
  /**
   * Static, and assigned in main before Report0 runs; PageHead and Report0 both add content to
   * this document and query this writer.
   */
  static Document document = null;
  static PdfWriter writer;
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";

  /**
   * Logo settings start as configuration strings and are overridden by a tlogo row when one
   * exists; PageHead parses them as floats.
   */
  public String logoFile = "";
  public String logoX = "";
  public String logoY = "";
  public String logoposX = "";
  public String logoposY = "";
  public String logoOfset = "";

  public String fontpath = "";
  public String potpisfontpath = "";
  public float F_logoOfset;

  public Connection con;
  /**
   * Prefix of the temporary PDF file name.
   */
  public String naziv_cjenika = "Plu_vage_";

  public String w_poduzece = "0";
  public String w_nivo = "0";
  public String w_skladiste = "0";
  public String w_trgovina = "0";
  public String w_godina = "0";
  public String w_status = "0";
  public String w_operater = "0";


  public String w_nazart    = "";
  public Date   w_ddd       = null;
  public int    w_vaga      =  0;
  public int    w_sifart    =  0;
  public int    w_sifrogr   =  0;
  public String w_ambalaza  = "";
  public int    w_sifpor    =  0;
  public String w_nazmje    = "";
  public String w_naztrg    = "";
  public String w_nazprom   = "";
  double w_nabcije      = 0d;
  public double w_cijena2       = 0d;
  public double w_cijena1       = 0d;

  public int wbrojac = 0;
  public int ppppp   = 0;
  public int i       = 0;
  public double pom_calc = 0d;

  /**
   * True until the first result row has been handled, and reset after each page break; it decides
   * the vertical offset of the following row tables.
   */
  boolean prvi_prolaz = true;

  String w_outFile ="";
  String rec="";
  BufferedWriter out=null;
  /**
   * Set only when a seventeenth argument (args[16]) is present and non-empty.
   */
  boolean boutfile=false;
  String CRLF = System.getProperty("line.separator");

  /**
   * Expects at least eight arguments: company, level, warehouse, store, year, status, operator and
   * the scale number, which must parse as an int.
   */
  public void main(String[] args) {
	  w_poduzece = args[0];
	  w_nivo = args[1];
	  w_skladiste = args[2];
	  w_trgovina = args[3];

	  w_godina = args[4];
	  w_status = args[5];
	  w_operater = args[6];

	  w_vaga = Integer.parseInt(args[7]);

	  // izlazna datoteka je opcionalna
	  try {
	  // With fewer than 17 arguments the index exception is swallowed, so w_outFile stays empty
	  // and boutfile stays false.
	  w_outFile  = args[16];
	  } catch (Exception e)
	  {
		  ;
	  }
	  if(w_outFile.compareTo("") !=0) boutfile=true;

      // Ucitamo konfiguraciju
      try {
      	// A configuration load failure is only printed, and every lookup below then falls back to
      	// "N/A".
      	IniXml.IniXml();
      } catch (Exception ep){
        ep.printStackTrace();
      }
      databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
      dbDriver = IniXml.opcije.get("dbDriver","N/A");
      dbUrl = IniXml.opcije.get("dbUrl","N/A");
      dbUser = IniXml.opcije.get("dbUser","N/A");
      dbPassword = IniXml.opcije.get("dbPassword","N/A");
      fontpath = IniXml.opcije.get("fontpath","N/A");
      potpisfontpath = IniXml.opcije.get("potpisfontpath","N/A");
      // Replaced by the temporary file path below whenever that file can be created.
      sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";

      try
		 {
	       String databaseDriverName=dbDriver;
		   Class.forName(databaseDriverName).newInstance();
		   con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		 }
	  catch (Exception sqle)
		 {
		   sqle.printStackTrace();
		   System.out.println (sqle.getMessage ());

		 }




      File pdffile3 = new File(pdfDirectory);
      File pdffile1 = new File (naziv_cjenika);
      try
      {
          // createTempFile inserts a generated number between the prefix and ".pdf", so each run
          // writes a new file such as Plu_vage_<digits>.pdf in pdfDirectory.
          pdffile1 = File.createTempFile( naziv_cjenika, ".pdf", pdffile3 );
          sNameOfPdf = pdffile1.getCanonicalPath();
      } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println (sqle.getMessage ());
      }
      // Dohvatim logo
      logoFile = IniXml.opcije.get("logoFile","N/A");
      logoX = IniXml.opcije.get("logoX","N/A");
      logoY = IniXml.opcije.get("logoY","N/A");
      logoposX = IniXml.opcije.get("logoposX","N/A");
      logoposY = IniXml.opcije.get("logoposY","N/A");
      logoOfset = IniXml.opcije.get("logoOfset","N/A");
      // Needs the connection opened above, and overrides the configured logo values only when
      // tlogo has a row for this company and store.
      citaj_logo();
      // This parse is outside any try, so a value like "N/A" throws here and no PDF is produced.
      F_logoOfset = Float.parseFloat(logoOfset);


      try {

        // A4 page with 26-point side margins and 25-point top and bottom margins.
        document =
          new Document(PageSize.A4, 26f, 26f, 25f, 25f);

      writer =
        PdfWriter.getInstance(document,
          new FileOutputStream(sNameOfPdf));
      // We create the event for page numbers
      MyPageEvents events = new MyPageEvents();
      // Registered before open() so that onOpenDocument creates the font and the page-count
      // template.
      writer.setPageEvent(events);

      // step 3: we open the document
      document.addAuthor("Acme Soft d.o.o.");
      document.addCreator("Mp/Vp.java ver. 1.04");
      document.addSubject(Fun.Convert("Šifarnik PLU-ova na vagi"));
      document.open();


      // Ovdje ide punjenje PDF-a
      Report0(args);

      // Closing fires onCloseDocument, which writes the final page total into the footer template
      // on every page.
      document.close();
      try
 	  {
 		con.close ();
 	  }
 	  catch (Exception sqle)
 	  {
 		   sqle.printStackTrace();
 		  System.out.println (sqle.getMessage ());
 	  }



      String[] ppp = {sNameOfPdf};

      Fun.run(ppp);

    } catch (Exception e) {
      e.printStackTrace();
    }



  } // end main
/** Ispis spiska artikala sa vage
   *
   *
   */
  private void Report0(String[] args) {

    // The arguments are parsed again here, with the same indexes as in main, before the query
    // parameters are set.
    try {
    	w_poduzece = args[0];
  	  w_nivo = args[1];
  	  w_skladiste = args[2];
  	  w_trgovina = args[3];

  	  w_godina = args[4];
  	  w_status = args[5];
  	  w_operater = args[6];

  	  w_vaga = Integer.parseInt(args[7]);
      // Header
      BaseFont bf;
      // The font is embedded from fontpath with the CP1250 encoding, so Central European letters
      // in article names print.
      bf = BaseFont.createFont(fontpath, BaseFont.CP1250, true);
      Font cour12b = new Font(bf, 12, Font.BOLD);


      // DEFINE THE QUERY
      String sql = " " +
      "select    "+
      "   t1.plu    "+
      " , t1.opis   "+
      " , t1.sifart "+
      " ,  t2.nazart "+
      " , t3.cijena1  "+
      " from tvage_plu t1      "+
      " left join tartikli t2 on t1.poduzece   = t2.poduzece  and    "+
      "                            t1.sifart     = t2.sifart       "+
      " left join tcijene t3 on t1.poduzece   = t3.poduzece  and     "+
      " t1.siftrg   = t3.siftrg  and    "+
      " t1.sifart    = t3.sifart      "+
      " where t1.poduzece    = ? and            "+
      " t1.siftrg      = ?   and                     "+
      " t1.sifvaga     = ?                                      "+
      " order by  t1.plu ";



    // Parameters are the trimmed company and store codes and the scale number. The left joins keep
    // PLU rows that have no matching article or price.
    PreparedStatement stmt = con.prepareStatement(sql);     // Create a Statement
    stmt.setString(1, w_poduzece.trim());
    stmt.setString(2, w_trgovina.trim());
    stmt.setInt(3, w_vaga);
    ResultSet rs = stmt.executeQuery ();     // Execute the query
    prvi_prolaz = true;
    // write header
    PageHead(args);
    DecimalFormat f_cijena = new DecimalFormat("###,##0.00");
    int w_ofset = 0;
    if(boutfile)
    {
    	out=new BufferedWriter(new FileWriter(w_outFile));
    	String rec = "Artikal;Naziv artikla;Nab. cijena;MP cijena;Dobavljač;Naziv dobavljača" + CRLF;
		out.write(rec);
    	}


    while (rs.next ())
    {

          w_sifart    =  Fun.myGetInt(rs,"sifart"  );
  	      w_nazart    =  Fun.myGetString(rs,"nazart"  );
  	      // Rows whose article name comes back empty are left out of the PDF.
  	      if (w_nazart.compareTo("") !=0)
          {
	          // Each row is a separate table, so fitsPage can test whether this one row still fits
	          // on the current page.
	          Table datatable = getTable();
	          datatable.setOffset(w_ofset);

	          Cell cell = new Cell(new Phrase((Fun.myGetInt(rs,"plu") + ""),cour12b));
	          cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

	                datatable.addCell(cell);

	                cell = new Cell(new Phrase((w_sifart + ""),cour12b));
	                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
	                datatable.addCell(cell);

	                cell = new Cell(new Phrase(w_nazart.trim(),
	                                           cour12b));
	                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
	                datatable.addCell(cell);

	               
	                cell = new Cell(new Phrase(f_cijena.format(Fun.myGetDouble(rs,"cijena1")),cour12b));
	                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

	                datatable.addCell(cell);


	                // On overflow the header is repeated on a new page and the offset is reset to
	                // 0, so the first row after the header is not pulled up.
	                if (!writer.fitsPage(datatable)) {
	                  document.newPage();
	                  PageHead(args);
	                  prvi_prolaz = true;
	                  w_ofset = 0;
	                  datatable.setOffset(w_ofset);
	                }


	                document.add(datatable);
	                
          } // Kraj if koji je nahvatan iz query-ja
	                // Outside the name check, so even a skipped first row switches later rows to
	                // offset -10. Example: rows 1, 2, 3 get offsets 0, -10, -10, and a row moved
	                // to a new page gets 0 again.
	                if(prvi_prolaz)
	                {
	                	w_ofset = -10;
	                  	prvi_prolaz = false;
	                }
          
    } // KRAJ WHILE
        rs.close();
        stmt.close();
        // The writer is opened only when boutfile is set, so it is closed only then.
        if(boutfile)
        out.close();

    } catch (Exception e){
    	e.printStackTrace();
    }
  }



  private String FormatDate(Date date, String pattern) {
    SimpleDateFormat fmt = new SimpleDateFormat(pattern);
    return fmt.format(date);
  }

  /** Pravi se tabela za jednu stavku (red) spiska
   *
   * @return Table
   * @throws BadElementException
   * @throws DocumentException
   */
  private Table getTable() throws BadElementException,
    DocumentException {

    Table datatable = new Table(4);
    datatable.setPadding(0);
    datatable.setSpacing(6);

    // Relative widths 12/16/42/16 are the same as in the column header table, so row cells line up
    // under their headings.
    float[] headerwidths = { 12, 16, 42, 16 }; // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /** Pravi se tabela za naslov

   * @return Table
   * @throws BadElementException
   * @throws DocumentException
   */
  private Table getTableNaslov() throws BadElementException,
    DocumentException {

    Table datatable = new Table(1);
    datatable.setPadding(1);
    datatable.setSpacing(0);
    // The configured logo offset places the title relative to the logo drawn at absolute
    // coordinates.
    datatable.setOffset(F_logoOfset);

    float[] headerwidths = { 100 }; // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage

    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0);
    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

    datatable.setDefaultRowspan(1);

    return datatable;
  }

  /** Pravi se zaglavlje tabele
   *
   * @return Table
   * @throws BadElementException
   * @throws DocumentException
   */
  private Table getTableZaglavlje1() throws BadElementException,
    DocumentException {

    Table datatable = new Table(4);
    datatable.setPadding(0);
    datatable.setSpacing(6);

    float[] headerwidths = { 12, 16, 42, 16}; // percentage
    datatable.setWidths(headerwidths);
    datatable.setWidth(100); // percentage
    datatable.setAutoFillEmptyCells(true);
    // Unlike the row tables, the header gets a thin rule above and below.
    datatable.setBorderWidth(0.1f);
    datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
    datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);

    return datatable;
  }


  /** Generise header stranice
   *
   */
  private void PageHead(String[] args) {
    PdfContentByte cb;

    try {
      BaseFont bf;

      bf = BaseFont.createFont(fontpath, BaseFont.CP1250, true);

      Font cour10 = new Font(bf, 10, Font.NORMAL);
      Font cour10b = new Font(bf, 10, Font.BOLD);
      Font cour_naslov_b = new Font(bf, 20, Font.BOLD);
      // LOGO
      cb = writer.getDirectContent();
      // Defaults used when parsing fails. A value parsed before the failing one keeps its new
      // value; for example, if only logoY is bad, a takes logoX while b, x and y stay 50, 400 and
      // 790.
      float a = 100f;
      float b = 50f;
      float x = 400;
      float y = 790;
      try
      {
      	a = Float.parseFloat(logoX);
      	b = Float.parseFloat(logoY);
      	x = Float.parseFloat(logoposX);
      	y = Float.parseFloat(logoposY);
      } catch (Exception e)
      {
      	e.printStackTrace();
      }
      Image jpeg = Image.getInstance(logoFile);
      // Keeps the aspect ratio while fitting inside a by b points.
      jpeg.scaleToFit(a,b);
      /// Ispisivanje loga
      cb.addImage(jpeg, jpeg.scaledWidth(), 0,
                  0, jpeg.scaledHeight(), x, y);

                  // NASLOV

                  Table tablenaslov = getTableNaslov();
                  Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Spisak artikala sa vage : "+w_vaga),
                                                cour_naslov_b));
                  cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);

                  tablenaslov.addCell(cellnaslov);

                  tablenaslov.setOffset(F_logoOfset);
                  document.add(tablenaslov);
      // The store name is queried again for every page header.
      citaj_trgovinu();
      tablenaslov = getTableNaslov();
      cellnaslov = new Cell(new Phrase(Fun.Convert("TRGOVINA: "+args[3].trim()+"  "+w_naztrg.trim()),
              cour10));
      cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT);
      tablenaslov.addCell(cellnaslov);
      tablenaslov.setOffset(-10);
      document.add(tablenaslov);

      // Zaglavlje tabele
      Table zagtable1 = getTableZaglavlje1();

      Cell cellz = new Cell(new Phrase(" ",cour10b));
      cellz = new Cell(new Phrase(Fun.Convert("R.b."),cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("Artikal"),cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      cellz = new Cell(new Phrase(Fun.Convert("  Naziv artikla"),cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
      zagtable1.addCell(cellz);
      cellz = new Cell(new Phrase(Fun.Convert("MP.cijena"),cour10b));
      cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
      zagtable1.addCell(cellz);

      zagtable1.setOffset(0);
      document.add(zagtable1);


    }
    catch (Exception e)
    {
      e.printStackTrace();
    }


  } // PageHead

  /** Class for Page Footer
   *
   *
   */
  private class MyPageEvents extends PdfPageEventHelper {

    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;

    public void onOpenDocument(PdfWriter writer, Document document) {
      try {
        // Built-in Helvetica, not embedded, used only for the footer.
        bf = BaseFont.createFont("Helvetica", BaseFont.CP1252, false);
        cb = writer.getDirectContent();
        // Placeholder for the total page count. It is drawn on each page before the total is known
        // and filled once in onCloseDocument.
        template = cb.createTemplate(50, 50);
      }
      catch (DocumentException de) {
      }
      catch (IOException ioe) {
      }}



    /**
     * Writes a small 4-point signature at the bottom left and "Strana n /" right-aligned ending at
     * x=534. The template is placed at that same point, so the total appears right after the
     * slash.
     */
    public void onEndPage(PdfWriter writer, Document document) {



      cb.beginText();
      String potpis = "Acme Soft";
      cb.setFontAndSize(bf, 4);

      cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

      int pageN = writer.getPageNumber();
      // tada dolje
      String text = "Strana   " + pageN + "  /  ";
      // za desno
      cb.setFontAndSize(bf, 8);

      cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
      cb.endText();
      // ukupan broj stranica upisuje se u template kod zatvaranja dokumenta
      cb.addTemplate(template, 534, 18);
    }

    public void onCloseDocument(PdfWriter writer, Document document) {
      template.beginText();
      template.setFontAndSize(bf, 8);
      // At close the writer's page number is one past the last page, so a 3-page document reports
      // 4 and shows 3.
      template.showText(String.valueOf(writer.getPageNumber() - 1));
      template.endText();
    }

  } // MyPageEvents

/** Citanje podataka iz table tpartner, najvaznije je uzeti naziv trgovine
   *
   */
  private boolean citaj_trgovinu() {
   try
    {

     // The store name comes from the partner row linked to the store through sifpart.
     String sql = "select t1.poduzece,"+
                   "       t1.siftrg  ,"+
                   "       t1.sifpart ,"+
                   "       t2.nazpart1   "+
                   "  from ttrgovin t1 ,tpartner t2 where t1.poduzece = ? and  "+
                   " t1.siftrg   = ? and t1.poduzece = t2.poduzece and  "+
                   " t1.sifpart = t2.sifpart order by 1,2 ";


     PreparedStatement stmt_read = con.prepareStatement (sql);
     stmt_read.setString(1, w_poduzece.trim());
     stmt_read.setString(2, w_trgovina.trim());
     ResultSet rs = stmt_read.executeQuery();

     if(rs.next()) {
     	try {
     	// Names longer than 35 characters are cut to 35. A shorter name makes substring throw, and
     	// the catch then keeps the full name, so a 20-character name prints whole.
     	w_naztrg    = rs.getString(4).substring(0,35);
     	} catch (Exception sqle) {
     		w_naztrg = rs.getString(4);
     	}
     } else {
     	// When no row matches, this fixed text is printed in the header instead of a store name.
     	w_naztrg = "Trgovina misteriozno nestala!";
     }
     rs.close();
     stmt_read.close ();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println (sqle.getMessage ());
    }

    // Returns true even when the query fails; callers only see the w_naztrg value.
    return true;
  }

  /**
   * Poziva se samo 1x kod otvaranja.
   * Citanje logo podataka
   */
    private boolean citaj_logo() {
     try
      {

       // The logo row is matched on company and on oj, using the store code.
       String sql = "select *    "+
                     "  from tlogo  where   poduzece = ? and    "+
                     " oj       = ?";


       PreparedStatement stmt_read = con.prepareStatement (sql);
       stmt_read.setString(1, w_poduzece.trim());
       stmt_read.setString(2, w_trgovina.trim());
       ResultSet rs = stmt_read.executeQuery();

       if(rs.next()) {
       	// The file name is resolved relative to the resources directory, and every column is
       	// trimmed before PageHead and main parse it.
       	logoFile = "resources/"+rs.getString("fileshort").trim();
       	logoX = rs.getString("logoxs").trim();
       	logoY = rs.getString("logoys").trim();
       	logoposX = rs.getString("logoposxs").trim();
       	logoposY = rs.getString("logoposys").trim();
       	logoOfset = rs.getString("logoofsets").trim();
       }
       rs.close();
       stmt_read.close ();
      }
      catch (Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println (sqle.getMessage ());
      }

      return true;
    }


}
