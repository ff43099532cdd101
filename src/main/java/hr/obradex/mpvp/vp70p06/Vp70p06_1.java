/*
 * Builds a landscape A4 PDF that compares wholesale turnover per warehouse over five yearly
 * periods ending with the requested one, and adds a totals row. main reads the command-line
 * arguments and the XML configuration into fields, then opens the shared static document and
 * writer on a new temp file. It then calls Report0, which connects to the database, runs one
 * grouped query and writes a row each time the warehouse code changes. PageHead writes the title
 * block and column header before the first row and after every page break, and citaj_trgovinu
 * fetches each warehouse name. The connection opened in Report0 is closed in main after the
 * document is closed, and the finished file path is passed to Fun.run.
 */
package hr.obradex.mpvp.vp70p06;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfWriter;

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
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * All report state lives in instance fields, so one object serves one run; document and writer are
 * static and therefore shared by every instance.
 */
public class Vp70p06_1 {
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

  public String logoFile = "";
  public String logoX = "";
  public String logoY = "";
  public String logoposX = "";
  public String logoposY = "";
  public String logoOfset = "";
  public String fontpath = "";
  public String potpisfontpath = "";
  /**
   * Parsed from logoOfset in main and used as the vertical offset of every table built by
   * getTableNaslov.
   */
  public float F_logoOfset;
  public Connection con;

  /**
   * Used as the prefix of the temp PDF file name.
   */
  public String naziv_cjenika = "Min_zal_";
    public String  w_poduzece="0";
    public String  w_nivo="0";
    public String  w_skladiste="0";
    public String  w_trgovina="0";
    public String  w_godina="0";
    public String  w_status="0";
    public String  w_operater="0";

    public int  w_artod=0;
    public int  w_artdo=0;

    public int  w_porezod=0;
    public int  w_porezdo=0;

    public int  w_rogrod=0;
    public int  w_rogrdo=0;

    public int    samo_kol=0;
    public String w_orderby="";

    public int  w_sifart = 0;
    public String  w_nazart="";

      public Date w_ddd = null;

    public int w_trgod  = 0;
    public int w_trgdo  = 0;
    public int w_sifpart  = 0;
    public int w_brojst   = 0;
    public int w_brojstdo = 0;
    public int w_neod   = 0;
    public int w_nedo   = 0;
    public String w_uvjet=  "";
    public int w_sifrogr  = 0;
    public String w_ambalaza = "";
    public int w_sifpor   = 0;
    public String w_nazmje  = "";
    public String w_naztrg  = "";
    public String w_nazprom  = "";
    public int wbrojac    = 0;
    public int ppppp    = 0;
    public int i = 0;
    public double pom_calc=0;

    String ddd= "";
    String dday="";
    String dmonth="";
    String dyear="";
    String  novi_datum = "";

    String ddd_1= "";
    String dday_1="";
    String dmonth_1="";
    String dyear_1="";
    String  novi_datum_1 = "";

    /**
     * Grand totals per year column, built by adding each warehouse's god_ values when that
     * warehouse's row is printed.
     */
    public double sum_god_0 = 0;
    public double sum_god_1 = 0;
    public double sum_god_2 = 0;
    public double sum_god_3 = 0;
    public double sum_god_4 = 0;
    /**
     * Amounts of the warehouse being collected; god_k holds the period that ends k years before
     * the end year.
     */
    public double god_0 = 0;
    public double god_1 = 0;
    public double god_2 = 0;
    public double god_3 = 0;
    public double god_4 = 0;

    public int  w_siftrg = 0 ;
    public int  b_kunski = 0 ;

    public int  b_devizni = 0 ;
    public int  b_iznos = 0 ;
    public int  b_pet = 0 ;
    public int  b_pdv = 0 ;
    public int  b_marza = 0 ;
    public int  b_rabat = 0 ;

    public int  bp_iznos = 0 ;
    public int  bp_pet = 0 ;
    public int  bp_pdv = 0 ;
    public int  bp_marza = 0 ;
    public int  bp_rabat = 0 ;

 /**
  * Not static, so a caller must create the object first. args needs at least 40 entries because
  * indices up to 39 are parsed here outside any try, so a missing or non-numeric entry stops the
  * run before any file exists.
  */
 public void main( String args[])
{
   w_poduzece    = args[0];
   w_nivo        = args[1];
   w_skladiste    = args[2];
   w_trgovina    = args[3];
   w_godina    = args[4];
   w_status    = args[5];
   w_operater    = args[6];
     
   w_artod    = Integer.parseInt(args[7  ]);
   w_artdo    = Integer.parseInt(args[8  ]);
     
   w_porezod  = Integer.parseInt(args[9  ]);
   w_porezdo  = Integer.parseInt(args[10 ]);
     
   w_rogrod   = Integer.parseInt(args[11 ]);
   w_rogrdo   = Integer.parseInt(args[12 ]);

   w_trgod = Integer.parseInt(args[15]);
   w_trgdo = Integer.parseInt(args[16]);
   w_brojst = Integer.parseInt(args[17]);
   w_brojstdo = Integer.parseInt(args[18]);


   w_uvjet = args[20];


  b_kunski  = Integer.parseInt(args[21]) ;
  b_devizni  = Integer.parseInt(args[22]) ;

   b_iznos = Integer.parseInt(args[30]);

   b_pet = Integer.parseInt(args[31]) ;
   b_pdv = Integer.parseInt(args[32]) ;

   b_marza = Integer.parseInt(args[33]) ;
   b_rabat = Integer.parseInt(args[34]) ;

   bp_iznos = Integer.parseInt(args[35]) ;

   bp_pet = Integer.parseInt(args[36]) ;
   bp_pdv = Integer.parseInt(args[37]) ;

   bp_marza = Integer.parseInt(args[38]) ;
   bp_rabat = Integer.parseInt(args[39]) ;


  try {
    // If loading the configuration fails, the error is printed and every lookup below falls back
    // to "N/A".
    IniXml.IniXml();
  }
  catch (Exception ep) {
    ep.printStackTrace();
  }
   databaseDirectory     = IniXml.opcije.get("databaseDirectory", "N/A");
   pdfDirectory   = IniXml.opcije.get("pdfDirectory", "N/A");
   acrobatpath    = IniXml.opcije.get("acrobatpath", "N/A");

   dbDriver       = IniXml.opcije.get("dbDriver", "N/A");
   dbUrl          = IniXml.opcije.get("dbUrl", "N/A");
   dbUser         = IniXml.opcije.get("dbUser", "N/A");
   dbPassword     = IniXml.opcije.get("dbPassword", "N/A");

   fontpath       = IniXml.opcije.get("fontpath", "N/A");
   potpisfontpath = IniXml.opcije.get("potpisfontpath", "N/A");
   // Fallback name built from args[7]; it is replaced by the temp file's canonical path when
   // createTempFile succeeds, so each run writes a fresh file.
   sNameOfPdf = pdfDirectory + naziv_cjenika + '-' + args[7].trim() + ".pdf";
   File pdffile3 = new File(pdfDirectory);
   File pdffile1 = new File(naziv_cjenika);
   try {
     pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
     sNameOfPdf = pdffile1.getCanonicalPath();
   }
   catch (Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
   }

   logoFile = IniXml.opcije.get("logoFile", "N/A");
   logoX = IniXml.opcije.get("logoX", "N/A");
   logoY = IniXml.opcije.get("logoY", "N/A");
   logoposX = IniXml.opcije.get("logoposX", "N/A");
   logoposY = IniXml.opcije.get("logoposY", "N/A");
   logoOfset = IniXml.opcije.get("logoOfset", "N/A");

   // Outside any try, so a logoOfset that is not a float, including the "N/A" default, throws
   // here.
   F_logoOfset = Float.parseFloat(logoOfset);
   try {
     // Landscape A4 with 24pt left and right margins and 18pt top and bottom margins; it must be
     // open before Report0 adds content.
     document = new Document(PageSize.A4.rotate(), 24, 24, 18, 18);
     writer    = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
     Fun.MyPageEventsA4rotate events= new Fun.MyPageEventsA4rotate();
     writer.setPageEvent(events) ;

     document.addAuthor("Acme Software d.o.o.");
     document.addCreator("Mp/Vp.java ver. 1.04");
     document.addSubject(Fun.Convert("Rekapitulacija prometa VP po godinama"));
     document.open();
     Report0( args ) ;
     document.close();
     // con is set inside Report0, so it can only be closed after Report0 and the document are
     // finished.
     try {con.close(); }
     catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
     }
     String[] ppp = {sNameOfPdf};
     Fun.run(ppp);
     	
   }
   catch (Exception e) {
     e.printStackTrace();
   }

}


  /**
   * Re-reads the arguments, including args[19], the partner code that main does not read. It then
   * connects, runs the query, and writes one table row per warehouse plus a totals row. Any
   * exception stops the report at that point and is only printed, so main still closes the
   * document with whatever was written.
   */
  private void Report0(String [] args) {

    try {
      

    w_poduzece   = args[0];
    w_nivo       = args[1];
    w_skladiste  = args[2];
    w_trgovina   = args[3];
    w_godina     = args[4];
    w_status     = args[5];
    w_operater   = args[6];
     
    w_artod      = Integer.parseInt(args[7]);
    w_artdo      = Integer.parseInt(args[8]);
     
    w_porezod    = Integer.parseInt(args[9]);
    w_porezdo    = Integer.parseInt(args[10]);
     
    w_rogrod     = Integer.parseInt(args[11]);
    w_rogrdo     = Integer.parseInt(args[12]);
     

    w_trgod      = Integer.parseInt(args[15]);
    w_trgdo      = Integer.parseInt(args[16]);
    w_brojst     = Integer.parseInt(args[17]);
    w_brojstdo   = Integer.parseInt(args[18]);
    w_sifpart   = Integer.parseInt(args[19]);
    
     w_uvjet     = args[20];

     b_iznos = Integer.parseInt(args[30]);

     b_pet = Integer.parseInt(args[31]) ;
     b_pdv = Integer.parseInt(args[32]) ;

     b_marza = Integer.parseInt(args[33]) ;
     b_rabat = Integer.parseInt(args[34]) ;

     bp_iznos = Integer.parseInt(args[35]) ;

     bp_pet = Integer.parseInt(args[36]) ;
     bp_pdv = Integer.parseInt(args[37]) ;

     bp_marza = Integer.parseInt(args[38]) ;
     bp_rabat = Integer.parseInt(args[39]) ;

     try {
       String databaseDriverName = dbDriver;
       System.out.println(databaseDriverName);
       // Loads the driver class named in the configuration before DriverManager is asked for a
       // connection; if this fails, con is not set and its first use below throws into the outer
       // catch.
       Class.forName(databaseDriverName).newInstance();
       con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     }
     catch (Exception sqle) {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
     }
     // Cp1250 font, embedded in the PDF (third argument true), so Croatian letters in names and
     // headings render.
     BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
     Font cour_12      = new Font(wtimes, 4, Font.BOLD);
     Font cour10       = new Font(wtimes, 10, Font.NORMAL); 
     Font cour10b      = new Font(wtimes, 10, Font.BOLD); 


     // datumi dolaze u obliku dd.mm.yyyy
     ddd= args[13];
					// Fixed substring positions need a two-digit day and month: 05.03.2024 gives
					// dday 05, dmonth 03, dyear 2024 and novi_datum 2024-03-05.
					dday= ddd.substring(0,2);
					dmonth=ddd.substring(3,5);
					dyear=ddd.substring(6);
     novi_datum = dyear+ "-" + dmonth + "-" + dday;

     ddd_1= args[14];
					dday_1= ddd_1.substring(0,2);
					dmonth_1=ddd_1.substring(3,5);
					dyear_1=ddd_1.substring(6);
     novi_datum_1 = dyear_1+ "-" + dmonth_1 + "-" + dday_1;

      String pom= Fun.GetCheck(con,w_poduzece,"Vp70p01","FILTER");
      String filter="";

      if (  pom.trim().compareTo("")  != 0 ) {
         filter=" and  siftrg  not in ( "+pom+") " ;
      }

       // t_god is the end year and t_pom the number of year boundaries the period spans. For
       // 01.07.2023 to 30.06.2024, t_god is 2024 and t_pom is 1. The year expression then maps an
       // issue dated 2023-08-15 ('0815' >= '0701') to 2023+1 = 2024, and one dated 2024-03-10 to
       // 2024 as well.
       int t_god = Integer.parseInt(dyear_1);
       int t_pom = t_god - Integer.parseInt(dyear);
       // A period over New Year is counted under the year it ends in, not under godizd.
       String godina_izraz = t_pom == 0 ? "t1.godizd" :
           "(case when to_char(t1.datizl,'MMDD') >= '" + dmonth + dday + "' then cast(extract(year from t1.datizl) as int) + " + t_pom +
           " else cast(extract(year from t1.datizl) as int) end)";

       // the kinds of packing, e.g. 'R','U': one bound value each, without the quotes
       String[] ambalaze = w_uvjet.trim().compareTo("") != 0 ? w_uvjet.split(",") : new String[0];
       // One placeholder per kind, e.g. three kinds give "in( ?,?,? )". w_uvjet is overwritten
       // with this SQL fragment, so the kinds survive only in ambalaze; an empty list leaves
       // w_uvjet as its blank input.
       if ( ambalaze.length > 0 ) {
          w_uvjet = " and  t2.ambalaza in( ?" + ",?".repeat(ambalaze.length - 1) + " ) ";
       }
       // The same condition guards the bind of w_sifpart further down, which keeps placeholders
       // and values in step.
       if ( w_sifpart != 0 ) {
          w_uvjet = w_uvjet + " and  t1.sifpart =  ? ";
       }
    // Amount is quantity times wholesale price less rebate. The query returns one row per
    // warehouse and year, sorted by warehouse and then year, and the loop below relies on that
    // order to detect a change of warehouse.
    String sql = 
    "select t1.sifskla as siftrg ,    " + godina_izraz + " as godina ,"+
    "  sum(coalesce(t1.kolizl,0) ) as kolicina,"+
    "  sum(coalesce(t1.kolizl*t1.vpcije - t1.vrabat ,0) ) as iznos,"+
    "  sum(t1.pet) as pet , sum( t1.vporez1  )   as pdv,"+
    "    sum(t1.vpmarz)       as marza , sum(t1.vrabat )      as rabat "+
    " from tizdsta_vp t1, tartikli t2   "+
    "where t1.poduzece = ?" +
    " and  t1.poduzece = t2.poduzece " +
    " and  t1.sifart = t2.sifart " +

    " and  t1.sifskla between ? and ?" +
    " and  t1.sifart  between ? and ?" +
    " and  t2.sifpor  between ? and ?" +
    " and  t2.sifrogr between ? and ?" +
    w_uvjet +
    " and " +
    " t1.godizd between ? and ?" + 
    " and ( "  +
        "t1.datizl between ? and ? or "    
        +"t1.datizl between ? and ? or "    
        +"t1.datizl between ? and ? or "    
        +"t1.datizl between ? and ? or "    
        +"t1.datizl between ? and ? "       
    +"      ) " +
    " group by sifskla , " + godina_izraz +
    " order by sifskla , godina "
     ;
    Fun.MyDebug(sql) ;
    PreparedStatement stmt = con.prepareStatement(sql);
    // p advances with every bind, in the exact order of the placeholders in sql. The optional
    // packing and partner values come after the grouping-range bounds and before the year bounds,
    // as in the text.
    int p = 1;
    stmt.setInt(p++, Integer.parseInt(w_poduzece.trim()));
    stmt.setInt(p++, w_trgod);
    stmt.setInt(p++, w_trgdo);
    stmt.setInt(p++, w_artod);
    stmt.setInt(p++, w_artdo);
    stmt.setInt(p++, w_porezod);
    stmt.setInt(p++, w_porezdo);
    stmt.setInt(p++, w_rogrod);
    stmt.setInt(p++, w_rogrdo);
    // Trims and strips one quote at each end, so " 'R'" is bound as R.
    for (int a = 0; a < ambalaze.length; a++) stmt.setString(p++, ambalaze[a].trim().replaceAll("^'|'$", ""));
    if ( w_sifpart != 0 ) stmt.setInt(p++, w_sifpart);
    // Issue-year bounds t_god-6 to t_god+1, e.g. 2018 to 2025 for end year 2024, a coarse filter
    // around the five date ranges.
    stmt.setInt(p++, t_god - 6);
    stmt.setInt(p++, t_god + 1);
    // Range g is the requested span shifted back g years. For 01.07.2023 to 30.06.2024, g 0 is
    // 2023-07-01 to 2024-06-30 and g 4 is 2019-07-01 to 2020-06-30.
    for (int g = 0; g <= 4; g++) {
      stmt.setDate(p++, java.sql.Date.valueOf(datum(t_god - g - t_pom, dmonth, dday, true)));
      stmt.setDate(p++, java.sql.Date.valueOf(datum(t_god - g, dmonth_1, dday_1, false)));
    }
    ResultSet rs = stmt.executeQuery();
    // Header comes after the query and depends on the date parts parsed above.
    PageHead(args) ;

     DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
      // Offset 5 separates the first row from the header; later rows use -8 to sit closer
      // together.
      int  w_ofset = 5;
     sum_god_0 = 0; sum_god_1 = 0; sum_god_2 = 0; sum_god_3 = 0; sum_god_4 = 0; 
     god_0 = 0;  god_1 = 0;  god_2 = 0;  god_3 = 0; god_4 = 0;
     w_siftrg = 0; int godina=0;
        
     while (rs.next()) {
       // Only on the first row, to start the first warehouse and fetch its name.
       if (w_siftrg == 0) {
         w_siftrg = Fun.myGetInt(rs,"siftrg");
         
         citaj_trgovinu();
         }


           // promjena skladista: ispis retka za prethodno skladiste
           if (w_siftrg != Fun.myGetInt(rs,"siftrg")) {
               // Runs on the first row of a new warehouse, so it prints the previous warehouse's
               // amounts before this row's values are collected.
               Table datatable = getTable();
               datatable.setOffset(w_ofset);

               Cell cell = new Cell(new Phrase(w_siftrg + "", cour10));
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(w_naztrg.trim(), cour10));
               cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_iznos.format(god_0), cour10));
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_iznos.format(god_1), cour10));
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_iznos.format(god_2), cour10));
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               datatable.addCell(cell);


               cell = new Cell(new Phrase(f_iznos.format(god_3), cour10));
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_iznos.format(god_4), cour10));
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               datatable.addCell(cell);

                // If the row will not fit, a new page and its header come first, and the row gets
                // offset 5 to clear the header; w_ofset returns to -8 for the next row.
                w_ofset=-8;
                if (!writer.fitsPage(datatable)) {
                  document.newPage();
                  PageHead(args);
                  w_ofset=5;
                  datatable.setOffset(w_ofset);
                  w_ofset=-8;
                }
                document.add(datatable);
                // Switch to the new warehouse and fetch its name only after the old row is added,
                // because w_siftrg and w_naztrg fed its cells.
                w_siftrg = Fun.myGetInt(rs,"siftrg");
                citaj_trgovinu();

               // Add to the totals and reset, so the new warehouse starts at zero in all five
               // years; a year with no rows prints 0.00.
               sum_god_0 += god_0; sum_god_1 += god_1;
               sum_god_2 += god_2; sum_god_3 += god_3; sum_god_4 += god_4; 
			     god_0=0;  god_1=0;  god_2=0;  god_3=0;  god_4=0;
           }

           godina = Fun.myGetInt(rs,"godina");
           double iznos = 0;

           // Each enabled part is added with sign +1, or -1 when its bp_ flag is 1. For example,
           // b_iznos 1 and b_pdv 1 with bp_pdv 1, and all other flags 0, give iznos minus pdv.
           if ( b_iznos == 1 ) {
               int predznak = 1;
               if ( bp_iznos == 1 ) {
                 predznak = -1;
               }
               iznos += ( Fun.myGetDouble(rs,"iznos") *  predznak) ;
           }
           if ( b_pet == 1 ) {
               int predznak = 1;
               if ( bp_pet == 1 ) {
                 predznak = -1;
               }
               iznos += ( Fun.myGetDouble(rs,"pet") *  predznak) ;
           }
           if ( b_pdv == 1 ) {
               int predznak = 1;
               if ( bp_pdv == 1 ) {
                 predznak = -1;
               }
               iznos += ( Fun.myGetDouble(rs,"pdv") *  predznak) ;
           }
           if ( b_marza == 1 ) {
               int predznak = 1;
               if ( bp_marza == 1 ) {
                 predznak = -1;
               }
               iznos += ( Fun.myGetDouble(rs,"marza") *  predznak) ;
           }
           if ( b_rabat == 1 ) {
               int predznak = 1;
               if ( bp_rabat == 1 ) {
                 predznak = -1;
               }
               iznos += ( Fun.myGetDouble(rs,"rabat") *  predznak) ;
           }

           // The grouping yields at most one row per warehouse and year, so a plain assignment is
           // enough; a godina outside t_god-4 to t_god matches none of these lines and is dropped.
           if ( t_god          == godina )   god_0 = iznos;
           if ( (t_god - 1 )   == godina )   god_1 = iznos;
           if ( (t_god - 2 )   == godina )   god_2 = iznos;
           if ( (t_god - 3 )   == godina )   god_3 = iznos;
           if ( (t_god - 4 )   == godina )   god_4 = iznos;


        } // while_1
               // redak za zadnje skladiste
               Table datatable = getTable();
               // The loop prints only on a change of warehouse, so the last warehouse is printed
               // here. With an empty result this still prints one row with code 0 and zero
               // amounts.
               datatable.setOffset(w_ofset);

               Cell cell = new Cell(new Phrase(w_siftrg + "", cour10));
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(w_naztrg.trim(), cour10));
               cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_iznos.format(god_0), cour10));
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_iznos.format(god_1), cour10));
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_iznos.format(god_2), cour10));
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               datatable.addCell(cell);


               cell = new Cell(new Phrase(f_iznos.format(god_3), cour10));
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               datatable.addCell(cell);

               cell = new Cell(new Phrase(f_iznos.format(god_4), cour10));
               cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
               datatable.addCell(cell);

                w_ofset=-8;
                if (!writer.fitsPage(datatable)) {
                  document.newPage();
                  PageHead(args);
                  w_ofset=5;
                  datatable.setOffset(w_ofset);
                  w_ofset=-8;
                }
                document.add(datatable);
                // Adds the last warehouse to the totals before they are printed.
                sum_god_0 += god_0; sum_god_1 += god_1;
                sum_god_2 += god_2; sum_god_3 += god_3; sum_god_4 += god_4;

           // The totals row gets a larger gap and a rule above it, and is added without a fit
           // check.
           datatable = getTable();
           datatable.setOffset(10);
           datatable.setBorderWidth(0.1f);
           datatable.setBorder(Rectangle.TOP);

           cell = null;

           cell = new Cell(new Phrase("", cour10));
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
           datatable.addCell(cell);

           cell = new Cell(new Phrase("U K U P N O ", cour10));
           cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
           datatable.addCell(cell);

           cell = new Cell(new Phrase(f_iznos.format(sum_god_0), cour10));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           datatable.addCell(cell);

           cell = new Cell(new Phrase(f_iznos.format(sum_god_1), cour10));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           datatable.addCell(cell);

           cell = new Cell(new Phrase(f_iznos.format(sum_god_2), cour10));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           datatable.addCell(cell);


           cell = new Cell(new Phrase(f_iznos.format(sum_god_3), cour10));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           datatable.addCell(cell);

           cell = new Cell(new Phrase(f_iznos.format(sum_god_4), cour10));
           cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           datatable.addCell(cell);

           document.add(datatable);

         rs.close();
        stmt.close();
   } catch (Exception e) {
       e.printStackTrace();
     }
    }

    /**
     * Seven columns with relative widths 10, 54 and five times 12, summing to 100. These match
     * getTableZaglavlje1, so the data lines up under the header. Each data row and the totals row
     * use a fresh table of this shape.
     */
    private Table  getTable() throws BadElementException, DocumentException {
      Table datatable = new Table(7);
      datatable.setPadding(0);
      datatable.setSpacing(6);
      float headerwidths[] = {10, 54, 12, 12,12, 12,12};
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
    }

    /**
     * Single full-width borderless column starting at the configured logo offset; PageHead resets
     * the offset to -5 for every title line after the first.
     */
    private Table  getTableNaslov() throws BadElementException, DocumentException {
      Table datatable = new Table(1);
      datatable.setPadding(1);
      datatable.setSpacing(0);
      datatable.setOffset(F_logoOfset);

      float headerwidths[] = {100 };
      datatable.setWidths(headerwidths);
      datatable.setWidth(100); // percentage
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0);
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
    }

          /**
           * Same column widths as getTable, with a thin rule above and below the table and its
           * cells to frame the header.
           */
          private Table  getTableZaglavlje1() throws BadElementException, DocumentException {
             Table datatable1 = new Table(7);
             datatable1.setPadding(0);
             datatable1.setSpacing(6);
             float headerwidths1[] = {10,54,12, 12,12, 12,12};
             datatable1.setWidths(headerwidths1);
             datatable1.setWidth(100); // percentage
             datatable1.setAutoFillEmptyCells(true);
             datatable1.setBorderWidth(0.1f);
             datatable1.setBorder(Rectangle.TOP | Rectangle.BOTTOM);

             datatable1.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
           return datatable1;
         }

    /**
     * Called once before the first row and again after each page break in Report0, so it relies on
     * the date fields and b_/bp_ flags set there. Fonts are rebuilt on each call. Errors are
     * printed, and the page keeps whatever was already added.
     */
    private void  PageHead(String [] args) {

       try {
          BaseFont wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
          Font cour_12      = new Font(wtimes, 4, Font.BOLD);
           Font cour10 = new Font(wtimes, 10, Font.NORMAL);
           Font cour10b = new Font(wtimes, 10, Font.BOLD);
           Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);

         Table tablenaslov = getTableNaslov();
         Cell cellnaslov = new Cell(new Phrase( Fun.Convert( "Rekapitulacija prometa po godinama " ), cour_naslov_b));

         cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
         tablenaslov.addCell(cellnaslov);
         document.add(tablenaslov);

         tablenaslov = getTableNaslov();
         cellnaslov = new Cell(new Phrase( Fun.Convert( 
                 "Od datuma  " + 
                 dday + "."  + dmonth + "."   + dyear + "." + " do  " + dday_1 + "."  + dmonth_1 + "."   + dyear_1 + "."

                 ) , cour10));
         cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
         tablenaslov.addCell(cellnaslov);
         tablenaslov.setOffset(-5);
         document.add(tablenaslov);

         tablenaslov = getTableNaslov();
         cellnaslov = new Cell(new Phrase( Fun.Convert( "Od skladišta " +  args[15].trim() +" do  " +  args[16].trim()  ) , cour10));
         cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
         tablenaslov.addCell(cellnaslov);
         tablenaslov.setOffset(-5);
         document.add(tablenaslov);

         String opis = "";

         // Describes the formula with the same flags as Report0, listing the parts in the order
         // Iznos, Marža, Rabat, PDV, PET. For example, b_iznos 1, b_rabat 1 and bp_rabat 1 give
         // "Iznos + Rabat  x (-1) "; without Iznos the text starts with " + ".
         if ( b_iznos == 1 ) {
             opis = opis + "Iznos";
             if ( bp_iznos == 1 ) {
               opis = opis + " x (-1) ";
             }
         }

         if ( b_marza == 1 ) {
             opis = opis + " + Marža ";
             if ( bp_marza == 1 ) {
               opis = opis + " x (-1) ";
             }
         }

         if ( b_rabat == 1 ) {
             opis = opis + " + Rabat ";
             if ( bp_rabat == 1 ) {
               opis = opis + " x (-1) ";
             }
         }

         if ( b_pdv == 1 ) {
             opis = opis + " + PDV ";
             if ( bp_pdv == 1 ) {
               opis = opis + " x (-1) ";
             }
         }

         if ( b_pet == 1 ) {
             opis = opis + " + PET ";
             if ( bp_pet == 1 ) {
               opis = opis + " x (-1) ";
             }
         }

         tablenaslov = getTableNaslov();
         cellnaslov = new Cell(new Phrase( Fun.Convert( opis), cour10));
         cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
         tablenaslov.addCell(cellnaslov);
         tablenaslov.setOffset(-5);
         document.add(tablenaslov);



          // Column years count down from the end year, matching god_0 through god_4 in Report0.
          int ggg = Integer.parseInt(dyear_1) ;

    	  Table zagtable = getTableZaglavlje1();

          Cell cellz = new Cell(new Phrase( " ", cour10b));
          cellz = new Cell(new Phrase( Fun.Convert( "Skl." ), cour10b));
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable.addCell(cellz);

          cellz = new Cell(new Phrase( Fun.Convert( "  Naziv skladišta" ), cour10b));
          cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
          zagtable.addCell(cellz);

          cellz = new Cell(new Phrase( ggg + "", cour10b));
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable.addCell(cellz);

          cellz = new Cell(new Phrase((ggg-1) + "", cour10b));
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable.addCell(cellz);

          cellz = new Cell(new Phrase((ggg-2) + "", cour10b));
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable.addCell(cellz);

          cellz = new Cell(new Phrase((ggg-3) + "", cour10b));
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable.addCell(cellz);

          cellz = new Cell(new Phrase((ggg-4) + "", cour10b));
          cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
          zagtable.addCell(cellz);
          zagtable.setOffset(0);
          document.add(zagtable);

     } catch (Exception e) {
         e.printStackTrace();
       }
    }

    /**
     * Returns yyyy-mm-dd for java.sql.Date.valueOf; only 29 February needs adjusting. In a
     * non-leap year, a range start moves to 1 March and a range end to 28 February:
     * datum(2023,"02","29",true) is 2023-03-01 and with false it is 2023-02-28.
     */
    private String datum(int god, String mj, String dan, boolean pocetak) {
      if (mj.equals("02") && dan.equals("29") && !new GregorianCalendar().isLeapYear(god)) {
        return pocetak ? god + "-03-01" : god + "-02-28";
      }
      return god + "-" + mj + "-" + dan;
    }

    /**
     * Reads the name of warehouse w_siftrg for company w_poduzece into w_naztrg, with both values
     * joined into the SQL text. Always returns true; errors are only printed and leave w_naztrg
     * unchanged.
     */
    private boolean citaj_trgovinu() {
        
     try {
       String sql = " select t1.nazskla  from tskladis t1 " +
       " where t1.poduzece = " + w_poduzece.trim() +
       " and   t1.sifskla  = " + w_siftrg;
       Statement stmt_read = con.createStatement() ;
       ResultSet rs = stmt_read.executeQuery(sql);
       if (rs.next()) {
         // naziv se skracuje na 35 znakova, kraci ostaje cijeli
         try {w_naztrg = rs.getString("nazskla").substring(0,35); }
         catch (Exception sqle) {w_naztrg = rs.getString("nazskla");
                                 // A null name made substring throw, so the code lands here and
                                 // turns null into an empty string.
                                 if (w_naztrg == null) w_naztrg = "";}
       }
       else { w_naztrg="Skladiste misteriozno nestalo!";  }
       rs.close();
       stmt_read.close();
  }
   catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
   }

      return true;
    }
 }
