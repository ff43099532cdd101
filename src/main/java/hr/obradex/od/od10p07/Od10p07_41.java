/*
 * Builds a landscape PDF summary of hours per worker, with one section for each organisational
 * unit, from a JDBC database set up through IniXml. main reads the arguments and settings, opens
 * the connection and a temporary output file, then loops over the level-30 units in the requested
 * range. For each unit, puni_sate picks up to twenty hour-type codes as columns, and Report0 lists
 * the workers with their summed hours per column. Report0 drives PageHead, pisi_red, pisi_ukupno
 * and pisi_potpisi, which all write into the shared static document and writer and read the shared
 * slot, amount and total fields, so puni_sate must run before Report0 for every unit. MyPageEvents
 * stamps each page with a footer and the final page count.
 */
package hr.obradex.od.od10p07;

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
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

import java.awt.Color;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * One instance runs one report through main; every per-unit step relies on fields left by the step
 * before it, and the document and writer are static, so they are shared by all instances.
 */
public class Od10p07_41
{
  /**
   * Static PDF document, opened in main and written by every report method; it must be open before
   * Report0 runs and is closed once, after the last unit.
   */
  static Document document = null ;
  /**
   * Static writer bound to the document; PageHead, GetRotatedText and the fitsPage checks use it
   * for direct content, templates and page-fit tests.
   */
  static PdfWriter writer ;

  /**
   * Settings read from IniXml in main, partly replaced by citaj_logo. sNameOfPdf ends up as the
   * canonical path of the temporary PDF. The logo strings are parsed as floats only when PageHead
   * draws the logo.
   */
  public  String
    databaseDirectory="" ,
    sNameOfPdf="" ,
    acrobatpath="" ,
    pdfDirectory   ="" ,
    dbDriver       ="" ,
    dbUrl          ="" ,
    dbUser         ="" ,
    dbPassword     ="" ,
    logoFile       ="" ,
    logoX          ="",
    logoY          ="" ,
    logoposX       ="",
    logoposY       ="" ,
    logoposXr      ="",
    logoposYr      ="" ,
    logoOfset   ="" ,
    fontpath       ="" ,
    potpisfontpath ="" ,
    resourcePath   ="" ;

  /**
   * Vertical offset of the title table in PageHead, parsed from logoOfset; it stays 0 when that
   * value is not a number, for example the default "N/A".
   */
  public float F_logoOfset = 0f ;

  public Connection con;
  /**
   * Prefix of the temporary PDF file name; it is also used for the fallback name when the
   * temporary file cannot be created.
   */
  public String naziv_liste  = "Rek_radnik_sat_";
  /**
   * Command-line values kept as strings because they are spliced directly into SQL text.
   * w_trgovina holds args[3] when citaj_logo runs; the main loop then replaces it with each unit
   * code, and from there it drives the column, row and header queries.
   */
  public String w_poduzece   = "0";
  public String w_nivo       = "0";
  public String w_skladiste  = "0";
  public String w_trgovina   = "0";
  public String w_godina     = "0";
  public String w_status     = "0";
  public String w_operater   = "0";
  /**
   * Date strings from args[7] and args[8]; PageHead reads args[7] itself and expects the form
   * dd.mm.yyyy.
   */
  public String w_oddatum    = "";
  public String w_dodatum    = "";
  /**
   * Bounds of the unit range for the unit query; inside the loop both are set to the current unit
   * code.
   */
  public String w_odmt       = "";
  public String w_domt       = "";
  /**
   * Extra SQL text appended after the company condition in Report0, taken trimmed from args[13];
   * it must be empty or a condition fragment that begins with a connective such as "and",
   * otherwise the query text is invalid.
   */
  public String filter           = "";
  public int wbrojac       = 0;
  public int ppppp         = 0;
  public int    i               = 0;

  /**
   * RGB triplets used as cell backgrounds: oker for the total-hours column, plava for header
   * cells, and zuta1 and zuta2 for the grand-total row. Each component must stay within 0..255, or
   * the Color constructor throws when a cell is built.
   */
  public int w_R_oker = 246 ;
  public int w_G_oker = 245 ;
  public int w_B_oker = 227 ;

  public int w_R_plava = 86 ;
  public int w_G_plava = 187 ;
  public int w_B_plava = 245 ;

  public int w_R_zuta1 = 252 ;
  public int w_G_zuta1 = 254 ;
  public int w_B_zuta1 = 108 ;
  public int w_R_zuta2 = 248 ;
  public int w_G_zuta2 = 210 ;
  public int w_B_zuta2 =  30 ;
  
  public int w_R_siva = 173 ;
  public int w_G_siva = 173 ;
  public int w_B_siva = 173 ;

  public int w_R_crvena = 252 ;
  public int w_G_crvena = 170 ;
  public int w_B_crvena = 141 ;

  public int w_R_zelena = 134 ;
  public int w_G_zelena = 254 ;
  public int w_B_zelena = 122 ;


  /**
   * Working colour; Report0 copies the siva values into it after writing the totals row.
   */
  public int w_R_boja = 252 ;
  public int w_G_boja = 170 ;
  public int w_B_boja = 141 ;

  /**
   * Offset in points applied to the next data table. Report0 sets it to -6 so the first worker row
   * sits tight under the header, and pisi_red sets it back to 4 for every later row.
   */
  int w_ofset = 4 ;
  String CRLF = System.getProperty("line.separator");
  boolean boutfile     = false;
  String  w_outFile    = "";
  DataOutputStream outstream;

  /**
   * Column slots: the hour-type codes that puni_sate assigns in ascending order, starting with
   * w_sat01. A slot left at 0 means no column at that position, and citaj_podatke never matches it
   * because of its "> 0" test.
   */
  int     w_sat01 =0,
          w_sat02 =0,
          w_sat03 =0,
          w_sat04 =0,
          w_sat05 =0,
          w_sat06 =0,
          w_sat07 =0,
          w_sat08 =0,
          w_sat09 =0,
          w_sat10 =0,
          w_sat11 =0,
          w_sat12 =0,
          w_sat13 =0,
          w_sat14 =0,
          w_sat15 =0,
          w_sat16 =0,
          w_sat17 =0,
          w_sat18 =0,
          w_sat19 =0,
          w_sat20 =0;


  /**
   * Per-worker accumulators, one for each slot, plus w_iznos99 for hours whose type has efisat 1.
   * citaj_podatke adds to them; pisi_red prints them, adds them to the ws_ totals and resets them
   * to zero.
   */
  double  w_iznos01 =0,
          w_iznos02 =0,
          w_iznos03 =0,
          w_iznos04 =0,
          w_iznos05 =0,
          w_iznos06 =0,
          w_iznos07 =0,
          w_iznos08 =0,
          w_iznos09 =0,
          w_iznos10 =0,
          w_iznos11 =0,
          w_iznos12 =0,
          w_iznos13 =0,
          w_iznos14 =0,
          w_iznos15 =0,
          w_iznos16 =0,
          w_iznos17 =0,
          w_iznos18 =0,
          w_iznos19 =0,
          w_iznos20 =0,
          w_iznos99 =0;

  /**
   * Unit totals of the per-worker amounts, reset at the start of Report0 and printed by
   * pisi_ukupno; ws_iznos99 collects the total-hours column.
   */
  double  ws_iznos01 =0,
          ws_iznos02 =0,
          ws_iznos03 =0,
          ws_iznos04 =0,
          ws_iznos05 =0,
          ws_iznos06 =0,
          ws_iznos07 =0,
          ws_iznos08 =0,
          ws_iznos09 =0,
          ws_iznos10 =0,
          ws_iznos11 =0,
          ws_iznos12 =0,
          ws_iznos13 =0,
          ws_iznos14 =0,
          ws_iznos15 =0,
          ws_iznos16 =0,
          ws_iznos17 =0,
          ws_iznos18 =0,
          ws_iznos19 =0,
          ws_iznos20 =0,
          ws_iznos99 =0;

  /**
   * Name and code of the worker currently being accumulated. pisi_red prints them, so they must
   * still describe the previous worker at the moment a change of sifrad is detected.
   */
  String w_prezime_ime = " ";
  int    w_sifrad =0;

  /**
    Forma komandne linije:

    pos. 0 - poduzece
    pos. 1 - nivo_org_jedinica
    pos. 2 - zaposlenik
    pos. 3 - org.jed
    pos. 4 - god
    pos. 5 - status (P, A)
    pos. 6 - korisnik
    pos. 7 - datum_obrace  dd.mm.yyyy
    pos. 8 - datum_odobren dd.mm.yyyy
    pos. 9 - mt od
    pos.10 - mt do
    pos.11 - radnik od
    pos.12 - radnik do
    pos.13 - filter
  */
  PreparedStatement pstmt   = null ;
  /**
   * Formats for row cells and totals. The pattern groups thousands and shows no decimals, so
   * 1234.6 prints as 1,235 with the default locale's grouping symbol, using DecimalFormat's
   * half-even rounding.
   */
  DecimalFormat fimporto   = new DecimalFormat("###,###,###,##0");
  DecimalFormat fimporto0   = new DecimalFormat("###,###,###,##0");

  boolean last_rec = false;
  boolean najprvi_prolaz = true;
  /**
   * Relative widths of the 24 columns, shared by getTable1 and getTable so header and data columns
   * line up. There is a 6-unit number column, a 24-unit name column and twenty-two 10-unit
   * columns, 250 units in all, so the name column gets 24/250, about 9.6% of the table width.
   */
  float[] hw = { 6f ,24f ,10f ,10f ,10f ,10f ,10f ,10f ,10f ,10f ,10f ,10f ,10f ,10f , 10f , 10f , 10f , 10f , 10f , 10f , 10f , 10f , 10f , 10f  };

  /*-------------------------------------------------- MAIN ---------------------------------------------*/
  public void main( String args[] )
  {

    // First read of the arguments, needed before citaj_logo because its query uses w_poduzece and
    // w_trgovina (still args[3] here). Indices up to 13 are read later, so args must hold at least
    // 14 elements.
    w_poduzece   = args[0];
    w_nivo       = args[1];
    w_skladiste  = args[2];
    w_trgovina   = args[3];
    w_godina     = args[4];
    w_status     = args[5];
    w_operater   = args[6];
    w_outFile    = "";

    if (w_outFile.compareTo("") != 0 )
    {
      boutfile = true;
    }

    try{
       // Loads the settings into IniXml.opcije; a failure is only printed, and the run goes on
       // with whatever opcije then returns.
       IniXml.IniXml();

    } catch (Exception ep){
       ep.printStackTrace();
    }

    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory      = IniXml.opcije.get("pdfDirectory"     ,"N/A");
    acrobatpath       = IniXml.opcije.get("acrobatpath"      ,"N/A");
    dbDriver          = IniXml.opcije.get("dbDriver"         ,"N/A");
    dbUrl             = IniXml.opcije.get("dbUrl"            ,"N/A");
    dbUser            = IniXml.opcije.get("dbUser"           ,"N/A");
    dbPassword        = IniXml.opcije.get("dbPassword"       ,"N/A");
    fontpath          = IniXml.opcije.get("fontpath"         ,"N/A");
    potpisfontpath    = IniXml.opcije.get("potpisfontpath"   ,"N/A");
    // resourcePath defaults to "resources/" and tells GetRotatedText where to find its font.
    this.resourcePath = IniXml.opcije.get("resourcePath"  ,"resources/");

      // Fallback file name; it is kept only if the temporary file below cannot be created.
      sNameOfPdf = pdfDirectory+naziv_liste+".pdf";

      try{
          String databaseDriverName= dbDriver;
          // Loads the driver class named in the settings so DriverManager can open dbUrl; if this
          // step fails, con stays null and the first query later throws.
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }
      catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
      }

      File pdffile3 = new File(pdfDirectory);
      File pdffile1 = new File(naziv_liste);

      try
      {
        // createTempFile adds a unique part to naziv_liste inside pdfDirectory, so repeated runs
        // do not overwrite each other; the PDF is written to this canonical path.
        pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
        sNameOfPdf   = pdffile1.getCanonicalPath();
      }
      catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }

      // Logo values from the config come first; citaj_logo then replaces file, size, position and
      // offset when tlogo has a row for the company and args[3].
      logoFile = IniXml.opcije.get("logoFile"  ,"N/A");
      logoX    = IniXml.opcije.get("logoX"     ,"N/A");
      logoY    = IniXml.opcije.get("logoY"     ,"N/A");
      logoposX = IniXml.opcije.get("logoposX"  ,"N/A");
      logoposY = IniXml.opcije.get("logoposY"  ,"N/A");
      logoposXr= IniXml.opcije.get("logoposXr" ,"N/A");
      logoposYr= IniXml.opcije.get("logoposYr" ,"N/A");
      logoOfset= IniXml.opcije.get("logoOfset" ,"N/A");

      // Runs before the unit loop, so the logo is chosen once, for args[3], and is not changed per
      // unit.
      citaj_logo();

      // Parsed after citaj_logo, so an offset from the database takes precedence over the one from
      // the config.
      try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }

      try {
      // Prepared once and reused by citaj_vrstu_sati for every data row; only sifvrsat is bound,
      // and the company is fixed in the text.
      String strsqlvrs = " select  efisat          "
              +" from  tvrsat         "
              +" where  poduzece  =   "+w_poduzece
              +"   and  sifvrsat  = ? ";

      pstmt = con.prepareStatement(strsqlvrs);

      // step 1: creation of a document-object
          document = new Document(PageSize.A4.rotate(),26,26,25,25);

        // The landscape A4 document has 26-point side margins and 25-point top and bottom margins.
        // The writer streams into sNameOfPdf. The page events are registered before open so that
        // onOpenDocument can create the footer font and the page-count template.
        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

        MyPageEvents events = new MyPageEvents();
        writer.setPageEvent( events );

        document.addAuthor("Primjer Softver d.o.o.");
        document.addCreator("Od java ver. 1.04");
        document.addSubject("Rekapitulacija radnik sat");
        // open must come before any add; PageHead is the first method to add content.
        document.open();

        if (boutfile )
        {
          outstream    = new DataOutputStream(new FileOutputStream(w_outFile));
        }

        // Second read of the arguments, now also taking the dates, the unit range and the filter.
        w_poduzece   = args[0]; //POS 0
        w_nivo       = args[1]; //POS 1
        w_skladiste  = args[2]; //POS 2
        w_trgovina   = args[3]; //POS 3
        w_godina     = args[4]; //POS 4
        w_status     = args[5]; //POS 5
        w_operater   = args[6]; //POS 6
        w_oddatum    = args[7]; //POS 7
        w_dodatum    = args[8]; //POS 8
        w_odmt       = args[9]; //POS 9
        w_domt       = args[10]; //POS 10

        filter    = args[13].trim(); // POS 13

        {

          // Lists the distinct level-30 unit codes between w_odmt and w_domt in ascending order;
          // each code becomes one section of the PDF.
          String strsql = "SELECT DISTINCT(SIFORGJ)   "
                +" FROM TORGJED            "
                +" WHERE PODUZECE = "+w_poduzece+"   "
                +" AND NIVOORG  = 30     "
                +" AND SIFORGJ  BETWEEN "+w_odmt+" AND "+w_domt
                +" ORDER BY 1";

          Statement st = con.createStatement();
          ResultSet rs = st.executeQuery(strsql);

          while ( rs.next ()) //OJ
          {

              // Restores the argument values for each unit, then narrows the range to the current
              // unit. Setting w_trgovina to the unit code is what the row, column and header
              // queries filter on.
              w_poduzece   = args[0]; //POS 0
              w_nivo       = args[1]; //POS 1
              w_skladiste  = args[2]; //POS 2
              w_trgovina   = args[3]; //POS 3
              w_godina     = args[4]; //POS 4
              w_status     = args[5]; //POS 5
              w_operater   = args[6]; //POS 6
              w_oddatum    = args[7]; //POS 7
              w_dodatum    = args[8]; //POS 8
              w_odmt       = Fun.myGetString(rs,1);
              w_domt       = w_odmt;
              w_trgovina   = w_odmt;
              filter    = args[13].trim(); // POS 13

              last_rec   = rs.isLast();
              // The column slots must be filled before Report0, because its rows are matched
              // against them and its header reads their names.
              puni_sate(args);

              Report0(args);

          }
          // Closing the document finishes the last page and fires onCloseDocument, which writes
          // the total page count into the footer template.
          document.close();
          try{

          con.close();


          }
          catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
          }

          if (boutfile ){
           outstream.close();
          }

          // Passes the finished file path to Fun.run after the document and the connection are
          // closed.
          String [] ppp ={sNameOfPdf};
          Fun.run(ppp);
        }

      }
      catch (Exception e)
      {

        e.printStackTrace();
        // Any error in setup or in the unit loop ends the run here, and the connection is closed
        // quietly.
        try { con.close(); } catch (Exception e1) {}
      }finally
    {

      try {
        // Closes the shared efisat statement whether or not the run succeeded.
        pstmt.close();
      } catch (SQLException e) {}
    }

  }
  /*-------------------------------------------------------------- END of MAIN ---------------------------------------------*/

  private void Report0(String[] args) {

    // Writes one unit's section: the header, one row per worker, a totals row and the signature
    // lines, then a page break.
    try {

      // Sums brsat per worker and hour type for workers whose trunc(mjezad / 100) equals the unit
      // code; for example, mjezad 120305 gives 1203. Ordering by surname, name and sifrad keeps
      // each worker's rows together, and the change test in the loop depends on that.
      String strsql =" select                 t1.sifrad   ,     t2.prezime  ,     t2.ime      ,"
                    +"     t1.sifvrsat ,     sum(t1.brsat) as suma"
                    +" from tradsat_prep t1 ,"
                    +" tradniko t2 "
                    +" where t1.poduzece  = "+w_poduzece+" "+filter+""
                    +"   and  trunc(t2.mjezad / 100) = "+w_trgovina+" "
                    +" and t1.poduzece = t2.poduzece "
                    +" and t1.sifrad = t2.sifrad "
                    +" group by t1.sifrad ,t2.prezime,t2.ime ,t1.sifvrsat  "
                    +" order by t2.prezime, t2.ime, t1.sifrad , t1.sifvrsat ";

      PreparedStatement stmt = con.prepareStatement( strsql );
      Fun.MyDebug(stmt.toString());
      ResultSet rs = stmt.executeQuery();

      // A unit with no rows produces no header, no page and no page break.
      if (rs.next() == false )
      {
        return ;
      }

      rs.close();

      // The first cursor was used up by the emptiness test, so the query runs again to read from
      // the first row.
      rs = stmt.executeQuery();

      PageHead(args);

      boolean prvi_prolaz = true;
      w_ofset = -6;
      int w_redbr = 0;

      // Both accumulator sets start at zero for each unit, so amounts from the previous unit do
      // not carry over.
      w_iznos01           = 0;
      w_iznos02           = 0;
      w_iznos03           = 0;
      w_iznos04           = 0;
      w_iznos05           = 0;
      w_iznos06           = 0;
      w_iznos07           = 0;
      w_iznos08           = 0;
      w_iznos09           = 0;
      w_iznos10           = 0;
      w_iznos11           = 0;
      w_iznos12           = 0;
      w_iznos13           = 0;
      w_iznos14           = 0;
      w_iznos15           = 0;
      w_iznos16           = 0;
      w_iznos17           = 0;
      w_iznos18           = 0;
      w_iznos19           = 0;
      w_iznos20           = 0;
      w_iznos99           = 0;

      ws_iznos01           = 0;
      ws_iznos02           = 0;
      ws_iznos03           = 0;
      ws_iznos04           = 0;
      ws_iznos05           = 0;
      ws_iznos06           = 0;
      ws_iznos07           = 0;
      ws_iznos08           = 0;
      ws_iznos09           = 0;
      ws_iznos10           = 0;
      ws_iznos11           = 0;
      ws_iznos12           = 0;
      ws_iznos13           = 0;
      ws_iznos14           = 0;
      ws_iznos15           = 0;
      ws_iznos16           = 0;
      ws_iznos17           = 0;
      ws_iznos18           = 0;
      ws_iznos19           = 0;
      ws_iznos20           = 0;
      ws_iznos99           = 0;

      w_prezime_ime = " ";
      w_sifrad = 0;

      // Control break on sifrad. When the code changes, the previous worker's row is written from
      // the accumulators before citaj_podatke starts adding the new worker; prvi_prolaz keeps the
      // starting w_sifrad of 0 from producing an empty first row. Example: two rows for worker 5,
      // then worker 9; the first worker-9 row triggers pisi_red for worker 5.
      while (rs.next()  ) // radnik
      {
                /* GLAVNA PETLJA */


                  if (!prvi_prolaz && w_sifrad != Fun.myGetInt(rs,"sifrad")  )
                  {

                    ++ w_redbr;
                    pisi_red(rs,w_redbr,args);

                  };

                  citaj_podatke(rs);

                  prvi_prolaz = false;

            }// radnik

        // The loop writes a worker only when the next one starts, so the last worker is written
        // here; the emptiness test above guarantees there is one.
        ++ w_redbr;
        pisi_red(rs,w_redbr,args);

        // The totals row comes after the last worker row has been added into the ws_ totals.
        pisi_ukupno(rs,w_redbr,args);

        w_R_boja = w_R_siva ;
        w_G_boja = w_G_siva ;
        w_B_boja = w_B_siva ;

        if (boutfile )
        {
          String rec  = " other sourcestotal;"+CRLF;
          outstream.write(rec.getBytes());
        }

      rs.close();
      stmt.close();

      // The signature lines follow the totals on the same page when they fit.
      pisi_potpisi(args);

      // Each unit starts on a new page.
      document.newPage();

      return  ;
    }
    catch (Exception e) {
      e.printStackTrace(); // ispis poruke o pogrešci
      // The failure is rethrown so it stops the unit loop in main instead of being ignored.
      throw new RuntimeException(e);
    }

  }

  /**
   * Writes the current worker from the w_ accumulators as a table row, then adds the amounts into
   * the ws_ totals and clears them for the next worker. Errors are only printed, and the method
   * always returns true.
   */
  private boolean pisi_red(ResultSet   rs   ,int  w_redbr ,String[] args)
   {
    try{

      // The font is loaded from fontpath with Cp1250 encoding and embedded, on every call.
      BaseFont     wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font         cour10 = new Font(wtimes, 7, Font.BOLD);

      Cell cell = null;
      Table datatable = null;
      datatable     = getTable1();
      datatable.setOffset(w_ofset);

        // Cells follow the header order: row number, "sifrad - name", total-hours column, then the
        // twenty slots. The 24th column, under O S T A L O, gets no cell of its own and is padded
        // by the table's auto-fill.
        cell=new Cell(new Phrase( w_redbr+"",cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        datatable.addCell(cell);

        cell=new Cell(new Phrase( w_sifrad+" - "+w_prezime_ime,cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        datatable.addCell(cell);

        // w_iznos99 holds only hours whose type has efisat 1, so it need not equal the sum of the
        // slot columns.
        cell=new Cell(new Phrase( zero_format(w_iznos99 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder(Rectangle.BOX);
        cell.setBackgroundColor(new Color(w_R_oker, w_G_oker , w_B_oker ));
        datatable.addCell(cell);

        cell=new Cell(new Phrase(zero_format(w_iznos01 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_format(w_iznos02 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_format(w_iznos03 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_format(w_iznos04 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_format(w_iznos05 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_format(w_iznos06 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_format(w_iznos07 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_format(w_iznos08 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_format(w_iznos09 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_format(w_iznos10 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_format(w_iznos11 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_format(w_iznos12 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_format(w_iznos13 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_format(w_iznos14 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_format(w_iznos15 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_format(w_iznos16 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_format(w_iznos17 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        datatable.addCell(cell);

        cell=new Cell(new Phrase(zero_format(w_iznos18 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_format(w_iznos19 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_format(w_iznos20 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        datatable.addCell(cell);

      // fitsPage tests whether the table fits in the space left with a 4-point margin. If it does
      // not, a new page is started and the header is repeated, so every page has column titles.
      if (!writer.fitsPage(datatable,4))
      {
          document.newPage();
          PageHead(args);
      }

      document.add(datatable);

      // The totals must be taken before the reset below, or this worker's hours would be lost from
      // the unit totals.
      ws_iznos01 +=  w_iznos01 ;
      ws_iznos02 +=  w_iznos02 ;
      ws_iznos03 +=  w_iznos03 ;
      ws_iznos04 +=  w_iznos04 ;
      ws_iznos05 +=  w_iznos05 ;
      ws_iznos06 +=  w_iznos06 ;
      ws_iznos07 +=  w_iznos07 ;
      ws_iznos08 +=  w_iznos08 ;
      ws_iznos09 +=  w_iznos09 ;
      ws_iznos10 +=  w_iznos10 ;
      ws_iznos11 +=  w_iznos11 ;
      ws_iznos12 +=  w_iznos12 ;
      ws_iznos13 +=  w_iznos13 ;
      ws_iznos14 +=  w_iznos14 ;
      ws_iznos15 +=  w_iznos15 ;
      ws_iznos16 +=  w_iznos16 ;
      ws_iznos17 +=  w_iznos17 ;
      ws_iznos18 +=  w_iznos18 ;
      ws_iznos19 +=  w_iznos19 ;
      ws_iznos20 +=  w_iznos20 ;
      ws_iznos99 +=  w_iznos99 ;

      w_iznos01           = 0;
      w_iznos02           = 0;
      w_iznos03           = 0;
      w_iznos04           = 0;
      w_iznos05           = 0;
      w_iznos06           = 0;
      w_iznos07           = 0;
      w_iznos08           = 0;
      w_iznos09           = 0;
      w_iznos10           = 0;
      w_iznos11           = 0;
      w_iznos12           = 0;
      w_iznos13           = 0;
      w_iznos14           = 0;
      w_iznos15           = 0;
      w_iznos16           = 0;
      w_iznos17           = 0;
      w_iznos18           = 0;
      w_iznos19           = 0;
      w_iznos20           = 0;
      w_iznos99           = 0;

      // Later rows get a 4-point offset; only the first row after Report0 uses -6.
      w_ofset = 4;

    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return true ;
  }

  /**
   * Writes the unit totals row: a label spanning two columns, the total of the efisat hours, then
   * the twenty slot totals, all on yellow backgrounds.
   */
  private boolean pisi_ukupno(ResultSet   rs   ,int  w_redbr,String[]  args)
   {
    try{

      BaseFont     wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font         cour10 = new Font(wtimes, 7, Font.BOLD);

      Cell cell = null;
      Table datatable = null;

      datatable     = getTable1();
      datatable.setOffset(w_ofset);

        cell=new Cell(new Phrase( "U K U P N O" ,cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        // colspan 2 covers the number and name columns, so the amounts line up under the worker
        // rows.
        cell.setColspan(2);
        cell.setBorder( Rectangle.BOX );
        cell.setBackgroundColor(new Color( w_R_zuta1, w_G_zuta1 , w_B_zuta1 ));
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_formatu(ws_iznos99 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        cell.setBackgroundColor(new Color( w_R_zuta2, w_G_zuta2 , w_B_zuta2 ));
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_formatu(ws_iznos01 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        cell.setBackgroundColor(new Color( w_R_zuta1, w_G_zuta1 , w_B_zuta1 ));
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_formatu(ws_iznos02 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        cell.setBackgroundColor(new Color( w_R_zuta1, w_G_zuta1 , w_B_zuta1 ));
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_formatu(ws_iznos03 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        cell.setBackgroundColor(new Color( w_R_zuta1, w_G_zuta1 , w_B_zuta1 ));
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_formatu(ws_iznos04 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        cell.setBackgroundColor(new Color( w_R_zuta1, w_G_zuta1 , w_B_zuta1 ));
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_formatu(ws_iznos05 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        cell.setBackgroundColor(new Color( w_R_zuta1, w_G_zuta1 , w_B_zuta1 ));
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_formatu(ws_iznos06 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        cell.setBackgroundColor(new Color( w_R_zuta1, w_G_zuta1 , w_B_zuta1 ));
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_formatu(ws_iznos07 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        cell.setBackgroundColor(new Color( w_R_zuta1, w_G_zuta1 , w_B_zuta1 ));
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_formatu(ws_iznos08 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        cell.setBackgroundColor(new Color( w_R_zuta1, w_G_zuta1 , w_B_zuta1 ));
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_formatu(ws_iznos09 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        cell.setBackgroundColor(new Color( w_R_zuta1, w_G_zuta1 , w_B_zuta1 ));
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_formatu(ws_iznos10 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        cell.setBackgroundColor(new Color( w_R_zuta1, w_G_zuta1 , w_B_zuta1 ));
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_formatu(ws_iznos11 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        cell.setBackgroundColor(new Color( w_R_zuta1, w_G_zuta1 , w_B_zuta1 ));
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_formatu(ws_iznos12 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        cell.setBackgroundColor(new Color( w_R_zuta1, w_G_zuta1 , w_B_zuta1 ));
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_formatu(ws_iznos13 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        cell.setBackgroundColor(new Color( w_R_zuta1, w_G_zuta1 , w_B_zuta1 ));
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_formatu(ws_iznos14 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        cell.setBackgroundColor(new Color( w_R_zuta1, w_G_zuta1 , w_B_zuta1 ));
        datatable.addCell(cell);

        cell=new Cell(new Phrase(zero_formatu(ws_iznos15 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        cell.setBackgroundColor(new Color( w_R_zuta1, w_G_zuta1 , w_B_zuta1 ));
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_formatu(ws_iznos16 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        cell.setBackgroundColor(new Color( w_R_zuta1, w_G_zuta1 , w_B_zuta1 ));
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_formatu(ws_iznos17 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        cell.setBackgroundColor(new Color( w_R_zuta1, w_G_zuta1 , w_B_zuta1 ));
        datatable.addCell(cell);

        cell=new Cell(new Phrase(zero_formatu(ws_iznos18 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        cell.setBackgroundColor(new Color( w_R_zuta1, w_G_zuta1 , w_B_zuta1 ));
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_formatu(ws_iznos19 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        cell.setBackgroundColor(new Color( w_R_zuta1, w_G_zuta1 , w_B_zuta1 ));
        datatable.addCell(cell);

        cell=new Cell(new Phrase( zero_formatu(ws_iznos20 ),cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setBorder( Rectangle.BOX );
        cell.setBackgroundColor(new Color( w_R_zuta1, w_G_zuta1 , w_B_zuta1 ));
        datatable.addCell(cell);


      // Same page-fit rule as for worker rows: if the totals do not fit, they move to a new page
      // under a repeated header.
      if (!writer.fitsPage(datatable,4))
      {
          document.newPage();
          PageHead(args);
      }

      document.add(datatable);

      ws_iznos01 += w_iznos01 ;
      ws_iznos02 += w_iznos02 ;
      ws_iznos03 += w_iznos03 ;
      ws_iznos04 += w_iznos04 ;
      ws_iznos05 += w_iznos05 ;
      ws_iznos06 += w_iznos06 ;
      ws_iznos07 += w_iznos07 ;
      ws_iznos08 += w_iznos08 ;
      ws_iznos09 += w_iznos09 ;
      ws_iznos10 += w_iznos10 ;
      ws_iznos11 += w_iznos11 ;
      ws_iznos12 += w_iznos12 ;
      ws_iznos13 += w_iznos13 ;
      ws_iznos14 += w_iznos14 ;
      ws_iznos15 += w_iznos15 ;
      ws_iznos16 += w_iznos16 ;
      ws_iznos17 += w_iznos17 ;
      ws_iznos18 += w_iznos18 ;
      ws_iznos16 = ws_iznos19 + w_iznos19 ;
      ws_iznos20 += w_iznos20 ;
      ws_iznos99 += w_iznos99 ;

      w_iznos01           = 0;
      w_iznos02           = 0;
      w_iznos03           = 0;
      w_iznos04           = 0;
      w_iznos05           = 0;
      w_iznos06           = 0;
      w_iznos07           = 0;
      w_iznos08           = 0;
      w_iznos09           = 0;
      w_iznos10           = 0;
      w_iznos11           = 0;
      w_iznos12           = 0;
      w_iznos13           = 0;
      w_iznos14           = 0;
      w_iznos15           = 0;
      w_iznos16           = 0;
      w_iznos17           = 0;
      w_iznos18           = 0;
      w_iznos19           = 0;
      w_iznos20           = 0;
      w_iznos99           = 0;

      w_ofset = 4;

    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return true ;
  }

  /**
   * Adds signature lines for three roles below the totals, in 10-point bold with no borders.
   */
  private boolean pisi_potpisi(String[]  args)
   {
    try{

      BaseFont     wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
      Font         cour10 = new Font(wtimes, 10, Font.BOLD);

      Cell cell = null;
      Table datatable = null;

      datatable     = getTable1();
      datatable.setOffset(w_ofset);

        // A blank cell spanning all 24 columns gives a spacer row. The next row spans 3+5+2+5+3+5
        // = 23 columns, leaving one for auto-fill.
        cell=new Cell(new Phrase( ""      ,cour10 ));
        cell.setColspan(24);
        datatable.addCell(cell);

        cell=new Cell(new Phrase( ""      ,cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(3);
        datatable.addCell(cell);

        cell=new Cell(new Phrase( "Rukovoditelj:"      ,cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(5);
        datatable.addCell(cell);

        cell=new Cell(new Phrase( ""      ,cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(2);
        datatable.addCell(cell);

        cell=new Cell(new Phrase( "Kontrolirao:"      ,cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(5);
        datatable.addCell(cell);

        cell=new Cell(new Phrase( ""      ,cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(3);
        datatable.addCell(cell);

        cell=new Cell(new Phrase( "Odobrio:"      ,cour10 ));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
        cell.setColspan(5);
        datatable.addCell(cell);





      // If the signature lines do not fit, they move to a new page with the header repeated.
      if (!writer.fitsPage(datatable,4))
      {
          document.newPage();
          PageHead(args);
      }

      document.add(datatable);

    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return true ;
  }

  /**
   * Adds one result row, meaning one worker and one hour type, to the worker accumulators, and
   * records the worker's name and code for pisi_red.
   */
  private boolean citaj_podatke(ResultSet   rs   )
   {

    w_prezime_ime = Fun.myGetString(rs,"prezime")+" "+Fun.myGetString(rs,"ime");

    w_sifrad = Fun.myGetInt(rs,"sifrad");

    int shemo_vrsat = Fun.myGetInt(rs,"sifvrsat");

    // Each slot compares the row's type with its own code, and the "> 0" guard keeps unused slots
    // at 0 from matching. Example: with slots 3, 7 and 12, a row with sifvrsat 7 and suma 8 adds 8
    // to w_iznos02 only. A type beyond the twentieth slot matches none of them.
    if ( Fun.myGetInt(rs,"sifvrsat") == w_sat01 && w_sat01 > 0) {  w_iznos01 +=  Fun.myGetDouble(rs,"suma");};
    if ( Fun.myGetInt(rs,"sifvrsat") == w_sat02 && w_sat02 > 0) {  w_iznos02 +=  Fun.myGetDouble(rs,"suma");};
    if ( Fun.myGetInt(rs,"sifvrsat") == w_sat03 && w_sat03 > 0) {  w_iznos03 +=  Fun.myGetDouble(rs,"suma");};
    if ( Fun.myGetInt(rs,"sifvrsat") == w_sat04 && w_sat04 > 0) {  w_iznos04 +=  Fun.myGetDouble(rs,"suma");};
    if ( Fun.myGetInt(rs,"sifvrsat") == w_sat05 && w_sat05 > 0) {  w_iznos05 +=  Fun.myGetDouble(rs,"suma");};
    if ( Fun.myGetInt(rs,"sifvrsat") == w_sat06 && w_sat06 > 0) {  w_iznos06 +=  Fun.myGetDouble(rs,"suma");};
    if ( Fun.myGetInt(rs,"sifvrsat") == w_sat07 && w_sat07 > 0) {  w_iznos07 +=  Fun.myGetDouble(rs,"suma");};
    if ( Fun.myGetInt(rs,"sifvrsat") == w_sat08 && w_sat08 > 0) {  w_iznos08 +=  Fun.myGetDouble(rs,"suma");};
    if ( Fun.myGetInt(rs,"sifvrsat") == w_sat09 && w_sat09 > 0) {  w_iznos09 +=  Fun.myGetDouble(rs,"suma");};
    if ( Fun.myGetInt(rs,"sifvrsat") == w_sat10 && w_sat10 > 0) {  w_iznos10 +=  Fun.myGetDouble(rs,"suma");};
    if ( Fun.myGetInt(rs,"sifvrsat") == w_sat11 && w_sat11 > 0) {  w_iznos11 +=  Fun.myGetDouble(rs,"suma");};
    if ( Fun.myGetInt(rs,"sifvrsat") == w_sat12 && w_sat12 > 0) {  w_iznos12 +=  Fun.myGetDouble(rs,"suma");};
    if ( Fun.myGetInt(rs,"sifvrsat") == w_sat13 && w_sat13 > 0) {  w_iznos13 +=  Fun.myGetDouble(rs,"suma");};
    if ( Fun.myGetInt(rs,"sifvrsat") == w_sat14 && w_sat14 > 0) {  w_iznos14 +=  Fun.myGetDouble(rs,"suma");};
    if ( Fun.myGetInt(rs,"sifvrsat") == w_sat15 && w_sat15 > 0) {  w_iznos15 +=  Fun.myGetDouble(rs,"suma");};
    if ( Fun.myGetInt(rs,"sifvrsat") == w_sat16 && w_sat16 > 0) {  w_iznos16 +=  Fun.myGetDouble(rs,"suma");};
    if ( Fun.myGetInt(rs,"sifvrsat") == w_sat17 && w_sat17 > 0) {  w_iznos17 +=  Fun.myGetDouble(rs,"suma");};
    if ( Fun.myGetInt(rs,"sifvrsat") == w_sat18 && w_sat18 > 0) {  w_iznos18 +=  Fun.myGetDouble(rs,"suma");};
    if ( Fun.myGetInt(rs,"sifvrsat") == w_sat19 && w_sat19 > 0) {  w_iznos19 +=  Fun.myGetDouble(rs,"suma");};
    if ( Fun.myGetInt(rs,"sifvrsat") == w_sat20 && w_sat20 > 0) {  w_iznos20 +=  Fun.myGetDouble(rs,"suma");};

    // A separate database lookup decides whether the hours also count in the total column: efisat
    // 1 adds them, while any other value, or no row (result 0), leaves the total unchanged.
    if ( citaj_vrstu_sati( shemo_vrsat ) == 1 ) { w_iznos99 +=  Fun.myGetDouble(rs,"suma"); };

    return true ;
  }

  /**
   * Builds a single full-width, borderless column used for the title lines in PageHead.
   */
  private Table getTableNaslov() throws BadElementException,DocumentException
  {
              Table datatable = new Table(1);
              datatable.setPadding(1);
              datatable.setSpacing(0);
              float[] headerwidths = { 100 }; //percent
              datatable.setWidths(headerwidths);
              datatable.setWidth(100); //percent
              datatable.setAutoFillEmptyCells(true);
              datatable.setBorderWidth(0);
              datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
              datatable.setDefaultRowspan(1);

              return datatable ;
  }

  /**
   * Builds a Table with the 24 hw widths for data, totals and signatures. Default cells have no
   * border, so pisi_red and pisi_ukupno set BOX on each cell themselves.
   */
  private Table getTable1() throws BadElementException,DocumentException
  {
              Table datatable = new Table(24);
              datatable.setPadding(-5);
              datatable.setSpacing(10);
              float[] headerwidths = hw ; //percent
              datatable.setWidths(headerwidths);
              datatable.setWidth(100); //percent
              datatable.setAutoFillEmptyCells(true);
              datatable.setBorderWidth(0);
              datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
              datatable.setDefaultRowspan(1);

              return datatable ;
  }

  /**
   * Builds a PdfPTable with the same hw widths so the header columns line up with getTable1 rows;
   * default cells are centred both ways.
   */
  private PdfPTable getTable() throws BadElementException,DocumentException
  {
    PdfPTable datatable = new PdfPTable(24);
    float[] headerwidths = hw ;
    datatable.setWidthPercentage(100); //percent
    datatable.setWidths(headerwidths);
    datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
    datatable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

              return datatable ;
  }

  /**
   * Draws the logo and adds the title, the unit name, a spacer line and the column header. It is
   * called at the start of each unit and whenever a table does not fit the page.
   */
  private void PageHead(String[]  args)
  {

    try {
    BaseFont     wtimes      = BaseFont.createFont(fontpath,"Cp1250",true);
    Font         cour12      = new Font(wtimes, 12, Font.NORMAL);
    Font         cour_naslov = new Font(wtimes, 15, Font.BOLD);

    //Logo
    PdfContentByte cb = writer.getDirectContent();

    // Defaults used when a logo value is not a number. Parsing stops at the first failure, so
    // values parsed before it are kept.
    float a = 100f;
    float b =  50f;
    float x = 400f;
    float y = 790f;

    try
    {
      a = Float.parseFloat(logoX);
      b = Float.parseFloat(logoY);
      // The position comes from the config keys logoposXr and logoposYr.
      x = Float.parseFloat(logoposXr);
      y = Float.parseFloat(logoposYr);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    try {
    // A missing or unreadable logo only prints a trace; the rest of the header is still drawn.
    Image jpeg = Image.getInstance(logoFile);
    jpeg.scaleToFit(a , b );
    // The image is placed at absolute coordinates x, y in points from the lower-left corner,
    // scaled to fit within a by b while keeping its proportions.
    cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),x ,y );
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    // args[7] must have the form dd.mm.yyyy: characters 0-1 give the day, 3-4 the month, and 6
    // onward the year. A shorter string throws, and the outer catch then skips the rest of the
    // header.
    String w_datizl = args[7];
    int dd = Integer.parseInt(w_datizl.substring(0,2));
    int mm = Integer.parseInt(w_datizl.substring(3,5));
    int gg = Integer.parseInt(w_datizl.substring(6)  );

    Date cal = new Date( gg,mm-1,dd );

    Table tablenaslov        = getTableNaslov();
    // Only the month name is taken from the Date; the year is printed from gg directly.
    String w_tekst=" Rekapitulacija sati po radniku za "+Fun.FormatDate(cal,"MMMMM")+" "+gg+". godine";

    Cell cellnaslov=new Cell(new Phrase(w_tekst,cour_naslov ));
    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    tablenaslov.addCell(cellnaslov);
    tablenaslov.setOffset(F_logoOfset);

    document.add(tablenaslov);

    tablenaslov                        = getTableNaslov();
    // The unit name is looked up by the first two characters of w_trgovina read as a number; for
    // example, unit 1203 looks up code 12. A code shorter than two characters throws here.
    w_tekst=citaj_oj(Integer.parseInt(w_trgovina.substring(0,2)));
    cellnaslov=new Cell(new Phrase(w_tekst,cour12 ));
    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    tablenaslov.addCell(cellnaslov);
    // A negative offset pulls the unit line up under the title.
    tablenaslov.setOffset(-7);

    document.add(tablenaslov);

    tablenaslov                        = getTableNaslov();
    cellnaslov=new Cell(new Phrase(" ",cour_naslov ));
    cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
    tablenaslov.addCell(cellnaslov);
    tablenaslov.setOffset(0);

    document.add(tablenaslov);

    // 24 header cells match the 24 columns: number, name, total hours, twenty slot names from
    // citaj_sate, and O S T A L O.
    PdfPTable zagtable1                 = getTable();
    PdfPCell cellz                  = null;
    int w_fsize = 8;

    // Narrow columns get their titles as rotated images from GetRotatedText at size 8, so long
    // titles fit in 10-unit widths.
    cellz= new PdfPCell(GetRotatedText( "REDNI BROJ" , w_fsize));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
    cellz.setBorder(Rectangle.BOX);
    cellz.setBackgroundColor(new Color( w_R_plava, w_G_plava ,w_B_plava));
    zagtable1.addCell(cellz);

    cellz= new PdfPCell(new Phrase("  PREZIME I IME",cour12));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
    cellz.setBorder(Rectangle.BOX);
    cellz.setBackgroundColor(new Color( w_R_plava, w_G_plava ,w_B_plava));
    zagtable1.addCell(cellz);

    cellz= new PdfPCell(GetRotatedText("UKUPNO SATI",w_fsize));

    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
    cellz.setBorder(Rectangle.BOX );
    cellz.setBackgroundColor(new Color( w_R_oker, w_G_oker ,w_B_oker));
    zagtable1.addCell(cellz);

    // Header titles follow the slot order set by puni_sate, so each title sits above the amounts
    // that citaj_podatke put into the same slot.
    cellz= new PdfPCell(GetRotatedText(citaj_sate(w_sat01) ,w_fsize) );
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
    cellz.setBorder(Rectangle.BOX);
    cellz.setBackgroundColor(new Color( w_R_plava, w_G_plava ,w_B_plava));
    zagtable1.addCell(cellz);

    cellz= new PdfPCell(GetRotatedText(citaj_sate(w_sat02) ,w_fsize));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
    cellz.setBorder(Rectangle.BOX);
    cellz.setBackgroundColor(new Color( w_R_plava, w_G_plava ,w_B_plava));
    zagtable1.addCell(cellz);

    cellz= new PdfPCell(GetRotatedText(citaj_sate(w_sat03) ,w_fsize));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
    cellz.setBorder(Rectangle.BOX);
    cellz.setBackgroundColor(new Color( w_R_plava, w_G_plava ,w_B_plava));
    zagtable1.addCell(cellz);

    cellz= new PdfPCell(GetRotatedText(citaj_sate(w_sat04) ,w_fsize));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
    cellz.setBorder(Rectangle.BOX);
    cellz.setBackgroundColor(new Color( w_R_plava, w_G_plava ,w_B_plava));
    zagtable1.addCell(cellz);

    cellz= new PdfPCell(GetRotatedText(citaj_sate(w_sat05) ,w_fsize));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
    cellz.setBorder(Rectangle.BOX);
    cellz.setBackgroundColor(new Color( w_R_plava, w_G_plava ,w_B_plava));
    zagtable1.addCell(cellz);

    cellz= new PdfPCell(GetRotatedText(citaj_sate(w_sat06) ,w_fsize));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
    cellz.setBorder(Rectangle.BOX);
    cellz.setBackgroundColor(new Color( w_R_plava, w_G_plava ,w_B_plava));
    zagtable1.addCell(cellz);

    cellz= new PdfPCell(GetRotatedText(citaj_sate(w_sat07) ,w_fsize));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
    cellz.setBorder(Rectangle.BOX);
    cellz.setBackgroundColor(new Color( w_R_plava, w_G_plava ,w_B_plava));
    zagtable1.addCell(cellz);

    cellz= new PdfPCell(GetRotatedText(citaj_sate(w_sat08) ,w_fsize));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
    cellz.setBorder(Rectangle.BOX);
    cellz.setBackgroundColor(new Color( w_R_plava, w_G_plava ,w_B_plava));
    zagtable1.addCell(cellz);

    cellz= new PdfPCell(GetRotatedText(citaj_sate(w_sat09) ,w_fsize));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
    cellz.setBorder(Rectangle.BOX);
    cellz.setBackgroundColor(new Color( w_R_plava, w_G_plava ,w_B_plava ));
    zagtable1.addCell(cellz);

    cellz= new PdfPCell(GetRotatedText(citaj_sate(w_sat10) ,w_fsize));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
    cellz.setBorder(Rectangle.BOX);
    cellz.setBackgroundColor(new Color( w_R_plava, w_G_plava ,w_B_plava));
    zagtable1.addCell(cellz);

    cellz= new PdfPCell(GetRotatedText(citaj_sate(w_sat11) ,w_fsize));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
    cellz.setBorder(Rectangle.BOX);
    cellz.setBackgroundColor(new Color( w_R_plava, w_G_plava ,w_B_plava));
    zagtable1.addCell(cellz);

    cellz= new PdfPCell(GetRotatedText(citaj_sate(w_sat12) ,w_fsize));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
    cellz.setBorder(Rectangle.BOX);
    cellz.setBackgroundColor(new Color( w_R_plava, w_G_plava ,w_B_plava));
    zagtable1.addCell(cellz);

    cellz= new PdfPCell(GetRotatedText(citaj_sate(w_sat13) ,w_fsize));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
    cellz.setBorder(Rectangle.BOX);
    cellz.setBackgroundColor(new Color( w_R_plava, w_G_plava ,w_B_plava ));
    zagtable1.addCell(cellz);

    cellz= new PdfPCell(GetRotatedText(citaj_sate(w_sat14) ,w_fsize));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
    cellz.setBorder(Rectangle.BOX);
    cellz.setBackgroundColor(new Color( w_R_plava, w_G_plava ,w_B_plava));
    zagtable1.addCell(cellz);

    cellz= new PdfPCell(GetRotatedText(citaj_sate(w_sat15) ,w_fsize));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
    cellz.setBorder(Rectangle.BOX);
    cellz.setBackgroundColor(new Color( w_R_plava, w_G_plava ,w_B_plava));
    zagtable1.addCell(cellz);

    cellz= new PdfPCell(GetRotatedText(citaj_sate(w_sat16) ,w_fsize));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
    cellz.setBorder(Rectangle.BOX);
    cellz.setBackgroundColor(new Color( w_R_plava, w_G_plava ,w_B_plava));
    zagtable1.addCell(cellz);

    cellz= new PdfPCell(GetRotatedText(citaj_sate(w_sat17) ,w_fsize));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
    cellz.setBorder(Rectangle.BOX);
    cellz.setBackgroundColor(new Color( w_R_plava, w_G_plava ,w_B_plava));
    zagtable1.addCell(cellz);

    cellz= new PdfPCell(GetRotatedText(citaj_sate(w_sat18) ,w_fsize));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
    cellz.setBorder(Rectangle.BOX);
    cellz.setBackgroundColor(new Color( w_R_plava, w_G_plava ,w_B_plava));
    zagtable1.addCell(cellz);

    cellz= new PdfPCell(GetRotatedText(citaj_sate(w_sat19) ,w_fsize));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
    cellz.setBorder(Rectangle.BOX);
    cellz.setBackgroundColor(new Color( w_R_plava, w_G_plava ,w_B_plava));
    zagtable1.addCell(cellz);

    cellz= new PdfPCell(GetRotatedText(citaj_sate(w_sat20) ,w_fsize));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
    cellz.setBorder(Rectangle.BOX);
    cellz.setBackgroundColor(new Color( w_R_plava, w_G_plava ,w_B_plava ));
    zagtable1.addCell(cellz);


    cellz= new PdfPCell(GetRotatedText("O S T A L O",w_fsize));
    cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
    cellz.setVerticalAlignment(Element.ALIGN_BOTTOM);
    cellz.setBorder(Rectangle.BOX);
    cellz.setBackgroundColor(new Color( w_R_oker, w_G_oker ,w_B_oker));
    zagtable1.addCell(cellz);

    document.add(zagtable1);

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

  }

  /* Methods to implement the PdfPageEvent interface */
      private class MyPageEvents extends PdfPageEventHelper {
          /**
           * Footer state shared between the callbacks. The template created at open is placed on
           * every page but filled only at close, so each page can show a total page count that is
           * unknown while the page is written.
           */
          PdfContentByte cb;
          PdfTemplate template;
          BaseFont bf = null;

          public void onOpenDocument(PdfWriter writer, Document document) {
              try
              {
                  // Uses built-in Helvetica, not embedded; exceptions here are swallowed.
                  bf = BaseFont.createFont(BaseFont.HELVETICA,
                  BaseFont.CP1252, false);
                  cb = writer.getDirectContent();
                  template = cb.createTemplate(50, 50);
              }
              catch (DocumentException e)
              {}
              catch (java.io.IOException e) {}
          }

          public void onEndPage(PdfWriter writer, Document document) {
              cb.beginText();

                // Fixed footer label in 4-point type near the lower-left corner.
                String potpis = "Primjer Softver";
                cb.setFontAndSize(bf, 4);
                cb.showTextAligned(PdfContentByte.ALIGN_CENTER,
                potpis, 24 , 14, 0);

              int pageN = writer.getPageNumber();
            // Right-aligned at x 794, so the text ends where the template begins; the template,
            // drawn at the same point, later shows the total.
            String text = "Strana   " + pageN + "  /  ";

              cb.setFontAndSize(bf, 8);
              cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,
              text,794 ,18, 0);

              cb.endText();
              cb.addTemplate(template, 794,18);
          }

          public void onCloseDocument(PdfWriter writer, Document document) {
              template.beginText();
              template.setFontAndSize(bf, 8);
              // The page number minus one, because by close the writer has moved past the last
              // page; with 3 pages, 3 is shown.
              template.showText(String.valueOf(writer.getPageNumber() - 1));
              template.endText();
          }
      }

      /**
       * Returns the header text for a slot: "code\nname " from tvrsat, or a single space when
       * there is no row or the name is blank. For example, code 7 with name N gives "7\nN ".
       */
      private String citaj_sate( int w_sifsat )
      {

        String wnazsat = " ";

        try {

          String sql = " select t1.nazsat "
            +" from tvrsat t1 "
            +" where t1.poduzece = "+w_poduzece.trim()
            +"   and t1.sifvrsat  = "+w_sifsat
            ;

          Statement stmt_read     = con.createStatement();
          ResultSet rs = stmt_read.executeQuery( sql );

          if (rs.next() )
          {

            wnazsat = Fun.myGetString(rs,"nazsat")+" ";

                                Fun.MyDebug("=="+w_sifsat+"=="+wnazsat+"=");

            if ( wnazsat.trim().compareTo("") == 0 ) { wnazsat = " "; }
            else
            {
              // The newline splits code and name into two lines in GetRotatedText.
              wnazsat = w_sifsat+"\n"+wnazsat;
            }

          }

          rs.close();
          stmt_read.close();
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

        return wnazsat;
      }

      /**
       * Reads logo settings for the company and w_trgovina from tlogo. When a row exists, its
       * values replace the config ones; otherwise the config values stay. Errors are only printed,
       * and the method always returns true.
       */
      private boolean citaj_logo()
      {

        try {

          String sql = " select *  "
            +"  from tlogo "
            +" where poduzece = "+w_poduzece.trim()
            +" and   oj       = "+w_trgovina.trim()
            ;

          Fun.MyDebug(sql);

          Statement stmt_read     = con.createStatement();
          ResultSet rs = stmt_read.executeQuery( sql );

          if (rs.next() )
          {

            // The file is resolved under the fixed "resources/" prefix, independent of
            // resourcePath.
            logoFile   = "resources/"+rs.getString("fileshort").trim();

            logoX    = rs.getString("logoxs").trim();
            logoY    = rs.getString("logoys").trim();

            logoposX   = rs.getString("logoposxls").trim()  ;
            logoposY   = rs.getString("logoposyls").trim()  ;

            // logoofsets becomes logoOfset, which main later parses into F_logoOfset.
            logoOfset  = rs.getString("logoofsets").trim()  ;

          }

          rs.close();
          stmt_read.close();
        }
        catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }

        return true;
      }

  /**
   * Formats val through RFormat with 0 and 18 as its further arguments, trims the result and
   * removes every '.' character from it.
   */
  String FormatDouble(double val)
  {
    String siz = "";

    siz = RFormat.RFormat(val,0,18 ).trim();
    siz = siz.replaceAll("\\.","");

    return siz ;
  }

  /**
   * Renders the text, one line per newline-separated token, into a template sized to the text, and
   * returns it as an image rotated 90 degrees.
   */
  private Image GetRotatedText(String text,int size) throws DocumentException,
                                                            IOException
  {
    PdfTemplate template =
      writer.getDirectContent().createTemplate(120, 30);

    // The font is arialbd.ttf under resourcePath + "fonts/", embedded with Cp1250.
    BaseFont bf = BaseFont.createFont(resourcePath+"fonts/arialbd.ttf","Cp1250",true);
    float width = 0f;

    StringTokenizer tk = new StringTokenizer(text,"\n");
    int chunks = 0;
    // First pass: the widest trimmed line sets the template width, and chunks counts the lines.
    while (tk.hasMoreTokens()){
      width = Math.max(width, bf.getWidthPoint(tk.nextToken().trim(), size));
      ++chunks;
    }

    // Lines are written from the top down, each size points lower. Example: two lines at size 8
    // give top 16, baselines at 16 and 8, and a height of (2+1)*8+4 = 28; the width is the widest
    // line plus 8.
    int top = size * chunks;

    template.beginText();
    template.setTextMatrix(4, top + 2);
    template.setFontAndSize(bf, size);
    tk = new StringTokenizer(text,"\n");
    chunks = 0;
    while (tk.hasMoreTokens()){
      template.setTextMatrix(4, top - size * chunks);
      template.showText(tk.nextToken().trim());
      ++chunks;
    }

    template.endText();
    // The template shrinks from the 120 by 30 it was created with to fit the text.
    template.setWidth(width + 8f);
    template.setHeight( (chunks + 1) * size + 4);

    Image img = Image.getInstance(template);
    // The 90-degree rotation makes the text read bottom to top inside the narrow header cell.
    img.setRotationDegrees(90);
    return img;
  }// GetRotatedText

  /**
   * Chooses the column slots for the current unit: the distinct hour types of its workers in
   * ascending order, the first going to w_sat01. The args[13] filter is not applied here. Example:
   * types 3, 7 and 12 give w_sat01=3, w_sat02=7 and w_sat03=12, with the rest 0.
   */
  private void puni_sate(String[]  args)
  {
      try {


      String strsql    = " select  t1.sifvrsat           ,"
                        +"        sum(t1.brsat) as suma    "
                        +" from  tradsat_prep t1 ,"
                        +" tradniko t2 "
                        +" where  t1.poduzece = "+w_poduzece+" "
                        +"   and  trunc(t2.mjezad / 100) = "+w_trgovina+" "
                        +"   and  t1.poduzece = t2.poduzece "
                        +"   and  t1.sifrad   = t2.sifrad   "
                        +" group by t1.sifvrsat "
                        +" order by t1.sifvrsat asc ";

      PreparedStatement stmt = con.prepareStatement( strsql );

      Fun.MyDebug(stmt.toString());

      ResultSet rs = stmt.executeQuery();

      int w_brojac = 0;

      // All slots are cleared first, so a unit with fewer types does not inherit codes from the
      // previous unit.
      w_sat01             = 0;
      w_sat02             = 0;
      w_sat03             = 0;
      w_sat04             = 0;
      w_sat05             = 0;
      w_sat06             = 0;
      w_sat07             = 0;
      w_sat08             = 0;
      w_sat09             = 0;
      w_sat10             = 0;
      w_sat11             = 0;
      w_sat12             = 0;
      w_sat13             = 0;
      w_sat14             = 0;
      w_sat15             = 0;
      w_sat16             = 0;
      w_sat17             = 0;
      w_sat18             = 0;
      w_sat19             = 0;
      w_sat20             = 0;

      while ( rs.next() )
      {
        // Types after the twentieth get no slot, so their hours appear in no slot column, although
        // they can still count in the total column through efisat.
        if ( ++w_brojac == 1 ) { w_sat01 = Fun.myGetInt(rs,"sifvrsat"); };
        if ( w_brojac   == 2 ) { w_sat02 = Fun.myGetInt(rs,"sifvrsat"); };
        if ( w_brojac   == 3 ) { w_sat03 = Fun.myGetInt(rs,"sifvrsat"); };
        if ( w_brojac   == 4 ) { w_sat04 = Fun.myGetInt(rs,"sifvrsat"); };
        if ( w_brojac   == 5 ) { w_sat05 = Fun.myGetInt(rs,"sifvrsat"); };
        if ( w_brojac   == 6 ) { w_sat06 = Fun.myGetInt(rs,"sifvrsat"); };
        if ( w_brojac   == 7 ) { w_sat07 = Fun.myGetInt(rs,"sifvrsat"); };
        if ( w_brojac   == 8 ) { w_sat08 = Fun.myGetInt(rs,"sifvrsat"); };
        if ( w_brojac   == 9 ) { w_sat09 = Fun.myGetInt(rs,"sifvrsat"); };
        if ( w_brojac   ==10 ) { w_sat10 = Fun.myGetInt(rs,"sifvrsat"); };
        if ( w_brojac   ==11 ) { w_sat11 = Fun.myGetInt(rs,"sifvrsat"); };
        if ( w_brojac   ==12 ) { w_sat12 = Fun.myGetInt(rs,"sifvrsat"); };
        if ( w_brojac   ==13 ) { w_sat13 = Fun.myGetInt(rs,"sifvrsat"); };
        if ( w_brojac   ==14 ) { w_sat14 = Fun.myGetInt(rs,"sifvrsat"); };
        if ( w_brojac   ==15 ) { w_sat15 = Fun.myGetInt(rs,"sifvrsat"); };
        if ( w_brojac   ==16 ) { w_sat16 = Fun.myGetInt(rs,"sifvrsat"); };
        if ( w_brojac   ==17 ) { w_sat17 = Fun.myGetInt(rs,"sifvrsat"); };
        if ( w_brojac   ==18 ) { w_sat18 = Fun.myGetInt(rs,"sifvrsat"); };
        if ( w_brojac   ==19 ) { w_sat19 = Fun.myGetInt(rs,"sifvrsat"); };
        if ( w_brojac   ==20 ) { w_sat20 = Fun.myGetInt(rs,"sifvrsat"); };

      } //rs.next

      rs.close();

      stmt.close();

      }
      catch (Exception e)
      {
        e.printStackTrace();
      }

    return ;

  }


  /**
   * Returns efisat for a type through the shared pstmt, taking the first row's first column, or 0
   * when there is no row or an error occurs.
   */
  private int citaj_vrstu_sati(int wsifvrsat )
  {

    int result = 0;

    try{

      // pstmt is prepared in main; if it is not prepared, the call throws, the exception is
      // caught, and the result is 0.
      pstmt.setInt(1,wsifvrsat);

      ResultSet rs = pstmt.executeQuery();

      if (rs.next() )
      {
        result = Fun.myGetInt(rs,1);
      }

    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return result ;

  }

  /**
   * Returns the name of level-30 unit oj for the company, or an empty string when there is no row
   * or an error occurs.
   */
  private String citaj_oj(int oj )
  {

    String wnaziv = "";

    try {

      String sql = " select nazorgj  "
        +" from torgjed "
        +" where poduzece = "+w_poduzece.trim()
        +"   and siforgj  = "+oj
        +"   and nivoorg  = 30"
      ;

      Statement stmt_read     = con.createStatement();
      ResultSet rs = stmt_read.executeQuery( sql );

      if (rs.next() )
      {
        wnaziv = Fun.myGetString(rs,1);
      }

      rs.close();
      stmt_read.close();
    }
    catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    return wnaziv;

  }

  /**
   * Returns an empty string for exactly zero, so cells for types a worker has no hours in stay
   * blank; any other value, negative included, is formatted with fimporto.
   */
  private String zero_format(double importo)
  {

    String result = "";

    try {

            if (importo != 0)
            {
                    result = fimporto.format(importo);
            }

    }
    catch (Exception e) {

      e.printStackTrace();

    }

    return result;

  }


  /**
   * Same rule as zero_format, but uses fimporto0; it is used for the totals row.
   */
  private String zero_formatu(double importo)
  {

    String result = "";

    try {

            if (importo != 0)
            {
                    result = fimporto0.format(importo);
            }

    }
    catch (Exception e) {

      e.printStackTrace();

    }

    return result;

  }
}
