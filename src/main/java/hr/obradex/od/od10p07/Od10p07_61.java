/*
 * Builds a landscape A4 PDF that lists, for each organisational unit, every worker's hours by hour
 * type for the month of one processing run. It also carries forward balances for the hour types
 * marked szpr 10 and 30, and adds the hours booked under szpr 20 as a separate amount. The
 * constructor reads ini options and thirteen positional arguments, opens a JDBC connection, loads
 * the logo settings, the run's month and year and the two balance hour types, and derives the
 * month's first and last day. iniSql then builds the main query from those fields, and stampa
 * creates the file, runs Report0 and hands the PDF to Fun.run. Report0 groups the rows into units,
 * workers and hour types, and PageHead, UkupnoRadnik and UkupnoOJ draw the header, one table per
 * worker and the unit total. All steps share instance fields, so the order constructor, iniSql,
 * stampa must be kept.
 */
package hr.obradex.od.od10p07;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;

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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

public class Od10p07_61
{
  /**
   * The iText document is created in stampa and written to by Report0, PageHead and the page-break
   * checks; it is null until stampa runs.
   */
  Document           document         = null ;
  /**
   * Bound to the document and the output file in stampa; PageHead and GetRotatedText draw through
   * its direct content, and Report0 reads its vertical position to decide page breaks.
   */
  PdfWriter          writer ;

  String             databaseDirectory   = "" ;
  /**
   * Starts as pdfDirectory plus the list name plus ".pdf" and is replaced by the canonical path of
   * the temporary file when that file can be created.
   */
  String             sNameOfPdf       = "" ;
  String             acrobatpath      = "" ;
  String             pdfDirectory     = "" ;
  /** opcije: */
  String             dbDriver         = "" ;
  String             dbUrl            = "" ;
  String             dbUser           = "" ;
  String             dbPassword       = "" ;
  /**
   * Logo settings are strings taken from the ini file and parsed to floats only when used;
   * citaj_logo may replace logoFile, logoX, logoY, logoposX, logoposY and logoOfset with values
   * from the tlogo row.
   */
  String             logoFile         = "" ;
  String             logoX            = "" ;
  String             logoY            = "" ;
  String             logoposX         = "" ;
  String             logoposY         = "" ;
  /**
   * PageHead places the logo at logoposXr and logoposYr, and only the ini file sets these two.
   */
  String             logoposXr        = "" ;
  String             logoposYr        = "" ;
  String             logoOfset        = "" ;
  String             fontpath         = "" ;
  String             fontpathb        = "" ;
  String             resourcePath     = "" ;
  /**
   * Parsed from logoOfset in the constructor and added to the top margin in stampa, so that page
   * content starts below the logo; it stays 0 when parsing fails.
   */
  float              F_logoOfset      = 0 ;

  /**
   * Opened in the constructor and closed in stampa, after the document is closed or when a
   * BMException escapes; every query in the class goes through it.
   */
  Connection         con ;

  /**
   * Used as the prefix of the temporary PDF name, so each run writes a new file in pdfDirectory
   * instead of overwriting the previous one.
   */
  String             naziv_liste      = "SatiZaPreraspodjelu_" ;

  /**
   * Raw positional arguments kept as strings; only w_poduzece, w_trgovina, w_brobrad, w_odmt,
   * w_domt and w_sort are converted and used later, while w_oddatum and w_dodatum are overwritten
   * with the run's month bounds.
   */
  String             w_poduzece       = "0" ;
  String             w_nivo           = "0" ;
  String             w_skladiste      = "0" ;
  String             w_trgovina       = "0" ;
  String             w_godina         = "0" ;
  String             w_status         = "0" ;
  String             w_operater       = "0" ;
  String             w_brobrad        = "0" ;
  String             w_oddatum        = "" ;
  String             w_dodatum        = "" ;
  String             w_odmt           = "" ;
  String             w_domt           = "" ;
  String             w_sort           = "" ;
  String             w_outFile        = "" ;
  String             CRLF             = System.getProperty ( "line.separator" ) ;
  /**
   * When false, stampa passes the finished PDF path to Fun.run after closing the document.
   */
  boolean            boutfile         = false ;

  /**
   * Month and year of the processing run, read from tparmobr by CitajParametre; the date range and
   * the year filter in the main query are derived from them.
   */
  int                w_mjeobr         = 0 ;
  int                w_godobr         = 0 ;
  /**
   * The processing number as an int, embedded in the main query so that only earlier runs (brobrad
   * below this value) feed the carried-over balances.
   */
  int                i_brobrad        = 0 ;

  /**
   * First and last day of the run's month, computed in the constructor; iniSql formats them as
   * yyyy-MM-dd for the date filter on the hour records.
   */
  Date               d_oddatum        = null ;
  Date               d_dodatum        = null ;
  /**
   * Inclusive range of unit codes (mjezad) to report, and the worker sort mode: 0 sorts workers by
   * code, any other value by surname, name and code.
   */
  int                i_odmt           = 0 ;
  int                i_domt           = 0 ;
  int                i_sort           = 0 ;

  String             stdateFormat     = "dd.MM.yyyy" ;
  String             dateFormat       = "dd/MM/yyyy" ;

  /**
   * Filled by CitajPoduzece and CitajPartnera from the company's partner record during Report0.
   */
  long               w_sifpart        = 0 ;
  long               w_matbroj        = 0 ;
  String             w_nazpart1       = "" ;
  String             w_nazpart2       = "" ;
  String             w_ulpart         = "" ;
  int                w_sifmje         = 0 ;
  String             w_mjepart        = "" ;
  String             w_pdvbroj        = "" ;

  /**
   * brstr counts printed page headers; redbr is the running ordinal printed in each worker row and
   * is reset to 0 when a unit ends.
   */
  int                brstr            = 0 ;
  int                redbr            = 0 ;
  /**
   * Code of the worker whose rows are being collected; 0 means no worker has been seen yet, so the
   * first row triggers no flush.
   */
  int                o_sifrad         = 0 ;

  /**
   * Values of the current result row, overwritten on every pass of Report0's loop; donosgo and
   * donossp stay set after the loop moves on, so the flush for a finished worker uses the values
   * of that worker's last row.
   */
  int                mjezad           = 0 ;
  String             nazorgj          = "" ;
  int                sifrad           = 0 ;
  String             prezime          = "" ;
  String             ime              = "" ;
  int                sifvrsat         = 0 ;
  String             nazsat           = "" ;
  int                grupasat         = 0 ;
  int                efisat           = 0 ;
  int                szpr             = 0 ;
  double             donosgo          = 0 ;
  /**
   * Sum of utrosak over the current worker's szpr 20 rows; Report0 adds it to the worker's szpr 10
   * entry when the worker changes and then resets it to 0.
   */
  double             donrazgo         = 0 ;
  double             donossp          = 0 ;
  double             utrosak          = 0 ;

  /**
   * szpr codes: 10 marks the hour type whose balance is carried over, 20 marks rows that are added
   * as donraz instead of forming their own column, and 30 marks the second carried-over type.
   */
  int                go_szpr          = 10 ;
  int                go_razd          = 20 ;
  /**
   * Group, code and name of the hour types for szpr 10 and 30, read by CitajGOSP; they build the
   * map key used when a worker needs a forced entry for these types.
   */
  int                go_grupasat      = 0 ;
  int                go_sifvrsat      = 0 ;
  String             go_nazsat        = "" ;
  int                sp_szpr          = 30 ;
  int                sp_grupasat      = 0 ;
  int                sp_sifvrsat      = 0 ;
  String             sp_nazsat        = "" ;

  /**
   * Maximum number of hour-type columns in a table; when a unit has more types, the last column
   * holds the sum of all the overflow types.
   */
  static int         KOLONA           = 26 ;
  double wr_sati [] []                = new double [ 2 ] [ KOLONA ] ;
  double w_sati  [] []                = new double [ 2 ] [ KOLONA ] ;
  String s_sati  []                   = new String [ KOLONA ] ;
  boolean b_sati []                   = new boolean [ KOLONA ] ;

  HashMap            vrmap            = new HashMap() ;
  int                i_ulidx ;
  int                i_neulidx ;
  /**
   * When true, every hour-type cell gets an extra sub-row for donraz between donos and utrosak, in
   * worker rows and in the unit total.
   */
  boolean            f4               = false ;
  int                i_ostalo1        = -1 ;
  int                i_ostalo2        = -1 ;
  String             s_ostalo1        = "" ;
  String             s_ostalo2        = "" ;

  /**
   * Units keyed by mjezad padded to two digits, so that for codes below 100 the string order of
   * the keys matches the numeric order; each value is an MT.
   */
  HashMap            jedinice               = new HashMap() ;
  Vector             jedinice_srt ;

  //---------------------------------------------
  String             strsql           = "" ;

  static final Logger logger = Logger.getLogger("hr.obradex.od.od10p07_61");

  /**
   * Inicijalizacija.
   * @param args ulazi parametri
   * @throws BMException 
   */
  public Od10p07_61 ( String [] args ) throws BMException
  {
    // inicijaliziraj iz ini.xml
    try
      { IniXml.IniXml ( ) ; }
    catch ( Exception ep ) { ep.printStackTrace() ; }

    // Missing ini keys fall back to "undef" or the given defaults; the IniXml load above only
    // prints its exception, so a failed load leaves every option at its default.
    databaseDirectory = IniXml.opcije.get ( "databaseDirectory" , "undef" ) ;
    pdfDirectory      = IniXml.opcije.get ( "pdfDirectory"      , "undef" ) ;
    acrobatpath       = IniXml.opcije.get ( "acrobatpath"       , "undef" ) ;
    dbDriver          = IniXml.opcije.get ( "dbDriver"          , "undef" ) ;
    dbUrl             = IniXml.opcije.get ( "dbUrl"             , "undef" ) ;
    dbUser            = IniXml.opcije.get ( "dbUser"            , "undef" ) ;
    dbPassword        = IniXml.opcije.get ( "dbPassword"        , "undef" ) ;
    dateFormat        = IniXml.opcije.get ( "dateFormat"        , "dd/MM/yyyy" ) ;
    resourcePath      = IniXml.opcije.get ( "resourcePath"      , "resources/" ) ;
    fontpath          = IniXml.opcije.get ( "fontpath"          , "" ) ;
    fontpathb         = IniXml.opcije.get ( "fontpathb"         , "" ) ;
    logoFile          = IniXml.opcije.get ( "logoFile"          , "undef" ) ;
    logoX             = IniXml.opcije.get ( "logoX"             , "undef" ) ;
    logoY             = IniXml.opcije.get ( "logoY"             , "undef" ) ;
    logoposX          = IniXml.opcije.get ( "logoposX"          , "undef" ) ;
    logoposY          = IniXml.opcije.get ( "logoposY"          , "undef" ) ;
    logoposXr         = IniXml.opcije.get ( "logoposXr"         , "undef" ) ;
    logoposYr         = IniXml.opcije.get ( "logoposYr"         , "undef" ) ;
    logoOfset         = IniXml.opcije.get ( "logoOfset"         , "undef" ) ;

    // citaj parametre
    w_poduzece   = args [ 0 ] ;
    // Arguments are positional and read outside any try block, so an array with fewer than 13
    // entries throws ArrayIndexOutOfBoundsException out of the constructor; main catches only
    // BMException.
    w_nivo       = args [ 1 ] ;
    w_skladiste  = args [ 2 ] ;
    w_trgovina   = args [ 3 ] ;
    w_godina     = args [ 4 ] ;
    w_status     = args [ 5 ] ;
    w_operater   = args [ 6 ] ;
    w_brobrad    = args [ 7 ] ;
    w_oddatum    = args [ 8 ] ;
    w_dodatum    = args [ 9 ] ;
    w_odmt       = args [ 10 ] ;
    w_domt       = args [ 11 ] ;
    w_sort       = args [ 12 ] ;

    // Only these four arguments are converted to int here; the company code and the processing
    // number are parsed with Long.parseLong again wherever a query needs them.
    i_brobrad    = Fun.Str2Int ( w_brobrad ) ;
    i_odmt       = Fun.Str2Int ( w_odmt ) ;
    i_domt       = Fun.Str2Int ( w_domt ) ;
    i_sort       = Fun.Str2Int ( w_sort ) ;

    // A BMException from CitajParametre or CitajGOSP leaves the constructor with the same message;
    // any other exception is only printed and construction finishes with whatever fields were set.
    try
    {
      // A failed driver load or connection is only printed, so con stays null and every later
      // query fails with its own exception.
      try
      {
        String databaseDriverName = dbDriver ;

        // Loading Database Driver
        Class.forName ( databaseDriverName ).newInstance ( ) ;

        con = DriverManager.getConnection ( dbUrl , dbUser , dbPassword ) ;
      } catch ( Exception sqle ) { sqle.printStackTrace ( ) ; System.out.println ( sqle.getMessage ( ) ) ; }

      // The logo query runs before logoOfset is parsed, so values from tlogo override the ini
      // defaults. If logoOfset stays "undef", the offset stays 0.
      citaj_logo() ;

      // A value that is not a number, including the "undef" default, leaves F_logoOfset at 0 after
      // printing the stack trace.
      try { F_logoOfset = Float.parseFloat ( logoOfset ) ; }
      catch ( NumberFormatException e ) { e.printStackTrace() ; }

      // CitajParametre must run before the date range is computed, because the range depends on
      // w_mjeobr and w_godobr; CitajGOSP fills the go_ and sp_ type fields that Report0 needs.
      CitajParametre ( ) ;
      CitajGOSP ( ) ;

      d_oddatum   = new Date ( ) ;
      d_dodatum   = new Date ( ) ;

      // The calendar starts at the current instant, so the time of day carries into both dates;
      // only their formatted day values are used later.
      GregorianCalendar datum = new GregorianCalendar ( ) ;

      // The day is set to 1 before the month so that a current day such as 31 cannot roll the date
      // into the next month when a shorter month is set.
      datum.set ( Calendar.DATE , 1 ) ;
      datum.set ( Calendar.MONTH , w_mjeobr - 1 ) ;
      datum.set ( Calendar.YEAR , w_godobr ) ;
      d_oddatum.setTime ( datum.getTimeInMillis ( ) ) ;
      // getActualMaximum gives the month's last day, for example 30 for month 4 or 29 for month 2
      // in a leap year, and d_dodatum takes that day.
      datum.set ( Calendar.DATE , datum.getActualMaximum( Calendar.DATE ) ) ;
      d_dodatum.setTime ( datum.getTimeInMillis ( ) ) ;

      // These formatted bounds appear only in the page title; the query formats d_oddatum and
      // d_dodatum itself.
      w_oddatum    = Fun.FormatDate ( d_oddatum , dateFormat ) ;
      w_dodatum    = Fun.FormatDate ( d_dodatum , dateFormat ) ;
    }
    catch ( BMException ep )
      { throw new BMException ( ep.getMessage() ) ; } 
    catch ( Exception e )
      { e.printStackTrace() ; } 
  }

  //= iniSql ===============================================
  /**
   * Inicijaliziranje SQL-a.
   */
  public void iniSql ( )
  {
    // glavni upit
    strsql = "select  t1.sifrad,"
      +"   t4.prezime,"
      +"   t4.ime,"
      +"   coalesce(t4.mjezad,0)  as mjezad,"
      +"   coalesce(t5.nazorgj,'') as nazorgj,"
      +"   coalesce(t2.grupasat,0) as grupasat,"
      +"   t1.sifvrsat,"
      +"   coalesce(t2.nazsat,'') as nazsat,"
      +"   coalesce(t2.szpr,0) as szpr,"
      +"   coalesce(t2.efisat,0) as efisat,"
      +"   coalesce((select "
      +"         sum(coalesce(t3.stanjes,0))"
      +"        from tpresat t3 left join tparmobr t33 on"
      +"               t33.poduzece=t3.poduzece and"
      +"               t33.brobrad=t3.brobrad"
      +"        where"
      +"         t3.poduzece=? and "
      +"        t3.brobrad < "+i_brobrad+" and "
      +"        t33.godobr = "+w_godobr+" and "
      +"        t3.sifrad=t1.sifrad and "
      +"        t3.szpr=20 ), 0) + "
      +"  coalesce((select  "
      +"        coalesce(t30.stanjes,0) "
      +"       from tpresat t30 "
      +"       where "
      +"        t30.poduzece=t1.poduzece and "
      +"        t30.brobrad < "+i_brobrad+" and "
      +"        t30.sifrad=t1.sifrad and "
      +"        t30.szpr=10 "
      +"       order by t30.brobrad desc "
      +"      limit 1), 0) as donosgo, "

      +"  coalesce((select  "
      +"        coalesce(t3.stanjes,0) "
      +"       from tpresat t3 "
      +"       where "
      +"        t3.poduzece=t1.poduzece and "
      +"        t3.brobrad < "+i_brobrad+" and "
      +"        t3.sifrad=t1.sifrad and "
      +"        t3.szpr=30 "
      +"       order by t3.brobrad desc "
      +"      limit 1), 0) as donossp, "

      +"  sum(coalesce(t1.brsat,0)) as utrosak "

      +" from "
      +"  tradsat_prep t1 left join tvrsat t2 on "
      +"     t2.poduzece=t1.poduzece and "
      +"     t2.sifvrsat=t1.sifvrsat "
      +"  left join tradniko t4 on    "
      +"     t4.poduzece=t1.poduzece and "
      +"     t4.sifrad=t1.sifrad "
      +"  left join torgjed t5 on  "
      +"     t5.poduzece=t1.poduzece and "
      +"     t5.nivoorg=50  and "
      +"     t5.siforgj=coalesce(t4.mjezad,0) "
      +" where "
      +"  t1.poduzece=?   and  t1.datum between '"+Fun.FormatDate( d_oddatum , "yyyy-MM-dd" )+"' and '"+Fun.FormatDate( d_dodatum , "yyyy-MM-dd" )+"'"
      +"   and  coalesce(t4.mjezad,0) between "+i_odmt+" and "+i_domt
      +" group by " 
      +"  1,2,3,4,5,6,7,8,9,10,11,12, t1.poduzece "
      +" having abs(coalesce((select  "
      +"        sum(coalesce(t3.stanjes,0)) "
      +"       from tpresat t3 left join tparmobr t33 on "
      +"              t33.poduzece=t3.poduzece and "
      +"              t33.brobrad=t3.brobrad "
      +"       where "
      +"        t3.poduzece=? and "
      +"        t3.brobrad < "+i_brobrad+" and "
      +"        t33.godobr = "+w_godobr+" and "
      +"        t3.sifrad=t1.sifrad and "
      +"        t3.szpr=20 ), 0) + "
      +"  coalesce((select  "
      +"        coalesce(t30.stanjes,0) "
      +"       from tpresat t30 "
      +"       where "
      +"        t30.poduzece=t1.poduzece and "
      +"        t30.brobrad < "+i_brobrad+" and "
      +"        t30.sifrad=t1.sifrad and "
      +"        t30.szpr=10 "
      +"       order by t30.brobrad desc "
      +"      limit 1), 0)) > 0 or  "
      +"   abs(coalesce((select  "
      +"        coalesce(t3.stanjes,0) "
      +"       from tpresat t3 "
      +"       where "
      +"        t3.poduzece=t1.poduzece and "
      +"        t3.brobrad < "+i_brobrad+" and "
      +"        t3.sifrad=t1.sifrad and "
      +"        t3.szpr=30 "
      +"       order by t3.brobrad desc "
      +"      limit 1), 0)) > 0 or  "
      +"  abs(sum(coalesce(t1.brsat,0))) > 0 "

      +" order by  "
      +"  4,1" ;
  }

  // postavlja sifru poduzeca u sva mjesta glavnog upita
  private void postaviParametre ( PreparedStatement ps ) throws SQLException
  {
    // The main query has three placeholders, the company in the szpr 20 and 10 subquery of the
    // select list, in the WHERE clause and in the HAVING clause, and all take this same value. A
    // non-numeric w_poduzece throws NumberFormatException.
    long poduzece = Long.parseLong ( w_poduzece.trim() ) ;
    // Counting through parameter metadata lets the same method bind both the main query and the
    // count query that wraps it, since the wrapper adds no placeholders of its own.
    for ( int i = 1 ; i <= ps.getParameterMetaData ( ).getParameterCount ( ) ; i++ )
      ps.setLong ( i , poduzece ) ;
  }

  /*
  * Stampa.  
  */
  //= stampa ===============================================
  public void stampa ( ) throws BMException
  {
    // A BMException closes the connection and is rethrown with its message; any other exception is
    // only printed, so the caller gets no error in that case.
    try
    {
      // Step 1: Create a Document.
      document = new Document ( PageSize.A4.rotate() , 26 , 26 , 25 , 25 ) ;

      // Step 2: ime PDF
      sNameOfPdf = pdfDirectory + naziv_liste + ".pdf" ;
      // createTempFile needs an existing directory and a prefix of at least three characters; the
      // prefix is the list name, and a random part keeps file names unique.
      File pdffile3 = new File ( pdfDirectory ) ;
      File pdffile1 = new File ( naziv_liste ) ;

      try
      {
        pdffile1 = File.createTempFile ( naziv_liste , ".pdf" , pdffile3 ) ;		
        sNameOfPdf = pdffile1.getCanonicalPath() ;
      }
      catch ( Exception sqle ) { sqle.printStackTrace ( ) ; System.out.println ( sqle.getMessage ( ) ) ; }

      // Opens the output stream at whichever path was settled on above; the writer must exist
      // before open so that the direct content is available to PageHead.
      writer = PdfWriter.getInstance ( document , new FileOutputStream ( sNameOfPdf ) ) ;

      // Step 3: Opcije dokumenta
      document.addAuthor ( "Example Soft d.o.o." ) ;
      document.addCreator ( "OD java ver. 1.00" ) ;
      document.addSubject ( "Rekapitulacija sati za preraspodjelu i godišnjih odmora po OJ" ) ;

      // Margins are changed before open so that the first page already reserves room for the logo;
      // a change after open would only apply from the next page.
      document.setMargins ( document.leftMargin ( ) , document.rightMargin ( ) , document.topMargin ( ) + F_logoOfset , document.bottomMargin ( ) ) ;
      document.open ( ) ;

      // Step 4: Report.
      Report0 ( ) ;

      // Closing the document flushes the PDF to the file, and the connection is closed afterwards
      // because Report0 has finished all its queries.
      document.close ( ) ;
      try { con.close ( ) ; }
      catch ( Exception sqle ) { sqle.printStackTrace ( ) ; System.out.println ( sqle.getMessage ( ) ) ; }
      // Fun.run receives the PDF path only after the file has been closed.
      if ( ! boutfile )
        Fun.run ( new String [] { sNameOfPdf } ) ;
    }
    catch ( BMException ep )
      { try { con.close ( ) ; } catch ( Exception e1 ) { } throw new BMException ( ep.getMessage() ) ; } 
    catch ( Exception e )
      { e.printStackTrace() ; } 
  }

  //= Report0 ===============================================
  /**
   * ispis podataka  iz result set rs.
   * @throws BMException
   */
  private void Report0 ( ) throws BMException
  {
    // Any exception other than BMException is printed and wrapped into a BMException with its
    // message, so stampa always sees a BMException from here.
    try {
      // The table of the last worker in a unit is not added inside the worker loop; it stays in
      // this variable so that UkupnoOJ can append the unit total rows to it.
      PdfPTable datatable = null ;

      int        idxsat       = 0 ;
      double     sati         = 0 ;
      int        satnica      = 0 ;

      //-------------------------------------------------------------------------------
      // glavni upit
      PreparedStatement stmt = con.prepareStatement ( strsql , ResultSet.TYPE_SCROLL_INSENSITIVE , ResultSet.CONCUR_READ_ONLY ) ;
      postaviParametre ( stmt ) ;
      ResultSet rs = stmt.executeQuery ( ) ;
      // An empty result ends the report with a BMException before any page is written; otherwise
      // the cursor is rewound so that the loop below starts at the first row.
      if ( ! rs.next() )
        throw new BMException ( "Ne postoje podaci za zadane uvjete." ) ;
      else
        rs.beforeFirst() ;
      //-------------------------------------------------------------------------------
      // Pronadji sve mjesne jedinice sa kolonami i formiraj hashmapu
      String strcnt = "select q.mjezad, q.nazorgj, count(distinct q.sifvrsat) as kolona from (" + strsql + " ) q group by 1,2 order by 1" ;
      PreparedStatement stmt_read = con.prepareStatement ( strcnt ) ;
      postaviParametre ( stmt_read ) ;
      ResultSet rsc = stmt_read.executeQuery ( ) ;
      // Each unit starts with kolona 0 and empty maps; kolona grows only as hour types are added
      // to ukupno, so the column count follows the types actually collected.
      while ( rsc.next() )
      {
        MT mt = new MT() ;
        int sifraoj = Fun.myGetInt ( rsc , "mjezad" ) ;
        String nazivoj = Fun.myGetString ( rsc , "nazorgj" ) ;
        int    kolona = Fun.myGetInt ( rsc, "kolona" ) ;
        // The key is padded to two digits, for example unit 7 becomes "07", and must be built the
        // same way as keyMT in the main loop for the lookup to succeed.
        String key = RFormat.FormatInteger ( new Integer ( sifraoj ) , "00" ) ;
        mt.sifraoj = sifraoj ;
        mt.nazivoj = nazivoj ;
        mt.kolona = 0 ;
        mt.u_donos = 0 ;
        mt.u_donraz = 0 ;
        mt.u_utrosak = 0 ;
        mt.radnici = new HashMap() ;
        mt.ukupno = new HashMap() ;
        jedinice.put ( key , mt ) ;
      }
      //-------------------------------------------------------------------------------
      // citaj latere
      CitajPoduzece( ) ;
      // CitajPartnera looks up the partner by w_sifpart, so it must run after CitajPoduzece has
      // filled that field; either one throws a BMException when its row is missing.
      CitajPartnera( ) ;
      //-------------------------------------------------------------------------------
      String keyMT = "" ;
      String keyRadnik = "" ;
      String keySat = "" ;
      MT omt = null ;
      Radnik orad = null ;
      Sat osat = null ;
      boolean eofrs = false ;
      donrazgo = 0 ;
      // Control-break loop: one extra pass after the last row sets sifrad to 0, which differs from
      // the last worker code and flushes that worker before the break below.
      while ( ! eofrs )
      {
        eofrs = ( ! rs.next() ) ;
        if ( ! eofrs )
          sifrad = Fun.myGetInt ( rs , "sifrad" ) ;
        else 
          sifrad = 0 ;
        //-------------------------------------------------------------------------------
        // piši gospodarske sate kada je novi radnik
        if ( o_sifrad != sifrad )
        {
          // omt and orad still point to the previous worker here, because they are reassigned only
          // further down, so the forced szpr 10 and 30 entries go to the worker that just ended.
          if ( o_sifrad != 0 )
          {
            //-------------------------------------------------------------------------------
            // gos. sati
            keySat = RFormat.FormatInteger ( new Integer ( go_grupasat ) , "0000" ) + RFormat.FormatInteger ( new Integer ( go_sifvrsat ) , "0000" ) ;
            osat = (Sat) orad.sati.get ( keySat ) ;
            // No szpr 10 row this month for this worker: the entry is created forced, so it shows
            // even when zero, and it takes the carried-over donosgo and the collected szpr 20
            // hours.
            if ( osat == null )
            {
              osat = new Sat() ;
              orad.sati.put ( keySat , osat ) ;
              osat.force = true ;
              osat.sifvrsat = go_sifvrsat ;
              osat.nazsat = go_nazsat ;
              osat.donos = donosgo ;
              osat.donraz = donrazgo ;
              osat.utrosak = 0 ;

              // ukupno
              osat = (Sat) omt.ukupno.get ( keySat ) ;
              if ( osat == null )
              {
                osat = new Sat() ;
                omt.ukupno.put ( keySat , osat ) ;
                osat.force = true ;
                osat.sifvrsat = go_sifvrsat ;
                osat.nazsat = go_nazsat ;
                osat.donos = 0 ;
                osat.donraz = 0 ;
                osat.utrosak = 0 ;
                omt.kolona++ ;
              }
              // Adds the worker's carried-over amount and szpr 20 hours to the unit total for the
              // szpr 10 type.
              osat.donos += donosgo ;
              osat.donraz += donrazgo ;
            }
            else
            {
              // The entry exists because an szpr 10 row already added donosgo in the main loop, so
              // only the szpr 20 hours are added here, both to the worker and to the unit total.
              osat.donraz += donrazgo ;
              // ukupno
              osat = (Sat) omt.ukupno.get ( keySat ) ;
              if ( osat == null )
              {
                osat = new Sat() ;
                omt.ukupno.put ( keySat , osat ) ;
                osat.force = true ;
                osat.sifvrsat = go_sifvrsat ;
                osat.nazsat = go_nazsat ;
                osat.donos = 0 ;
                osat.donraz = 0 ;
                osat.utrosak = 0 ;
                omt.kolona++ ;
              }
              osat.donraz += donrazgo ;
            }
            //-------------------------------------------------------------------------------
            // sati szpr=30
            keySat = RFormat.FormatInteger ( new Integer ( sp_grupasat ) , "0000" ) + RFormat.FormatInteger ( new Integer ( sp_sifvrsat ) , "0000" ) ;
            osat = (Sat) orad.sati.get ( keySat ) ;
            // If an szpr 30 row already created this entry, the main loop has added donossp, and
            // nothing more is added here.
            if ( osat == null )
            {
              osat = new Sat() ;
              orad.sati.put ( keySat , osat ) ;
              osat.force = true ;
              osat.sifvrsat = sp_sifvrsat ;
              osat.nazsat = sp_nazsat ;
              osat.donos = donossp ;
              osat.donraz = 0 ;
              osat.utrosak = 0 ;

              // ukupno
              osat = (Sat) omt.ukupno.get ( keySat ) ;
              if ( osat == null )
              {
                osat = new Sat() ;
                omt.ukupno.put ( keySat , osat ) ;
                osat.force = true ;
                osat.sifvrsat = sp_sifvrsat ;
                osat.nazsat = sp_nazsat ;
                osat.donos = 0 ;
                osat.donraz = 0 ;
                osat.utrosak = 0 ;
                omt.kolona++ ;
              }
              osat.donos += donossp ;
            }
          }
          
          // Starting a new worker resets the szpr 20 sum, so hours never pass from one worker to
          // the next.
          o_sifrad = sifrad ;
          donrazgo = 0 ;
        }
        // The flush above was the only work left for the extra pass after the last row.
        if ( eofrs )
          break ;
        //-------------------------------------------------------------------------------
        prezime = Fun.myGetString ( rs , "prezime" ).trim() ;
        ime = Fun.myGetString ( rs , "ime" ).trim() ;
        mjezad = Fun.myGetInt ( rs , "mjezad" ) ;
        nazorgj = Fun.myGetString ( rs , "nazorgj" ).trim() ;
        grupasat = Fun.myGetInt ( rs , "grupasat" ) ;
        sifvrsat = Fun.myGetInt ( rs , "sifvrsat" ) ;
        nazsat = Fun.myGetString ( rs , "nazsat" ).trim() ;
        efisat = Fun.myGetInt ( rs , "efisat" ) ;
        szpr = Fun.myGetInt ( rs , "szpr" ) ;
        donosgo = Fun.myGetDouble ( rs , "donosgo" ) ;
        donossp = Fun.myGetDouble ( rs , "donossp" ) ;
        utrosak = Fun.myGetDouble ( rs , "utrosak" ) ;
        //-------------------------------------------------------------------------------
        // napuni mape
        keyMT = RFormat.FormatInteger ( new Integer ( mjezad ) , "00" ) ;
        // The worker code suffix keeps the key unique when two workers share the same surname and
        // name under name sorting.
        if ( i_sort == 0 )
          keyRadnik = RFormat.FormatInteger ( new Integer ( sifrad ) , "000000" ) ;
        else
          keyRadnik = prezime + ime + RFormat.FormatInteger ( new Integer ( sifrad ) , "000000" ) ;
        keySat = RFormat.FormatInteger ( new Integer ( grupasat ) , "0000" ) + RFormat.FormatInteger ( new Integer ( sifvrsat ) , "0000" ) ;
        // zahvati mt i radnika
        omt = (MT) jedinice.get ( keyMT ) ;
        orad = (Radnik) omt.radnici.get ( keyRadnik ) ;
        if ( orad == null )
        {
          orad = new Radnik() ;
          omt.radnici.put ( keyRadnik , orad ) ;
          orad.sifrad = sifrad ;
          orad.nazrad = prezime + " " + ime ;
          orad.u_donos = 0 ;
          orad.u_donraz = 0 ;
          orad.u_utrosak = 0 ;
          orad.sati = new HashMap() ;
        }
        // razduženje
        if ( szpr == go_razd )
        {
          donrazgo += utrosak ;
          continue ;
        }
        //-------------------------------------------------------------------------------
        // zahvati sat
        osat = (Sat) orad.sati.get ( keySat ) ;
        if ( osat == null )
        {
          osat = new Sat() ;
          orad.sati.put ( keySat , osat ) ;
          // szpr 10 and 30 types are forced so that their balance cell prints even when every
          // amount is zero.
          if ( szpr == go_szpr || szpr == sp_szpr )
            osat.force = true ;
          osat.sifvrsat = sifvrsat ;
          osat.nazsat = nazsat ;
          osat.donos = 0 ;
          osat.donraz = 0 ;
          osat.utrosak = 0 ;
        }
        // For each szpr 10 or 30 row, the worker's carried-over amount for that type is added to
        // donos; the month's hours for every type are added to utrosak.
        if ( szpr == go_szpr )
          osat.donos += donosgo ;
        if ( szpr == sp_szpr )
          osat.donos += donossp ;
        osat.utrosak += utrosak ;
        // ispiši u postojece sate
        if ( efisat == 1 )
        {
          // rekapitulacija jedinice
          if ( szpr == go_szpr )
            omt.u_donos += donosgo ;
          // Only hour types with efisat 1 add to the unit and worker totals that fill the total
          // hours column; other types show in their own column only.
          if ( szpr == sp_szpr )
            omt.u_donos += donossp ;
          omt.u_utrosak += utrosak ;
          // rekapitulacija radnika
          if ( szpr == go_szpr )
            orad.u_donos += donosgo ;
          if ( szpr == sp_szpr )
            orad.u_donos += donossp ;
          orad.u_utrosak += utrosak ;
        }
        // ukupno
        osat = (Sat) omt.ukupno.get ( keySat ) ;
        // A type's first appearance in a unit adds one column, so omt.kolona always equals the
        // number of entries in omt.ukupno.
        if ( osat == null )
        {
          osat = new Sat() ;
          omt.ukupno.put ( keySat , osat ) ;
          if ( szpr == go_szpr || szpr == sp_szpr )
            osat.force = true ;
          osat.sifvrsat = sifvrsat ;
          osat.nazsat = nazsat ;
          osat.donos = 0 ;
          osat.donraz = 0 ;
          osat.utrosak = 0 ;
          omt.kolona++ ;
        }
        if ( szpr == go_szpr )
          osat.donos += donosgo ;
        if ( szpr == sp_szpr )
          osat.donos += donossp ;
        osat.utrosak += utrosak ;
      }
      //----------------------------------------------------------------------------------
      // ispiši u PDF
      jedinice_srt = Fun.SortHashMap ( jedinice ) ;
      for ( int i = 0 ; i < jedinice_srt.size() ; i++ )
      {
        omt = (MT) ( (HashMap) jedinice_srt.get(i) ).get ( "VALUE" ) ;
        Vector radnici_srt = Fun.SortHashMap ( omt.radnici ) ;
        Vector ukupno_srt = Fun.SortHashMap ( omt.ukupno ) ;
        // Every unit starts with its own header; the same sorted totals drive the header columns,
        // the worker cells and the total row, so all three follow one column order.
        PageHead ( omt , ukupno_srt ) ;
        for ( int j = 0 ; j < radnici_srt.size() ; j++ )
        {
          orad = (Radnik) ( (HashMap) radnici_srt.get(j) ).get ( "VALUE" ) ;
          //----------------------------------------------------------------------------------
          datatable = getPTable ( omt.kolona ) ;
          UkupnoRadnik ( datatable , omt , orad , ukupno_srt ) ;  // ispiši tablicu
          //----------------------------------------------------------------------------------
          if ( j == radnici_srt.size()-1 )
            break ;
          // Before a worker table is added, the remaining space is checked against its height plus
          // 8 pt; if it does not fit, a new page starts with the header repeated. The last worker
          // is left out here so that it and the total rows go onto the page together.
          if ( (writer.getVerticalPosition(true) - datatable.getTotalHeight()-8) < document.bottom() )
          { document.newPage() ;
            PageHead ( omt , ukupno_srt ) ;
          }
          document.add ( datatable ) ;
        }
        // The total rows are appended to the last worker's table, so that table now holds that
        // worker's row and the unit total.
        UkupnoOJ ( datatable , omt , ukupno_srt ) ;  // ispiši OJ
        if ( (writer.getVerticalPosition(true) - datatable.getTotalHeight()-8) < document.bottom() )
        { document.newPage() ;
          PageHead ( omt , ukupno_srt ) ;
        }
        // After the last table a new page is started, so every unit begins on a fresh page, and
        // the ordinal restarts at 1.
        document.add ( datatable ) ;
        document.newPage() ;
        redbr = 0 ;
      }
      //-------------------------------------------------------------------------------
      rs.close ( ) ;
      // Statements and result sets are closed only when the whole report succeeds.
      stmt.close ( ) ;
      rsc.close ( ) ;
      stmt_read.close ( ) ;
    } 
    catch ( BMException ep )
      { throw new BMException ( ep.getMessage() ) ; } 
    catch ( Exception e )
      { e.printStackTrace() ; throw new BMException ( e.getMessage() ) ; } 
  }

  //= ispis u tablicu ===============================================
  private void UkupnoRadnik ( PdfPTable table , MT mt , Radnik radnik , Vector uksat )
  {
    // Any exception is printed and the row stays as far as it was filled.
    try
    {
      // The font is loaded from fontpath with Cp1250 encoding and embedded, so Croatian letters
      // print; it is created again on every call.
      BaseFont wtimes = BaseFont.createFont ( fontpath , "Cp1250" , true ) ;
      Font timesdet = new Font ( wtimes , 8 , Font.NORMAL ) ;
      // One decimal place, for example 7 prints as "7.0" and 12.25 as "12.2" under DecimalFormat's
      // default half-even rounding.
      DecimalFormat fiznos = new DecimalFormat ( "###0.0" ) ;

      PdfPCell cell = null ;

      float detld = 12f ;

      // The ordinal counts printed worker rows within the current unit.
      redbr++ ;
      //-------------------------------------------------------------------------------
      // 0. redni broj
      cell = new PdfPCell ( new Phrase ( (redbr + " ") , timesdet ) ) ;
      // The first three cells are the ordinal, the worker code and the name, matching the three
      // fixed columns of getPTable.
      cell.setHorizontalAlignment ( Element.ALIGN_RIGHT ) ;
      table.addCell ( cell ) ;
      // 1. sifra radnika
      cell = new PdfPCell ( new Phrase ( (radnik.sifrad + " ") , timesdet ) ) ;
      cell.setHorizontalAlignment ( Element.ALIGN_RIGHT ) ;
      table.addCell ( cell ) ;
      // 2. naziv radnika
      cell = new PdfPCell ( new Phrase ( (" " + radnik.nazrad) , timesdet ) ) ;
      cell.setHorizontalAlignment ( Element.ALIGN_LEFT ) ;
      table.addCell ( cell ) ;

      //-------------------------------------------------------------------------------
      // 3. ukupno utrosak
      PdfPTable t3 = new PdfPTable ( 1 ) ;
      // The total column is a nested three-row table with a blank first row, so the total sits in
      // the same sub-row as utrosak in the type cells when f4 is off.
      PdfPCell c3 = new PdfPCell ( new Phrase ( " ", timesdet ) ) ;
      c3.setHorizontalAlignment ( Element.ALIGN_RIGHT ) ;
      // Small padding and no border keep the nested rows inside the outer cell border.
      c3.setPadding ( 0.4f ) ;
      c3.setBorder ( Rectangle.NO_BORDER ) ;
      t3.addCell ( c3 ) ;
      c3 = new PdfPCell ( new Phrase ( fiznos.format(radnik.u_utrosak) , timesdet ) ) ;
      c3.setHorizontalAlignment ( Element.ALIGN_RIGHT ) ;
      c3.setPadding ( 0.4f ) ;
      c3.setBorder ( Rectangle.NO_BORDER ) ;
      t3.addCell ( c3 ) ;
      c3 = new PdfPCell ( new Phrase ( "", timesdet ) ) ;
      c3.setHorizontalAlignment ( Element.ALIGN_RIGHT ) ;
      c3.setPadding ( 0.4f ) ;
      c3.setBorder ( Rectangle.NO_BORDER ) ;
      t3.addCell ( c3 ) ;
      cell = new PdfPCell ( t3 ) ;
      cell.setHorizontalAlignment ( Element.ALIGN_RIGHT ) ;
      table.addCell ( cell ) ;
      // 4. sati po VRSTAMA
      Vector uksatvsrt = Fun.SortHashMap ( radnik.sati ) ;
      // Each column is looked up by the unit's key; a worker without that type gets an empty,
      // unforced placeholder, so every row has the same number of cells.
      boolean force = false ;
      for ( int i = 0 ; i < mt.kolona ; i++ )
      {
        // The outer loop counts every collected type, but the table has at most KOLONA type
        // columns; the overflow branch below keeps the number of cells in step with that limit.
        Sat sat = (Sat) radnik.sati.get ( ( (HashMap) uksat.get(i) ).get ( "KEY" ) ) ;
        if ( sat == null )
        {
          sat = new Sat() ;
          sat.force = false ;
          sat.donos = sat.donraz = sat.utrosak = 0 ;
        }
        force = sat.force ;
        double donos = sat.donos ;
        double donraz = sat.donraz ;
        double utrosak = sat.utrosak ;
        // preostale vrste sati zbrajaju se u zadnju kolonu
        if ( i >= (KOLONA - 1) && mt.kolona > KOLONA )
        {
          // Example: with 30 types and KOLONA 26, i reaches 25 in the 26th column, this loop sums
          // types 25 to 29 into that cell, and i ends at 30, which also ends the outer loop,
          // giving 26 type cells.
          for ( i++ ; i < mt.kolona ; i++ )
          {
            sat = (Sat) radnik.sati.get ( ( (HashMap) uksat.get(i) ).get ( "KEY" ) ) ;
            if ( sat == null )
            {
              sat = new Sat() ;
              sat.donos = sat.donraz = sat.utrosak = 0 ;
            }
            donos += sat.donos ;
            donraz += sat.donraz ;
            utrosak += sat.utrosak ;
          }
        }
        // A type with all amounts below 0.01 that is not forced gives an empty cell.
        if ( Math.abs(donos) < 0.01 &&
             Math.abs(donraz) < 0.01 &&
             Math.abs(utrosak) < 0.01 &&
             ! force )
        {
          cell = new PdfPCell ( new Phrase ( "" , timesdet ) ) ;
        }
        else if ( Math.abs(donos) > 0.01 ||
                  Math.abs(donraz) > 0.01 ||
                  force )
        {
          // The nested cell stacks the carried-over amount, shaded, then donraz when f4 is set,
          // the month's hours, and the balance donos plus donraz minus utrosak. For example, donos
          // 40 and utrosak 16 give a balance of 24.0.
          t3 = new PdfPTable ( 1 ) ;
          c3 = new PdfPCell ( new Phrase ( fiznos.format(donos) , timesdet ) ) ;
          c3.setHorizontalAlignment ( Element.ALIGN_RIGHT ) ;
          c3.setPadding ( 0.4f ) ;
          c3.setBorder ( Rectangle.NO_BORDER ) ;
          c3.setGrayFill ( 0.9f ) ;
          t3.addCell ( c3 ) ;
          if ( f4 )
          {
            if ( Math.abs(donraz) > 0.01 )
              c3 = new PdfPCell ( new Phrase ( fiznos.format(donraz) , timesdet ) ) ;
            else
              c3 = new PdfPCell ( new Phrase ( "" , timesdet ) ) ;
            c3.setHorizontalAlignment ( Element.ALIGN_RIGHT ) ;
            c3.setPadding ( 0.4f ) ;
            c3.setBorder ( Rectangle.NO_BORDER ) ;
            c3.setGrayFill ( 0.9f ) ;
            t3.addCell ( c3 ) ;
          }
          if ( Math.abs(utrosak) > 0.01 )
            c3 = new PdfPCell ( new Phrase ( fiznos.format(utrosak) , timesdet ) ) ;
          else
            c3 = new PdfPCell ( new Phrase ( "" , timesdet ) ) ;
          c3.setHorizontalAlignment ( Element.ALIGN_RIGHT ) ;
          c3.setPadding ( 0.4f ) ;
          c3.setBorder ( Rectangle.NO_BORDER ) ;
          t3.addCell ( c3 ) ;
          // The balance prints when hours were used, or when both a carried-over amount and donraz
          // exist; a forced type with only a carried-over amount shows a blank balance.
          if ( Math.abs(utrosak) > 0.01 ||
             ( Math.abs(donos) > 0.01 &&
               Math.abs(donraz) > 0.01 ) )
            c3 = new PdfPCell ( new Phrase ( fiznos.format(donos + donraz - utrosak) , timesdet ) ) ;
          else
            c3 = new PdfPCell ( new Phrase ( "" , timesdet ) ) ;
          c3.setHorizontalAlignment ( Element.ALIGN_RIGHT ) ;
          c3.setPadding ( 0.4f ) ;
          c3.setBorder ( Rectangle.NO_BORDER ) ;
          t3.addCell ( c3 ) ;
          cell = new PdfPCell ( t3 ) ;
        }
        else
          cell = new PdfPCell ( new Phrase ( fiznos.format(utrosak) , timesdet ) ) ;
        // Each cell fills exactly one column, and the column order follows the unit totals.
        cell.setHorizontalAlignment ( Element.ALIGN_RIGHT ) ;
        table.addCell ( cell ) ;
      }
    } 
    catch ( Exception e )
      { e.printStackTrace() ; } 
  }
  // definicija table za stampu tablice podataka
  private PdfPTable getPTable ( int kols ) throws BadElementException , DocumentException
  {      
    // Four fixed columns (ordinal, code, name, total) precede the hour types, and the hour types
    // are capped at KOLONA. With 10 types this gives 14 columns.
    int kolona = kols + 4 ;
    // The width array below is sized from the same capped count, so setWidths always gets one
    // width per column.
    if ( kolona > KOLONA + 4 )
      kolona = KOLONA + 4 ;
    PdfPTable datatable = new PdfPTable ( kolona ) ;
    float[] headerwidths = new float [ kolona ] ;
    // Ordinal and code take 3 units each and the name 14; these widths are relative, so they need
    // not add up to 100.
    headerwidths [ 0 ] = 3 ;
    headerwidths [ 1 ] = 3 ;
    headerwidths [ 2 ] = 14 ;
    // The remaining 80 units are divided by the full column count, not by the number of type
    // columns; iText scales relative widths, so the columns still fill the page.
    float colw = (100 - headerwidths [ 0 ] - headerwidths [ 1 ] - headerwidths [ 2 ] ) / kolona ;
    // Fills indices 3 to kolona minus 1: the total column and every type column get the same
    // width.
    for ( int i = 0 ; i < kolona - 3 ; i++ )
      headerwidths [ i + 3 ] = colw ;
    datatable.setWidthPercentage ( 100f ) ;		// percentage 
    datatable.setWidths ( headerwidths ) ;
    datatable.getDefaultCell().setHorizontalAlignment ( Element.ALIGN_CENTER ) ;
    datatable.getDefaultCell().setVerticalAlignment ( Element.ALIGN_MIDDLE ) ;
    // A fixed total width lets getTotalHeight work before the table is added to the document,
    // which Report0's page-break check needs.
    datatable.setTotalWidth( 802 ) ;
    return datatable ;
  }
  //= PageHead ===============================================
  /**
   * Stampa naslova.
   */
  private void PageHead ( MT mt , Vector uksat )
  {
    try
    {
      // Counts headers, one per unit plus one per page break.
      brstr++ ;
      //----------------------------------------------------------------------------------------------
      // definicija fontova
      BaseFont wtimesb = BaseFont.createFont ( fontpathb , "Cp1250" , true ) ;
      BaseFont warialb = BaseFont.createFont ( resourcePath + "fonts/arialbd.ttf" , "Cp1250" , true ) ;
      //----------------------------------------------------------------------------------------------
      PdfContentByte cb = writer.getDirectContent() ;
      // ispiši logo
      float a = 100 , b = 50 , x = 400 , y = 790 ;
      // Each value is parsed in turn, so a failure keeps the defaults for that value and the ones
      // after it; for example, if logoposXr is "undef", the logo size is still parsed but the
      // position stays 400 and 790.
      try
      {
        a = Float.parseFloat ( logoX ) ;
        b = Float.parseFloat ( logoY ) ;
        x = Float.parseFloat ( logoposXr ) ;
        y = Float.parseFloat ( logoposYr ) ;
      }
      catch ( Exception e ) { e.printStackTrace() ; }
      // The logo is drawn at absolute coordinates on the page, outside the flow of tables, which
      // is why stampa raises the top margin by the logo offset. scaleToFit keeps the aspect ratio
      // within a by b, and a missing file is only printed.
      try
      {
        Image jpeg = Image.getInstance ( logoFile ) ;
        jpeg.scaleToFit ( a , b ) ;
        // The matrix scales the image to its fitted size and puts its lower left corner at x and
        // y.
        cb.addImage ( jpeg , jpeg.getScaledWidth() , 0 , 0 , jpeg.getScaledHeight() , x , y ) ;
      }
      catch ( Exception e ) { e.printStackTrace() ; }

      // zaglavlje
      Font timesd = new Font ( wtimesb , 8 , Font.NORMAL ) ;
      // The header table uses the same column count and widths as the worker tables, so the header
      // columns line up with the data below.
      Font timesd7b = new Font ( wtimesb , 8 , Font.BOLD ) ;
      Font times12b = new Font ( wtimesb , 12 , Font.BOLD ) ;
      Font arial6b = new Font ( warialb , 6 , Font.BOLD ) ;

      PdfPTable tablenaslov = getPTable ( Math.min(mt.kolona,KOLONA) ) ;
      PdfPCell cell = null ;
      
      // naslov tablice
      cell = new PdfPCell ( new Phrase ( "REKAPITULACIJA SATI PO RADNIKU ZA INTERVAL " + w_oddatum + " DO " + w_dodatum + "\n" + mt.nazivoj , times12b ) ) ;
      // The title and the spacer row each span every column of the table.
      cell.setHorizontalAlignment ( Element.ALIGN_CENTER ) ;
      cell.setColspan ( 4 +  Math.min(mt.kolona,KOLONA) ) ;
      cell.setBorderWidth ( 0 ) ;
      cell.setBorder ( Rectangle.NO_BORDER ) ;
      tablenaslov.addCell ( cell ) ;
      // razmak
      cell = new PdfPCell ( new Phrase ( "" , arial6b ) ) ;
      // An empty full-width cell adds a gap between the title and the column headings.
      cell.setHorizontalAlignment ( Element.ALIGN_LEFT ) ;
      cell.setBorderWidth ( 0 ) ;
      cell.setBorder ( Rectangle.NO_BORDER ) ;
      cell.setColspan ( 4 +  Math.min(mt.kolona,KOLONA)  ) ;
      tablenaslov.addCell ( cell ) ;
      
      // redni broj
      cell = new PdfPCell ( GetRotatedText ( "REDNI BROJ" ,  6 ) ) ;
      // The narrow fixed columns get text rendered as an image and rotated by GetRotatedText,
      // bottom-aligned so that the headings rest on the data rows.
      cell.setHorizontalAlignment ( Element.ALIGN_CENTER ) ;
      cell.setVerticalAlignment ( Element.ALIGN_BOTTOM ) ;
      tablenaslov.addCell ( cell ) ;
      // sifra radnika
      cell = new PdfPCell ( GetRotatedText ( "ŠIFRA\nRADNIKA" , 6 ) ) ;
      cell.setHorizontalAlignment ( Element.ALIGN_CENTER ) ;
      cell.setVerticalAlignment ( Element.ALIGN_BOTTOM ) ;
      tablenaslov.addCell ( cell ) ;
      // prezime i ime
      cell = new PdfPCell ( new Phrase ( "  PREZIME I IME" , arial6b ) ) ;
      // The name column is wide enough for plain horizontal text.
      cell.setHorizontalAlignment ( Element.ALIGN_LEFT ) ;
      cell.setVerticalAlignment ( Element.ALIGN_BOTTOM ) ;
      tablenaslov.addCell ( cell ) ;
      // ukupno sati
      cell = new PdfPCell ( GetRotatedText ( "UKUPNO SATI" , 6 ) ) ; 
      cell.setHorizontalAlignment ( Element.ALIGN_CENTER ) ;
      cell.setVerticalAlignment ( Element.ALIGN_BOTTOM ) ;
      tablenaslov.addCell ( cell ) ;
      // sve po vrstama sati
      Sat osat ;
      // Type headings come from the nazsat of each unit total, in the same sorted order that
      // UkupnoRadnik and UkupnoOJ use.
      for ( int i = 0 ; i < mt.kolona ; i++ )
      {
        // When there are more types than columns, a single OSTALO header replaces the overflow
        // types, matching the summed last column in the data rows. Here the cell is added before
        // the break.
        if ( i >= (KOLONA - 1) && mt.kolona > KOLONA )
        {
          cell = new PdfPCell ( GetRotatedText ( "OSTALO" , 6 ) ) ;
          cell.setHorizontalAlignment ( Element.ALIGN_CENTER ) ;
          cell.setVerticalAlignment ( Element.ALIGN_BOTTOM ) ;
          tablenaslov.addCell ( cell ) ;  break ;
        }
        // Below the overflow limit each type gets its own rotated heading.
        osat = (Sat) ( (HashMap) uksat.get(i) ).get ( "VALUE" ) ;
        cell = new PdfPCell ( GetRotatedText ( osat.nazsat , 6 ) ) ; 
        cell.setHorizontalAlignment ( Element.ALIGN_CENTER ) ;
        cell.setVerticalAlignment ( Element.ALIGN_BOTTOM ) ;
        tablenaslov.addCell ( cell ) ;
      }
      // The header is its own table, added before any worker table, so it appears again after
      // every page break when PageHead is called.
      document.add ( tablenaslov ) ;
    }
    catch ( Exception e )
      { e.printStackTrace() ; } 
  }
  /* ###########################################################################
  / metoda za rotaciju teksta
  / ########################################################################### */
  private Image GetRotatedText ( String text , int size ) throws DocumentException , IOException
  {
    // The template starts at 120 by 30 and is resized below to fit the text.
    PdfTemplate template = writer.getDirectContent().createTemplate ( 120 , 30 ) ;

    // The font is loaded from resourcePath on each call; its glyph widths measure the text.
    BaseFont bf = BaseFont.createFont ( resourcePath + "fonts/arialbd.ttf" , "Cp1250" , true ) ;

    // get width and height
    float width = 0 ;
    // The text is split on line breaks; the width is that of the widest line, and each line adds
    // size points of height. For example, a two-line text at size 6 gives top 12.
    StringTokenizer tk = new StringTokenizer ( text , "\n" ) ;
    int chunks = 0 ;
    while ( tk.hasMoreTokens() )
    {
      String t = tk.nextToken().trim() ;
      width = Math.max ( width , bf.getWidthPoint ( t , size ) ) ;
      chunks++ ;
    }
    int top = chunks * size ;

    template.beginText() ;
    template.setTextMatrix ( 4 , top + 2 ) ;
    template.setFontAndSize ( bf , size ) ;
    // Lines are drawn from the top down at x 4: in the two-line example, the first line sits at y
    // 12 and the second at y 6.
    for ( tk = new StringTokenizer ( text , "\n" ) , chunks = 0 ; tk.hasMoreTokens() ; chunks++ )
    {
      template.setTextMatrix ( 4 , top - chunks * size ) ;
      template.showText ( tk.nextToken().trim() ) ;
    }
    template.endText() ;		        
    // Width gets 4 pt of padding on each side; height is one line more than the number of lines
    // plus 4 pt, so two lines at size 6 give 22. An empty name gives a box 8 wide and size plus 4
    // high.
    template.setWidth ( width + 8 ) ;
    template.setHeight ( ( chunks + 1 ) * size + 4 ) ;
    Image img = Image.getInstance ( template ) ;
    // A 90 degree rotation turns the text to run upward, so long headings fit into narrow columns.
    img.setRotationDegrees ( 90 ) ;
    return img ;
  }
  //= ispis u tablicu ===============================================
  private void UkupnoOJ ( PdfPTable tablenaslov , MT mt , Vector uksat )
  {
    // Any exception is printed and the total row stays as far as it was filled.
    try
    {
      BaseFont wtimesb = BaseFont.createFont ( fontpathb , "Cp1250" , true ) ;
      Font times10b = new Font ( wtimesb , 8 , Font.BOLD ) ;
      DecimalFormat fiznos = new DecimalFormat ( "###0.0" ) ;

      PdfPCell cell = null ;

      // ukupno
      cell = new PdfPCell ( new Phrase ( "UKUPNO :" , times10b) ) ;
      // The label spans the ordinal, code and name columns, and the unit's total of efisat 1 hours
      // fills the total column next to it.
      cell.setHorizontalAlignment ( Element.ALIGN_RIGHT ) ;
      cell.setColspan ( 3 ) ;
      tablenaslov.addCell ( cell ) ;

      cell = new PdfPCell ( new Phrase ( (fiznos.format(mt.u_utrosak)  ) , times10b ) ) ;
      cell.setHorizontalAlignment ( Element.ALIGN_RIGHT ) ;
      tablenaslov.addCell ( cell ) ;

      // dohvati sve tipove sati koje imamo u tablici u redoslijedu koji mi odredimo
      boolean force = false ;
      Sat osat ;
      // Every index up to kolona has a total entry, so no empty placeholder is needed here, unlike
      // in the worker rows.
      for ( int i = 0 ; i < mt.kolona ; i++ )
      {
        osat = (Sat) ( (HashMap) uksat.get(i) ).get ( "VALUE" ) ;
        force = osat.force ;
        double donos = osat.donos ;
        double donraz = osat.donraz ;
        double utrosak = osat.utrosak ;
        // Overflow types are summed into the last column in the same way as in the worker rows, so
        // the total row matches the header and the worker cells.
        if ( i >= (KOLONA - 1) && mt.kolona > KOLONA )
        {
          for ( i++ ; i < mt.kolona ; i++ )
          {
            osat = (Sat) ( (HashMap) uksat.get(i) ).get ( "VALUE" ) ;
            donos += osat.donos ;
            donraz += osat.donraz ;
            utrosak += osat.utrosak ;
          }
        }
        // Cells use the same three cases as in the worker rows, with bold text and 0.5 pt padding.
        if ( Math.abs(donos) < 0.01 &&
             Math.abs(donraz) < 0.01 &&
             Math.abs(utrosak) < 0.01 &&
             ! force )
        {
          cell = new PdfPCell ( new Phrase ( "" , times10b ) ) ;
        }
        else if ( Math.abs(donos) > 0.01 ||
                  Math.abs(donraz) > 0.01 ||
                  force )
        {
          PdfPTable t3 = new PdfPTable ( 1 ) ;
          PdfPCell c3 = new PdfPCell ( new Phrase ( fiznos.format(donos) , times10b ) ) ;
          c3.setHorizontalAlignment ( Element.ALIGN_RIGHT ) ;
          c3.setPadding ( 0.5f ) ;
          c3.setBorder ( Rectangle.NO_BORDER ) ;
          c3.setGrayFill ( 0.9f ) ;
          t3.addCell ( c3 ) ;
          if ( f4 )
          {
            if ( Math.abs(donraz) > 0.01 )
              c3 = new PdfPCell ( new Phrase ( fiznos.format(donraz) , times10b ) ) ;
            else
              c3 = new PdfPCell ( new Phrase ( "" , times10b ) ) ;
            c3.setHorizontalAlignment ( Element.ALIGN_RIGHT ) ;
            c3.setPadding ( 0.5f ) ;
            c3.setBorder ( Rectangle.NO_BORDER ) ;
            c3.setGrayFill ( 0.9f ) ;
            t3.addCell ( c3 ) ;
          }
          // Unlike the worker rows, the total row prints utrosak even when it is zero.
          c3 = new PdfPCell ( new Phrase ( fiznos.format(utrosak) , times10b ) ) ;
          c3.setHorizontalAlignment ( Element.ALIGN_RIGHT ) ;
          c3.setPadding ( 0.5f ) ;
          c3.setBorder ( Rectangle.NO_BORDER ) ;
          t3.addCell ( c3 ) ;
          // The balance follows the same rule as in the worker rows.
          if ( Math.abs(utrosak) > 0.01 ||
                 ( Math.abs(donos) > 0.01 &&
                   Math.abs(donraz) > 0.01 ) )
              c3 = new PdfPCell ( new Phrase ( fiznos.format(donos + donraz - utrosak) , times10b ) ) ;
          else
            c3 = new PdfPCell ( new Phrase ( "" , times10b ) ) ;
          c3.setHorizontalAlignment ( Element.ALIGN_RIGHT ) ;
          c3.setPadding ( 0.5f ) ;
          c3.setBorder ( Rectangle.NO_BORDER ) ;
          t3.addCell ( c3 ) ;
          cell = new PdfPCell ( t3 ) ;
        }
        else
          cell = new PdfPCell ( new Phrase ( fiznos.format(utrosak) , times10b) ) ;
        cell.setHorizontalAlignment ( Element.ALIGN_RIGHT ) ;
        tablenaslov.addCell ( cell ) ;
      }
      // This equals the column count of the table, so each full-width row below fills exactly one
      // table row.
      int kolo = 4 +  Math.min(mt.kolona,KOLONA)  ;
      // red praznih mjesta
      cell = new PdfPCell ( new Phrase ( " " , times10b ) ) ;
      // Two empty full-width rows separate the totals from the signature line.
      cell.setColspan ( kolo ) ;
      cell.setPadding ( 0 ) ;
      cell.setBorder ( Rectangle.NO_BORDER ) ;
      tablenaslov.addCell ( cell ) ;
      cell = new PdfPCell ( new Phrase ( " " , times10b ) ) ;
      cell.setColspan ( kolo ) ;
      cell.setPadding ( 0 ) ;
      cell.setBorder ( Rectangle.NO_BORDER ) ;
      tablenaslov.addCell ( cell ) ;
      
      // The three signature labels share the row: integer division gives the first two a third
      // each and the last the rest, for example 14 columns split into 4, 4 and 6, and 30 columns
      // into 10 each.
      int k1 = kolo / 3 ;
      int k2 = k1 ;
      int k3 = kolo - k1 - k2 ;
      
      cell = new PdfPCell ( new Phrase ( "Rukovoditelj:" , times10b) ) ;
      cell.setHorizontalAlignment ( Element.ALIGN_CENTER ) ;
      cell.setPadding ( 0 ) ;
      cell.setBorder ( Rectangle.NO_BORDER ) ;
      cell.setColspan ( k1 ) ;
      tablenaslov.addCell ( cell ) ;
      
      cell = new PdfPCell ( new Phrase ( "Kontrolirao:" , times10b) ) ;
      cell.setHorizontalAlignment ( Element.ALIGN_CENTER ) ;
      cell.setPadding ( 0 ) ;
      cell.setBorder ( Rectangle.NO_BORDER ) ;
      cell.setColspan ( k2 ) ;
      tablenaslov.addCell ( cell ) ;
      
      cell = new PdfPCell ( new Phrase ( "Odobrio:" , times10b) ) ;
      cell.setHorizontalAlignment ( Element.ALIGN_CENTER ) ;
      cell.setPadding ( 0 ) ;
      cell.setBorder ( Rectangle.NO_BORDER ) ;
      cell.setColspan ( k3 ) ;
      tablenaslov.addCell ( cell ) ;
    }
    catch ( Exception e )
      { e.printStackTrace() ; } 
  }

  /**
   * Citaj parametre poduzeca.  
   * @throws BMException
   */
  private void CitajPoduzece ( ) throws BMException
  {
    try 
    {
      // Reads the company's partner code, which CitajPartnera needs next.
      String sql = "select sifpart "
        +"  from tpoduzec_od "
        +" where"
        +"        poduzece = ?" ;

      PreparedStatement stmt_read = con.prepareStatement ( sql ) ;
      stmt_read.setLong ( 1 , Long.parseLong ( w_poduzece.trim() ) ) ;
      ResultSet rs = stmt_read.executeQuery ( ) ;
      // A company missing from tpoduzec_od stops the report; the catch below prints that error and
      // throws a new BMException with the same message.
      if ( ! rs.next() )
        throw new BMException ( "Poduzeće ("+w_poduzece+") nije prijavljeno!" ) ;

      w_sifpart = Fun.myGetLong ( rs,"sifpart" ) ;
      rs.close ( ) ;
      stmt_read.close ( ) ;
    } 
    catch ( Exception e ) 
          { 
            e.printStackTrace ( ) ; 
            System.out.println ( e.getMessage() ) ; 
            throw new BMException ( e.getMessage ( ) ) ; 
          } 
  }

  /**
   * Citaj partnera poduzeca.  
   * @throws BMException
   */
  private void CitajPartnera ( ) throws BMException
  {
    try 
    {
      // The place is left-joined, so a partner row is found even when its place code has no match
      // in tmjesto.
      String sql = "select t1.nazpart1 , "
        +"       t1.nazpart2 , "
        +"       t1.pdvbroj  , "
        +"       t1.ulpart   , "
        +"       t1.sifmje   , "
        +"       t2.nazmje "
        +"      from tpartner t1 left join tmjesto t2 on "
        +"                t2.sifmje = t1.sifmje "
        +"      where "
        +"       t1.poduzece = ?"
        +"   and t1.sifpart  = ?" ;

      PreparedStatement stmt_read = con.prepareStatement ( sql ) ;
      stmt_read.setLong ( 1 , Long.parseLong ( w_poduzece.trim() ) ) ;
      stmt_read.setLong ( 2 , w_sifpart ) ;
      ResultSet rs = stmt_read.executeQuery ( ) ;
      // A missing partner row stops the report with a BMException.
      if ( ! rs.next() )
        throw new BMException ( "Partner ("+w_sifpart+") ne postoji?!" ) ;

      w_nazpart1 = Fun.myGetString ( rs,"nazpart1" ).trim() ;
      w_nazpart2 = Fun.myGetString ( rs,"nazpart2" ).trim() ;
      w_ulpart   = Fun.myGetString ( rs,"ulpart" ).trim() ;
      w_mjepart  = Fun.myGetString ( rs,"nazmje" ).trim() ;
      w_sifmje   = Fun.myGetInt ( rs,"sifmje" ) ;
      w_pdvbroj  = Fun.myGetString ( rs,"pdvbroj" ).trim() ;
      // The number is derived from the VAT number string by Fun.Str2Long.
      w_matbroj   =  Fun.Str2Long ( w_pdvbroj ) ;

      rs.close ( ) ;
      stmt_read.close ( ) ;
    } 
    catch ( Exception e ) 
          { 
            e.printStackTrace ( ) ; 
            System.out.println ( e.getMessage() ) ; 
            throw new BMException ( e.getMessage ( ) ) ; 
          } 
  }

  /**
   * Parametri obrade (mjesec i godina obrade). 
   * @throws BMException
   */
  private void CitajParametre ( ) throws BMException
  {
    try
    {
      //---------------------------------------------------------------
      String sql = "select mjeobr  , "
        +"       godobr     "
        +" from tparmobr "
        +" where"
        +"        poduzece = ?"
        +"   and brobrad  = ?" ;

      // Both keys are parsed from the arguments; a non-numeric processing number throws
      // NumberFormatException, which the catch wraps into a BMException.
      PreparedStatement stmt_read = con.prepareStatement ( sql ) ;
      stmt_read.setLong ( 1 , Long.parseLong ( w_poduzece.trim() ) ) ;
      stmt_read.setLong ( 2 , Long.parseLong ( w_brobrad.trim() ) ) ;
      ResultSet rs = stmt_read.executeQuery ( ) ;
      // The result set and statement are closed before the exception, because the throw skips the
      // closing calls below.
      if ( ! rs.next() )
      { rs.close ( ) ;
        stmt_read.close ( ) ;
        throw new BMException ( "Obrada broj "+w_brobrad+" ne postoji!" ) ;
      }

      // The month is 1 to 12 as stored, since the constructor subtracts 1 when it sets the
      // calendar month.
      w_mjeobr = Fun.myGetInt ( rs,"mjeobr" ) ;
      w_godobr = Fun.myGetInt ( rs,"godobr" ) ;
      
      rs.close ( ) ;
      stmt_read.close ( ) ;
    } 
    catch ( BMException e )
              { throw new BMException ( e.getMessage ( ) ) ; }
    catch ( Exception e ) 
          { 
            e.printStackTrace ( ) ; 
            System.out.println ( e.getMessage() ) ; 
            throw new BMException ( e.getMessage ( ) ) ; 
          } 
  }

  /**
   * Cita tipove sati za preraspodjelu (szpr=10) i (szpr=30) iz baze. 
   * Ako neki od njih nije prijavljen, baca BMException. 
   * @throws BMException
   */
  private void CitajGOSP ( ) throws BMException
  {
    try
    {
      //---------------------------------------------------------------
      // tvrsat - vrste sati
      String sql = "select sifvrsat, "
        +"       nazsat,   "
        +"       grupasat  "
        +"  from tvrsat "
        +" where"
        +"        poduzece = ?"
        +"   and szpr     = ?"
        +" order by sifvrsat" ;

      // One statement serves both lookups; the company stays bound, and only the szpr parameter
      // changes between them.
      PreparedStatement stmt_read = con.prepareStatement ( sql ) ;
      stmt_read.setLong ( 1 , Long.parseLong ( w_poduzece.trim() ) ) ;
      stmt_read.setInt ( 2 , go_szpr ) ;
      ResultSet rs = stmt_read.executeQuery ( ) ;
      // A missing szpr 10 type stops the report, because Report0 builds forced entries from these
      // fields.
      if ( ! rs.next() )
      { 
        rs.close ( ) ;
        stmt_read.close ( ) ;
        throw new BMException ( "Nisu prijavljeni sati za preraspodjelu (10)" ) ;
      } 

      // Rows are ordered by type code, so when several types share szpr 10, the lowest code is
      // used.
      go_sifvrsat = Fun.myGetInt ( rs, "sifvrsat" ) ;
      go_nazsat   = Fun.myGetString ( rs, "nazsat" ).trim() ;
      go_grupasat = Fun.myGetInt ( rs, "grupasat" ) ;
      rs.close ( ) ;

      // Rebinding parameter 2 and running again reuses the prepared statement for szpr 30.
      stmt_read.setInt ( 2 , sp_szpr ) ;
      rs = stmt_read.executeQuery ( ) ;
      if ( ! rs.next() )
      { 
        rs.close ( ) ;
        stmt_read.close ( ) ;
        throw new BMException ( "Nisu prijavljeni sati za preraspodjelu (30)" ) ;
      } 

      // The same lowest-code rule applies to the szpr 30 type.
      sp_sifvrsat = Fun.myGetInt ( rs, "sifvrsat" ) ;
      sp_nazsat   = Fun.myGetString ( rs, "nazsat" ).trim() ;
      sp_grupasat = Fun.myGetInt ( rs, "grupasat" ) ;
      rs.close ( ) ;

      stmt_read.close ( ) ;
    } 
    catch ( BMException e )
          { throw new BMException ( e.getMessage ( ) ) ; }
    catch ( Exception e ) 
          { 
            e.printStackTrace ( ) ; 
            System.out.println ( e.getMessage() ) ; 
            throw new BMException ( e.getMessage ( ) ) ; 
          } 
  }

  /**
   * Citaj koji logo ce pratiti PDF.
   */
  private boolean citaj_logo ( )
  {
    try
    {
      // The logo is chosen per company and per unit, with w_trgovina as the unit.
      String sql = "select * "+ 
                   "   from tlogo "+
                   " where poduzece = ?" +
                   " and   oj       = ?" ;
      Fun.MyDebug( sql );

      PreparedStatement stmt_read = con.prepareStatement ( sql ) ;
      stmt_read.setLong ( 1 , Long.parseLong ( w_poduzece.trim() ) ) ;
      // A non-numeric argument throws here; the catch only prints it, so the ini logo settings
      // stay in effect.
      stmt_read.setLong ( 2 , Long.parseLong ( w_trgovina.trim() ) ) ;
      ResultSet rs = stmt_read.executeQuery ( ) ;
      // Only the first matching row is used; with no row, every logo field keeps its ini value.
      if ( rs.next() )
      {
        // The file name is prefixed with the fixed "resources/" and not with resourcePath. A null
        // column makes trim throw: fields assigned before it keep their new values, the rest keep
        // their ini values, and the statement is left open.
        logoFile = "resources/"+rs.getString ( "fileshort" ).trim() ;
        logoX = rs.getString ( "logoxs" ).trim() ;
        logoY = rs.getString ( "logoys" ).trim() ;
        logoposX = rs.getString ( "logoposxls" ).trim() ;
        logoposY = rs.getString ( "logoposyls" ).trim() ;
        logoOfset = rs.getString ( "logoofsets" ).trim() ;
      }
      rs.close ( ) ;
      stmt_read.close ( ) ;
    }
    catch ( Exception sqle ) { sqle.printStackTrace ( ) ; System.out.println ( sqle.getMessage ( ) ) ; }
    // The result is always true, whether or not a row was found or an error occurred.
    return true ;
  }

  //------------------------------------------------------------
  private class MT
  {
    /**
     * One unit of the report: its code and name, the number of type columns, the unit-wide totals,
     * its workers and the per-type unit totals.
     */
    int sifraoj ;
    String nazivoj ;
    /**
     * Always equals the size of ukupno, because it is incremented exactly when an entry is put
     * there.
     */
    int kolona ;
    /**
     * u_donos and u_utrosak sum only efisat 1 types; u_utrosak prints in the total row.
     */
    double u_donos;
    double u_donraz;
    double u_utrosak;
    /**
     * Workers are keyed by keyRadnik, which also sets their print order; ukupno is keyed by the
     * padded group and type code.
     */
    HashMap radnici ;
    HashMap ukupno ;
  }
  private class Radnik
  {
    /**
     * One worker within a unit; nazrad is the surname and name separated by a space.
     */
    int sifrad ;
    String nazrad ;
    /**
     * Worker totals over efisat 1 types; u_utrosak fills the total column of the worker's row.
     */
    double u_donos;
    double u_donraz;
    double u_utrosak;
    /**
     * The worker's entries per hour type, keyed like the unit's ukupno so that each column can be
     * found by the unit's key.
     */
    HashMap sati ;
  }
  private class Sat
  {
    /**
     * Amounts of one hour type for a worker or for a unit total.
     */
    int sifvrsat ;
    String nazsat ;
    /**
     * When true, the cell prints its nested values even when all amounts are zero; it is set for
     * szpr 10 and 30 types.
     */
    boolean force ;
    /**
     * donos is the carried-over balance, donraz the hours from szpr 20 rows, and utrosak the
     * month's hours; the printed balance is donos plus donraz minus utrosak.
     */
    double donos;
    double donraz;
    double utrosak;
  }

  //= M a i n ===============================================
  public static void main ( String [] args )
  {
    try
    {
      // The constructor sets the month, year and processing number that iniSql embeds in the
      // query, so iniSql must come after it and before stampa.
      Od10p07_61 m = new Od10p07_61 ( args ) ;
      m.iniSql ( ) ;
      // Errors other than BMException are handled inside stampa and do not reach the dialog below.
      m.stampa ( ) ;
      // wait is called while holding the monitor. The constructor only prepares data; iniSql and
      // stampa produce the report.
      try { synchronized ( m ) { m.wait ( 1 ) ; } } 
      catch ( Exception e ) {}
    } catch ( BMException e ) 
      { e.printStackTrace() ; Fun.ErrDialog ( null , e.getLocalizedMessage() ) ; }
  }
}
