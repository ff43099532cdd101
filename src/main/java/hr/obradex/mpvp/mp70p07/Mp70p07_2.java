/*
 * Builds a PDF report of stock per supplier for one company and year, and hands the finished
 * file's path to Fun.run. main reads the arguments and the IniXml settings, creates a temporary
 * PDF in the configured directory, and opens a static iText Document with a page-event helper that
 * writes the footer and "page N / total". Report0 then opens the database connection stored in
 * con, runs one UNION query and writes each partner row as its own five-column table, with
 * PageHead adding the title block whenever a page starts. main must run first, because Report0
 * depends on the connection settings it loads, and PageHead and citaj_partnera use the connection
 * and argument fields that Report0 sets.
 */
package hr.obradex.mpvp.mp70p07;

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
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

//##############################################
//##############################################
//##############################################
public class Mp70p07_2
{

  /**
   * Static, so one Document and PdfWriter are shared by Report0, PageHead and the page events;
   * each call of main replaces both.
   */
  static Document document = null;
  static PdfWriter  writer;

  /**
   * Connection, font, directory and logo settings, filled in main from IniXml.opcije, with "N/A"
   * passed as the fallback for every key.
   */
  public String databaseDirectory     = "";
  public String sNameOfPdf            = "";
  public String acrobatpath           = "";
  public String pdfDirectory          = "";
  public String dbDriver              = "";
  public String dbUrl                 = "";
  public String dbUser                = "";
  public String dbPassword            = "";
  public String logoFile              = "";
  public String logoX                 = "";
  public String logoY                 = "";
  public String logoposX              = "";
  public String logoposY              = "";
  public String logoOfset             = "";
  public String fontpath              = "";
  public String potpisfontpath        = "";
  /**
   * Parsed from logoOfset in main and used by getTableNaslov as the title tables' offset, but
   * PageHead overrides that offset on every title table it adds.
   */
  public float  F_logoOfset;
  /**
   * Opened in Report0, and used there and by the citaj_ helpers; main closes it after the document
   * is closed.
   */
  public Connection con;


  /**
   * Prefix of the temporary PDF file name given to File.createTempFile in main.
   */
  public String  naziv_cjenika    = "Kum_dob_zal_";
  /**
   * Filter values copied from the argument array: 0 company, 1 to 6 further codes, 7 and 8 the
   * item range, 13 and 14 the start and end dates, 15 and 16 the store range, 19 a single partner
   * code and 20 the sort flag.
   */
  public String  w_poduzece       = "0";
  public String  w_nivo           = "0";
  public String  w_skladiste      = "0";
  public String  w_trgovina       = "0";
  public String  w_godina         = "0";
  public String  w_status         = "0";
  public String  w_operater       = "0";
  public String  w_pluod          = "0";
  public String  w_pludo          = "0";
  public int     w_porezod        = 0;
  public int     w_porezdo        = 0;
  public int     w_rogrod         = 0;
  public int     w_rogrdo         = 0;
  public String  w_orderby        = "";
  public String  w_plu   = "";
  public int     w_sifrogr  = 0;
  public int     w_sifpor   = 0;
  public String  w_ddd = "";
  public String  w_dday   = "";
  public String  w_dmonth   = "";
  public String  w_dyear   = "";
  public int       w_trgod   = 0;
  public int       w_trgdo   = 0;
  public int       w_sifpart = 0;
  public int       w_brojst           = 0;
  public int       w_brojstdo           = 0;  
  public String  w_nazmje = "";
  public String  w_naztrg = "";
  public String  w_nazart = "";
  public String  w_naziv_kase = "";
  public String  w_barcode    = "";
  public String    w_plu_old    = "";
  public double  w_pstp       = 0;
  public int     wbrojac      = 0;
  public int     ppppp        = 0;
  public int     i            = 0;
  public double  pom_calc=0;
  public int     w_tekuci_partner  =0;
  public String  w_nazpart="";
  /**
   * Reset to zero at the start of Report0 and raised by every printed row.
   */
  public double  sum_ulaz=0;
  public double  sum_zalihe=0;
  /**
   * Not reset by Report0, so they hold the total of every row added since this object was created;
   * the totals row prints these.
   */
  public double  sum1_ulaz=0;
  public double  sum1_zalihe=0;

  /**
   * Start date parts cut from args[13] by position in the form dd.mm.yyyy: characters 0 to 1 are
   * the day, 3 to 4 the month and the rest the year.
   */
  String ddd="";
  String dday="";
  String dmonth="";
  String dyear="";
  
  /**
   * End date parts cut the same way from args[14]; they close the first query's date range and set
   * the receipt cutoff of the second query.
   */
  String ddd_1="";
  String dday_1="";
  String dmonth_1="";
  String dyear_1="";

  /**
   * Set to the partner code of the first result row in Report0.
   */
  public int     w_partner = 0;
  
//########################################
//########################################
  // GLAVNA
  //     
  public void main(String[] args)
  {
 // Reads only indices 0 to 12, 17 and 18; Report0 reads up to index 20, so callers must pass at
 // least 21 arguments.
 w_poduzece     = args[0];
 w_nivo         = args[1];
 w_skladiste    = args[2];
 w_trgovina     = args[3];
 w_godina       = args[4];
 w_status       = args[5];
 w_operater     = args[6];
 w_pluod        = args[7];
 w_pludo        = args[8];
 w_porezod      = Integer.parseInt(args[9]);
 w_porezdo      = Integer.parseInt(args[10]);
 w_rogrod       = Integer.parseInt(args[11]);
 w_rogrdo       = Integer.parseInt(args[12]);
 w_brojst     = Integer.parseInt(args[17]);
 w_brojstdo     = Integer.parseInt(args[18]);
  
 
  try
  {
    // A failure to load the settings is only printed; the lookups below still run.
    IniXml.IniXml();
  }
  catch (Exception ep)
  {
    ep.printStackTrace();
  }
  databaseDirectory     = IniXml.opcije.get("databaseDirectory",     "N/A");
  pdfDirectory          = IniXml.opcije.get("pdfDirectory",          "N/A");
  acrobatpath           = IniXml.opcije.get("acrobatpath",           "N/A");
  dbDriver              = IniXml.opcije.get("dbDriver",              "N/A");
  dbUrl                 = IniXml.opcije.get("dbUrl",                 "N/A");
  dbUser                = IniXml.opcije.get("dbUser",                "N/A");
  dbPassword            = IniXml.opcije.get("dbPassword",            "N/A");
  fontpath              = IniXml.opcije.get("fontpath",              "N/A");
  potpisfontpath        = IniXml.opcije.get("potpisfontpath",        "N/A");

//-----------------
        sNameOfPdf = pdfDirectory+naziv_cjenika+"-"+args[7].trim()+".pdf";

    // The output directory; createTempFile below puts the file there.
    File pdffile3 = new File( pdfDirectory );
    File pdffile1=  new File( naziv_cjenika );

    try
    {
         // createTempFile adds a unique part between the prefix and ".pdf", so runs do not
         // overwrite each other; if it fails, the name built from args[7] is used instead.
         pdffile1 = File.createTempFile(naziv_cjenika , ".pdf", pdffile3);

        sNameOfPdf = pdffile1.getCanonicalPath();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
//-----------------

  logoFile              = IniXml.opcije.get("logoFile",              "N/A");
  logoX                 = IniXml.opcije.get("logoX",                 "N/A");
  logoY                 = IniXml.opcije.get("logoY",                 "N/A");
  logoposX              = IniXml.opcije.get("logoposX",              "N/A");
  logoposY              = IniXml.opcije.get("logoposY",              "N/A");
  logoOfset             = IniXml.opcije.get("logoOfset",             "N/A");
   // Not guarded: if logoOfset is missing, parsing "N/A" throws NumberFormatException and main
   // stops before any PDF is opened.
   F_logoOfset         = Float.parseFloat(logoOfset);



  try
  {
    // step 1
    document = new Document(PageSize.A4, 26,26,25,25);
    // step 2
    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

      // Registered before document.open, because onOpenDocument must create the template and font
      // that onEndPage uses.
      MyPageEvents events = new MyPageEvents();
      writer.setPageEvent(events);


    // step 3 Meta op
    document.addAuthor("Sample Soft d.o.o.");
    // Descriptive metadata only; it does not change the layout.
    document.addCreator( "Mp/Vp.java ver. 1.04" );
    document.addSubject( Fun.Convert( "Stanje zaliha po dobavljacima " ));
    // step 3
    document.open();
    // step 4

    Report0(args);
    // step 5
    document.close();
    //#
    try
    {
      // If Report0 could not connect, con is null; the exception is printed here and the PDF is
      // still passed on below.
      con.close();
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }
    // Fun.run receives the full path of the finished PDF as its only array element.
    String[] ppp = { sNameOfPdf};
    Fun.run(ppp);
  }
  catch (Exception e)
  {
    // Any failure between creating the document and handing it on is printed and ends main without
    // rethrowing.
    e.printStackTrace();
  }
}
//##############
//
// REPORT-0
//
//##############

private void Report0(String[] args) {

      try
         {

           boolean boProlaz= true;


      // Re-reads the same arguments main already stored, so Report0 gives the same result when it
      // is entered through main.
      w_poduzece     = args[0];
      w_nivo         = args[1];
      w_skladiste    = args[2];
      w_trgovina     = args[3];
      w_godina       = args[4];
      w_status       = args[5];
      w_operater     = args[6];
      w_pluod        = args[7];
      w_pludo        = args[8];
      w_porezod      = Integer.parseInt(args[9]);
      w_porezdo      = Integer.parseInt(args[10]);
      w_rogrod       = Integer.parseInt(args[11]);
      w_rogrdo       = Integer.parseInt(args[12]);
       // This local shadows the w_orderby field; by default partners are sorted by code, and
       // args[20] equal to 1 sorts them by name.
       String w_orderby = " order by t9.sifpart ";
       
       if  ( (Integer.parseInt(args[20])) == 1 ) {
           w_orderby = " order by t9.nazpart1 ";
       }  
       
       // A date argument shorter than six characters makes substring throw; the outer catch then
       // ends the report with no rows.
       ddd = args[13].trim(); 
          dday    =  ddd.substring(0, 2);  
          dmonth   =  ddd.substring(3, 5);   
          dyear   =  ddd.substring(6);   
       
          ddd_1 = args[14].trim(); 
          dday_1    =  ddd_1.substring(0, 2);  
          dmonth_1   =  ddd_1.substring(3, 5);   
          dyear_1   =  ddd_1.substring(6);   
       
       // The store range and partner code are concatenated into the SQL as numbers; a w_sifpart of
       // 0 means all partners from the configured lower bound.
       w_trgod    = Integer.parseInt(args[15]);
       w_trgdo    = Integer.parseInt(args[16]);
       w_sifpart  = Integer.parseInt(args[19]);
  

    // A new connection is made on every call; a failure is only printed, and the prepareStatement
    // call below then throws into the outer catch.
    try {

        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
        }
         catch (Exception sqle)
         {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         }
  
       // Fonts are embedded from fontpath with the Cp1250 encoding; cour10 is the one used for the
       // data and totals rows.
       BaseFont wtimes  = BaseFont.createFont(fontpath,"Cp1250",true);
       Font   times8b   = new Font( wtimes,   8,  Font.NORMAL );
       Font   times8p   = new Font( wtimes,   4,  Font.BOLD );
       Font   cour10    = new Font( wtimes,  10,  Font.NORMAL );
       Font   cour10b   = new Font( wtimes,  12,  Font.BOLD );



           String sql ="" ;

            // First UNION part, for items with a nonzero received quantity kolula. Inner t5 is
            // grouped per store, partner and item: kolicina and iznos are that partner's received
            // quantity and purchase value in the date range, and koef is kolicina divided by
            // kolula. Outer rows per partner give izn as the received value and vri as average
            // price times koef times stock kolzal. Example: 40 received for 200 (average 5),
            // kolula 100 so koef 0.4, stock 50, so vri is 5 × 0.4 × 50 = 100.
            sql =  
             " "+
             " select  "+
             "       t5.sifpart, "+
             "       t5.nazpart1,"+
             "       sum(t5.iznos) as izn ,  "+
             "  sum( "+
             "   case when (t5.kolicina=0) "+
             "        then 0 "+      
             "       else ((t5.iznos/t5.kolicina) * t5.koef * t5.kolzalz ) "+
             "   end ) "+  
             " as vri "+


            " from ("+
            " select  "+
            "       t1.siftrg, "+
            "       t1.sifpart, "+
             "       t1.sifart, "+
             "       t2.nazpart1, "+
             "  sum(coalesce(t1.kolicina,0) ) as kolicina , "+
             " sum( coalesce(t1.kolicina,0) * coalesce(t1.jnabvrije,0) ) as iznos,"+
             " sum( coalesce(t1.kolicina,0) * coalesce(t1.jmpvrije,0) ) as mpvrije ,"+
             " coalesce(t3.kolzal,0) as kolzalz  , "+
                          " coalesce(t3.vrizal,0) as vrizalz, "+
                          " coalesce(t3.kolula,0) as kolulaz , "+
                          " coalesce(t3.vriula,0) as vriulaz ,  "+
                " ( case when (coalesce(t3.kolula,0)=0) "+ 
                  "        then 0  "+
                   "        else ( sum(coalesce(t1.kolicina,0) ) / coalesce(t3.kolula,0) ) end)  "+
               "  as koef "+

            " from  "+
                "      tprista_mp t1 "+
                "       left join tpartner t2   on  "+
                "                 t2.poduzece = t1.poduzece and "+
                "                 t2.sifpart  = t1.sifpart     "+
             "       left join tzalihe_mp t3   on  "+
                "                 t3.poduzece = t1.poduzece and "+
                "                 t3.godzal   = t1.godpri   and "+
                "                 t3.siftrg   = t1.siftrg   and "+
                "                 t3.sifart   = t1.sifart       "+
            "       where t1.poduzece = ? "+
             "        and  t1.godpri = ? ";
         // Lower bound of the partner range, read from a stored setting and trimmed; a non-numeric
         // value throws NumberFormatException into the outer catch.
         int w_od_sifpart = Integer.parseInt(Fun.GetCheck(con,w_poduzece,"Mp70p01","OD_PARTNERA").trim());
         // A single partner replaces the range from the configured bound up to 999999.
         if (w_sifpart != 0 )  {
             sql+="     and t1.sifpart = "+w_sifpart;
         }      
         else  {
          sql+=
            "       and  t1.sifpart   between  "+w_od_sifpart+" and 999999 ";            
         }
             // The where filter on t3.kolula drops rows whose left join found no stock record. The
             // dates are written into the SQL as yyyy-mm-dd text from Date.valueOf, which throws
             // IllegalArgumentException on an impossible day or month. UNION removes identical
             // rows across both parts before the outer sum.
             sql+="       and  t1.siftrg   between  "+w_trgod+" and "+w_trgdo+
             "   and  t1.sifart   between  ? and ? "+
             "   and  t3.kolula <> 0 "+  
          "   and  t1.datpri  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+  dday)+ "'"+    " and '"+ Date.valueOf(dyear_1+"-"+dmonth_1+"-"+  dday_1)+"'" +     
                " group by t1.siftrg,t1.sifpart , t2.nazpart1 ,t1.sifart, t3.vrizal"+
                ", t3.kolzal, t3.vriula, t3.kolula "+
                " order by t1.siftrg,t1.sifpart "+
                
               " ) t5 "+
                " group by t5.sifpart , t5.nazpart1 "+
                
               " UNION "+
              
               " select "+
               " t15.sifpart, "+
               " t15.nazpart1,"+
              
               " sum( case when (t15.kolicina=0) then 0  else  (t15.iznos/t15.kolicina) * t15.kolulaz  end) as izn , "+
               " sum( case when (t15.kolicina=0) then 0  else (t15.iznos/t15.kolicina) * t15.kolzalz   end)  as vri  "+
               "  from "+
               " (" +
               " select "+
                     "  t11.siftrg,"+
                     "  t11.sifpart, "+
                      " t11.sifart, "+
                      " t12.nazpart1, "+
              "  sum(coalesce(t11.kolicina,0) ) as kolicina , "+
              " sum( coalesce(t11.kolicina,0) * coalesce(t11.jnabvrije,0) ) as iznos ,"+
              " sum( coalesce(t11.kolicina,0) * coalesce(t11.jmpvrije,0) ) as mpvrije ,"+
              " coalesce(t13.kolzal,0) as kolzalz  , "+
                           " coalesce(t13.vrizal,0) as vrizalz, "+
                           " coalesce(t13.kolinv,0) as kolulaz , "+
                           " coalesce(t13.vriinv,0) as vriulaz ,  "+
                   " ( case when (coalesce(t13.kolinv,0)=0) then 0  else "+
                     "   ( sum(coalesce(t11.kolicina,0) ) / coalesce(t13.kolinv,0) ) end)  "+
                 "  as koef "+
               "  from  "+
                      "  tprista_mp t11  "+
                      "       left join tpartner t12   on  "+
                      "                 t12.poduzece = t11.poduzece and "+
                      "                 t12.sifpart  = t11.sifpart     "+

                    "       left join tzalihe_mp t13   on  "+
                      "                 t13.poduzece = t11.poduzece and "+
                      "                 t13.godzal   = ?   and "+
                      "                 t13.siftrg   = t11.siftrg   and "+
                      "                 t13.sifart   = t11.sifart       "+

                  " where t11.poduzece = ? " ;

           // Same partner filter as the first part, so both parts cover the same partners.
           if (w_sifpart != 0 )  {
               sql+="     and t11.sifpart = "+w_sifpart;
           }
           else  {
            sql+= "       and  t11.sifpart   between  "+w_od_sifpart+" and 999999 ";
           } 
               // The second part covers items with kolula = 0. It uses kolinv in place of kolula,
               // and its izn is the average price times that quantity rather than the received
               // amount. A zero kolicina contributes 0 instead of dividing by zero. Its receipts are
               // those of any year up to the end date, as the inventory came in before the year.
               sql+=
               "   and  t11.siftrg   between  "+w_trgod+" and "+w_trgdo+
               "   and  t11.sifart   between  ? and ? "+
               "   and  t13.kolula = 0 "+
               "   and  t11.datpri <= ? "+
              "  group by t11.siftrg,t11.sifpart , t12.nazpart1 ,t11.sifart, t13.vrizal, t13.kolzal, t13.vriinv, t13.kolinv"+

                " ) t15 "+
                " group by t15.sifpart , t15.nazpart1 " ;


               // both parts summed up per partner
               sql =
               " select  t9.sifpart,  t9.nazpart1, "+
               " sum(t9.izn) as izn ,  "+
               " sum( t9.vri)  as vri  "+
                "  from ( "+
                 sql +
               " )  t9 "+  
                " group by t9.sifpart , t9.nazpart1 "+   
                  w_orderby;

          // Logs the complete SQL text before it is prepared.
          Fun.MyDebug("Mp70p07="+sql);


           // Bind order follows the order of the "?" marks in the final SQL: 1 company and 2 year
           // for the first part, 3 and 4 the item range, 5 the stock year and 6 the company for
           // the second part, 7 and 8 the item range again, 9 the end date. If a placeholder is
           // added or moved, every index after it must shift.
           PreparedStatement stmt            = con.prepareStatement(sql);
           // Company and year are trimmed before binding; the item range bounds are bound as
           // given.
           stmt.setString(1, w_poduzece.trim());
           stmt.setString(2, w_godina.trim());
           stmt.setString(3, w_pluod);
           stmt.setString(4, w_pludo);
           stmt.setString(5, w_godina.trim());
           stmt.setString(6, w_poduzece.trim());
           stmt.setString(7, w_pluod);
           stmt.setString(8, w_pludo);
           // Binds the same end date that the first part has as literal text.
           stmt.setDate(9, Date.valueOf(dyear_1+"-"+dmonth_1+"-"+dday_1));
           ResultSet        rs               = stmt.executeQuery();

           // Three decimals with grouping; grouping and decimal symbols follow the default locale.
           DecimalFormat	f_cijena1      = new DecimalFormat("###,##0.00");
           DecimalFormat	f_cijena3      = new DecimalFormat("######,##0.000");
           // Offset of the first row's table; after each row it becomes -7 so that the following
           // one-row tables sit close below it.
           float 	time_ofset         = 5;


           // The per-run sums start from zero here; the sum1 totals do not.
           w_partner=0;
          sum_ulaz =0;
          sum_zalihe=0;

               i            =0;
               Cell cell = null;

           while (rs.next())
           {
              // The header is added only when the first row arrives, so an empty result gives a
              // page with only the totals row.
              if (i == 0) { // zaglavlje
                 PageHead(args);
                 i++;
                 
                  // Taken from the first row only; it is not updated for later rows.
                  w_partner = Fun.myGetInt(rs, "sifpart");
                  w_nazpart =  Fun.myGetString(rs, "nazpart1");
              }


          // Each result row gets its own table so that fitsPage can test whether that one row
          // still fits.
          Table  datatable       = getTable();
          datatable.setOffset(time_ofset) ;

               cell = new Cell(new Phrase( Fun.myGetString(rs, "sifpart")+"" ,  cour10));
               cell.setHorizontalAlignment(Element.ALIGN_LEFT);
               datatable.addCell(cell);
               cell = new Cell(new Phrase( Fun.Convert(Fun.myGetString(rs, "nazpart1")).trim() , cour10));
               cell.setHorizontalAlignment(Element.ALIGN_LEFT);
               datatable.addCell(cell);  
               // izn is the received purchase value and vri the supplier's share of stock value,
               // both from the query.
               cell = new Cell(new Phrase( f_cijena3.format(Fun.myGetDouble(rs, "izn")) , cour10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);  
               cell = new Cell(new Phrase( f_cijena3.format(Fun.myGetDouble(rs, "vri")) , cour10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);  
               // Difference of the two amounts, for example 200 - 100 = 100 for the partner traced
               // in the query comment.
               double razlika = (Fun.myGetDouble(rs, "izn") - Fun.myGetDouble(rs, "vri"));
               cell = new Cell(new Phrase( f_cijena3.format(razlika) , cour10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);



             // When the row does not fit, a new page is started and the header is repeated; the
             // offset is reset to 5 because the row now follows the header, not another row.
             if ( !writer.fitsPage( datatable) ) {
                     document.newPage();
                     PageHead(args);
                     datatable.setOffset(5) ;
             }
             document.add(datatable);
               // Accumulated after the row is added, so the totals match the printed rows.
               sum_ulaz +=(Fun.myGetDouble(rs, "izn"));
               sum_zalihe += (Fun.myGetDouble(rs, "vri"));
                  
               sum1_ulaz +=(Fun.myGetDouble(rs, "izn"));
               sum1_zalihe += (Fun.myGetDouble(rs, "vri"));
                  
               time_ofset= -7f;
               
      } 




            // Totals row after the loop: a top rule, the label, the two column totals from the
            // sum1 fields and an empty difference cell.
            Table  datatable       = getTable();
            datatable.setOffset(10) ;
            datatable.setBorderWidth(0.1f);
            datatable.setBorder(Rectangle.TOP);
               cell = new Cell(new Phrase( "" , cour10));
               cell.setHorizontalAlignment(Element.ALIGN_LEFT);
               datatable.addCell(cell);
               cell = new Cell(new Phrase( "U K U P N O " , cour10));
               cell.setHorizontalAlignment(Element.ALIGN_LEFT);
               datatable.addCell(cell);
               cell = new Cell(new Phrase( f_cijena3.format(sum1_ulaz) , cour10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);                              
               cell = new Cell(new Phrase( f_cijena3.format(sum1_zalihe) , cour10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);
               cell = new Cell(new Phrase( " " , cour10));
               cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
               datatable.addCell(cell);  
               
                document.add(datatable);

            // Closed only when the loop finishes; after an exception they stay open until main
            // closes the connection.
            rs.close();
            stmt.close();

         }


    catch (Exception e)
    {
              // The rows added before the failure remain in the document, and main still closes
              // it.
              e.printStackTrace();
    }


   }
//#########################################
    private Table getTableCrta() throws BadElementException, DocumentException {
        // A one-column full-width table whose bottom border draws a horizontal line.
        Table datatable = new Table(1);

           datatable.setPadding(1);
           datatable.setSpacing(0);

           float[] headerwidths    = { 100 };
           datatable.setWidths(headerwidths);
           datatable.setWidth(100);
           datatable.setAutoFillEmptyCells(true);
           datatable.setBorder(Rectangle.BOTTOM);
           datatable.setDefaultCellBorder(Rectangle.BOTTOM);
           datatable.setBorderWidth(0.0f);
           datatable.setDefaultRowspan(1);

        return datatable;
    }

//#########################################
  private Table getTable() throws BadElementException, DocumentException
  {
    //#
    //# define table
    //#
    Table datatable  = new Table( 5 );
       datatable.setPadding(0);
       datatable.setSpacing(1);   

      float[] headerwidths    = {
              15,30,15,15,15};
       datatable.setWidths(headerwidths);
       datatable.setWidth(100);
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth(0.0f);
       datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
       datatable.setDefaultRowspan(1);


    //#
    //#
    return datatable;
  }



//#########################################
  private Table getTableNaslov() throws BadElementException, DocumentException
  {
    //#
    //# define table
    //#
    Table datatable  = new Table( 1 );
       datatable.setPadding(1);
       datatable.setSpacing(0);
       datatable.setOffset(F_logoOfset);

        float[] headerwidths    = {
              100, };

       datatable.setWidths(headerwidths);
       datatable.setWidth(100);
       datatable.setAutoFillEmptyCells(true);
       datatable.setBorderWidth(0.0f);
       datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
       datatable.setDefaultRowspan(1);


    //#
    //#
    return datatable;
  }

//#########################################
  private Table getTableZaglavlje1() throws BadElementException, DocumentException
  {
    //#
    //# define table
    //#
    Table datatable  = new Table( 5 );

       datatable.setPadding(0);
       datatable.setSpacing(2);

            float[] headerwidths    = {
             15,30,15,15,15};

       datatable.setWidths(headerwidths);
       datatable.setWidth(100);
       datatable.setAutoFillEmptyCells(true);


       datatable.setBorderWidth(0.1f);
       datatable.setBorder(Rectangle.TOP+Rectangle.BOTTOM);
       datatable.setDefaultCellBorder(Rectangle.TOP+Rectangle.BOTTOM);
       datatable.setDefaultRowspan(1);

    //#
    //#
    return datatable;
  }




//#########################################
private void PageHead(String[] args) {
    // Called for the first row and after each page break, so each page starts with the title, the
    // ranges and the column labels.
    try {

   // The font is loaded again on every call.
   BaseFont  wtimes      = BaseFont.createFont(fontpath, "Cp1250", true);
   Font      times10b    = new Font(wtimes, 4, Font.BOLD);
   Font      cour10      = new Font(wtimes, 10, Font.NORMAL);
   Font      cour10b     = new Font(wtimes, 10, Font.BOLD);
   Font      cour12b     = new Font(wtimes, 20, Font.BOLD);


        // Sets w_nazpart; on the first page Report0 overwrites it afterwards with the first row's
        // name.
        citaj_partnera();

        Table tablenaslov = getTableNaslov(); 
        Cell cellnaslov = new Cell(new Phrase(Fun.Convert("Stanje zaliha po dobavljačima (zalihe na današnji dan) - koeficijenti ") ,cour10b));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        // The first title line uses offset 0 and the next lines -10, which pulls each line up
        // toward the one above.
        tablenaslov.setOffset(0);
        document.add(tablenaslov);
          
        tablenaslov = getTableNaslov();
        cellnaslov = new Cell(new Phrase(Fun.Convert("Od trgovine "+ args[15].trim()+ " do "+ args[16].trim() ) ,cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
        document.add(tablenaslov);
        
        // Stores the same store range that Report0 already parsed from args[15] and args[16].
        w_trgod    = Integer.parseInt(args[15]);
        w_trgdo    = Integer.parseInt(args[16]);
  
        
        tablenaslov = getTableNaslov();
        cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "+ args[7].trim()+ " do  "+ args[8].trim() ) ,cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
        document.add(tablenaslov);
          
       
       // Locals that shadow the date fields; they only format the dates for the heading as
       // dd.mm.yyyy.
       String ddd = args[13].trim(); 
          String dday    =  ddd.substring(0, 2);  
          String dmonth   =  ddd.substring(3, 5);   
          String dyear   =  ddd.substring(6);   
       
          String ddd_1 = args[14].trim(); 
          String dday_1    =  ddd_1.substring(0, 2);  
          String dmonth_1   =  ddd_1.substring(3, 5);   
          String dyear_1   =  ddd_1.substring(6);   
          
        tablenaslov = getTableNaslov();
        cellnaslov = new Cell(new Phrase(Fun.Convert( "Od datuma  "+ dday+ "." +dmonth+ "." +dyear +"."+  " do  "+ dday_1+ "." +dmonth_1+ "." +dyear_1 +"."  ) ,cour10));
        cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
        document.add(tablenaslov);
        
          Table  zagtable1      = getTable();
          Cell cellz          = new Cell(new Phrase(" ", cour10b));
      // Zaglavlje 1----------------------------------------------------------------------------------
     //###################################################################################
      zagtable1        = getTableZaglavlje1();
              cellz          =        new Cell(new Phrase(" "  ,cour10b));
              
              
            // The "\n" splits a label over two lines inside its cell.
            cellz          =        new Cell(new Phrase( Fun.Convert("Šifra\n partnera") ,cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
            zagtable1.addCell(cellz);
          
               cellz          =        new Cell(new Phrase(  Fun.Convert("Naziv ")   ,cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            zagtable1.addCell(cellz);
            
            cellz          =        new Cell(new Phrase(  Fun.Convert("Iznos\n ( nabavna vr. )")   ,cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            cellz          =        new Cell(new Phrase( Fun.Convert("Zalihe\n nabavna vr.") ,cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
             cellz          =        new Cell(new Phrase( Fun.Convert("Razlika \n  ")  ,cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            zagtable1.addCell(cellz);
            
            zagtable1.setOffset(0);
            document.add( zagtable1 );
           
    } catch (Exception e) 
    {
      // A failure is printed and the header may be only partly added; the report keeps going.
      e.printStackTrace();
    }
}


//#########################################################


  private class MyPageEvents extends PdfPageEventHelper {

        /**
         * Set in onOpenDocument; every later callback depends on them.
         */
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;

        public void onOpenDocument(PdfWriter writer, Document document) {
            // A failed font load is ignored, leaving bf null for the footer text.
            try {
                bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            }catch(DocumentException de) {
            }catch(IOException ioe) {
            }
        }



    /**
     * Writes the footer text and the "Strana N / " label, then places the shared template to the
     * right of the label, where the total page count appears.
     */
    public void onEndPage(PdfWriter writer, Document document) {
        cb.beginText() ;
        String potpis = "Sample Soft Information Systems" ;
           cb.setFontAndSize(bf, 4) ;
           cb.showTextAligned(PdfContentByte.ALIGN_CENTER,potpis,24,14,0) ;

         // The number of the page that is ending.
         int pageN = writer.getPageNumber();
                String text = "Strana   " + pageN+ "  /  ";
                cb.setFontAndSize(bf, 8);
                cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534, 18, 0);
                 cb .endText();

           // total page count is filled into the template when the document closes
           cb.addTemplate(template, 534, 18);
    }


         /**
          * At close time the writer's page number is one past the last page, so 3 pages give 4 - 1
          * = 3; that number fills the template shown on every page.
          */
         public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
               template.showText(String.valueOf(writer.getPageNumber()-1));

            template.endText();
         }



    }


//#########################################




//-------------------------------------------  
   private boolean citaj_partnera() {
      try
      {
        // The partner code is w_tekuci_partner concatenated into the SQL; only the company is
        // bound.
        String    sql           = "select poduzece,"+
                                  "        nazpart1 "   +
                                  " from tpartner "+
                                  " where poduzece = ? "+
                                  " and   sifpart =  " + w_tekuci_partner +
                                  " order by sifpart" ;


             PreparedStatement stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, w_poduzece.trim());
             ResultSet rs = stmt_read.executeQuery();
             // Only the first matching row is read.
             if (rs.next()==true)  {
                  try {
                   w_nazpart = rs.getString("nazpart1");
                  }
                 catch ( Exception sqle)
                  {
                    // Used when the name column cannot be read.
                    w_nazpart = "Nema partnera";
                  }
               }
              else {
                  w_nazpart  =  "Nije našao partnera";
              }

              rs.close();
              stmt_read.close();


      }
     catch ( Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    // Returns true whether or not a partner was found; the result is in w_nazpart.
    return true;

    }
  
   //------------------------------------------ 
   private boolean citaj_trgovinu() {
       try
      {

        // Joins the store to its partner to get the store's name for company w_poduzece and store
        // w_trgovina.
        String    sql           = "select t1.poduzece,"+
                                  "        t1.siftrg  ,"+
                                  "        t1.sifpart ,"+
                                  "        t2.nazpart1 "   +
                                  " from ttrgovin t1 ,tpartner t2 "+

                                  " where t1.poduzece = ? "+
                                  " and   t1.siftrg   = ? "+
                                  " and   t1.poduzece = t2.poduzece"+
                                  " and   t1.sifpart = t2.sifpart "+  
                                   " order by 1,2" ;


              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setString(1, w_poduzece.trim());
              stmt_read.setString(2, w_trgovina.trim());
              ResultSet rs = stmt_read.executeQuery();

              if (rs.next()==true)  {
                try {
                 // Names longer than 35 characters are cut to 35; a shorter name makes substring
                 // throw, and the catch keeps the full name, for example a 20-character name
                 // unchanged.
                 w_naztrg = rs.getString(4).substring(0,35);
                }
                catch ( Exception sqle)
                 {
                   w_naztrg  =  rs.getString(4);
                 }
              }
              else {
                  // Fixed text stored when no store row matches.
                  w_naztrg  =  "Trgovina misteriozno nestala!";
              }

              rs.close();
              stmt_read.close();


      }
     catch ( Exception sqle)
      {
        sqle.printStackTrace();
        System.out.println(sqle.getMessage());
      }
    return true;

    }
//-------------------------------------------   
//------------------------------------------- 
    private double citaj_marzu(long  p_sifart ) {
     // Stays 0 when the query fails, because the exception is swallowed below.
     double w_result=0;
    try
      {
        // Sums the margin of the item's receipts in the store range, year and date range; receipts
        // with formula 1 also add their discount. Receipts with formula 8, formula 9 or above, or
        // a non-positive retail price or purchase value are left out.
        String    sql           = "select   "+
                                  " sum(case when (t1.formula=1) "+
                                  " then ((t1.kolicina * t1.jmpmarza ) +(t1.kolicina * t1.jrabat )  ) "+
                                  "       else ((t1.kolicina * t1.jmpmarza )) end)  as vri_mar ,"+
                                  "   sum(t1.kolicina)as  kolicina "+
                                  " from tprista_mp t1   "+
                                  " where t1.poduzece    = ? "+
                                  " and   t1.siftrg      between  "+w_trgod+" and "+w_trgdo+" "+          
                                  " and   t1.godpri      = ? "+
                                  " and   t1.sifart =  " + p_sifart  +
                                  " and   t1.formula <> 8"+
                                 " and   t1.mpcije > 0 "+
                                 " and   t1.jnabvrije > 0 "+
                                 " and   t1.formula     < 9 "+
                                 "   and   t1.datpri  between '"+Date.valueOf(dyear+"-"+dmonth+"-"+  dday)+ "'"+    " and '"+ Date.valueOf(dyear_1+"-"+dmonth_1+"-"+  dday_1)+"'" ;

             Fun.MyDebug(sql);
             PreparedStatement stmt = con.prepareStatement(sql);
             // The company is trimmed and the year is bound as given.
             stmt.setString(1, w_poduzece.trim());
             stmt.setString(2, w_godina);
             ResultSet rs   =  stmt.executeQuery();
             if (rs.next()==true)  {
                 double w_marza = Fun.myGetDouble(rs, "vri_mar");
                 double w_kolcina = Fun.myGetDouble(rs, "kolicina");
                 // Margin per unit; for example 30 margin over 12 units gives 2.5, which is passed
                 // to Fun.round with 2 places.
                 w_result = Fun.round((w_marza / w_kolcina), 2);
               }

              rs.close();
              stmt.close();
      }
     catch ( Exception sqle)
      {
      }
     // Callers cannot tell a real zero margin from a failed query.
     return w_result;
  }

}
