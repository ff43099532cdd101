/*
 * Builds a PDF report that lists, for each partner, a received amount (quantity times unit value
 * summed over receipts), a stock value (average receipt price times stock quantity) and their
 * difference, then passes the finished file to Fun.run. main reads the positional arguments and
 * the IniXml options, creates a unique temporary PDF, and opens the shared static document and
 * writer with a page-event helper. It then calls Report0 while the document is open. Report0
 * connects to the database, runs one grouped SQL query and writes one five-column table per result
 * row, followed by a totals row. PageHead draws the title and column header on the first page and
 * again before each page break Report0 inserts. The footer helper stamps "Strana n / total" on
 * every page, but the total is filled in only when the document closes, so the close must happen
 * before the file is used.
 */
package hr.obradex.mpvp.mp70p071;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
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

public class Mp70p071_2
{
  /**
   * Static, so every instance writes into the same document; main assigns it and Report0 and
   * PageHead add to it, which works only between document.open() and document.close().
   */
  static Document document                  = null;           
  /**
   * Also static; Report0 uses it to test whether a row table still fits on the current page, and
   * the page events receive it to read page numbers.
   */
  static PdfWriter writer ;
  
  public String databaseDirectory           ="";
  public String sNameOfPdf                  ="";
  public String acrobatpath                 ="";
  public String pdfDirectory                ="";
  public String dbDriver                    ="";
  public String dbUrl                       ="";
  public String dbUser                      ="";
  public String dbPassword                  ="";
  public String logoFile                    ="";
  public String logoX                       ="";
  public String logoY                       ="";
  public String logoposX                    ="";
  public String logoposY                    ="";
  public String logoOfset                   ="";
  public String fontpath                    ="";
  public String potpisfontpath              ="";
  /**
   * Parsed from the logoOfset option in main and used as the starting offset of each title table;
   * PageHead replaces that offset before adding the table.
   */
  public float   F_logoOfset               ;  

  /**
   * Opened in Report0 and closed in main after the document; every query helper uses it, so none
   * of them can run before Report0 has connected.
   */
  public Connection con                     ;           
  /**
   * Used as the prefix of the temporary PDF name, so each run gets a distinct file in
   * pdfDirectory.
   */
  public String naziv_cjenika               ="Kum_dob_zal_"; 
  public String w_poduzece                  ="0";   
  public String w_nivo                      ="0";            
  public String w_skladiste                 ="0";           
  public String w_trgovina                  ="0";           
  public String w_godina                    ="0";           
  public String w_status                    ="0";           
  public String w_operater                  ="0";           
  public String w_pluod                     ="0";           
  public String w_pludo                     ="0";           
  public int    w_porezod                   =0;   
  public int    w_porezdo                   =0;   
  public int    w_rogrod                    =0;   
  public int    w_rogrdo                    =0;   
  public String w_orderby                   ="";
  public String w_plu                       ="";   
  public int    w_sifrogr                   =0;
  public int    w_sifpor                    =0;
  public String w_ddd                       ="";
  public String w_dday                      ="";
  public String w_dmonth                    ="";
  public String w_dyear                     ="";
  public int    w_trgod                     =0;   
  public int    w_trgdo                     =0;   
  public int    w_sifpart                   =0;   
  
  public int    w_brojst                    =0;   
  public int    w_brojstdo                  =0;   
  
  public String w_nazmje                    ="";           
  public String w_naztrg                    ="";           
  public String w_nazart                    ="";           
  public String w_naziv_kase                ="";
  public String w_barcode                   ="";   
  public String w_plu_old                   ="";
  public double w_pstp                      =0;   
  public int    wbrojac                     =0;
  public int    ppppp                       =0;
  public int    i                           =0;
  public double pom_calc                    =0;

  /**
   * Partner code that citaj_partnera looks up; it starts at 0.
   */
  public int    w_tekuci_partner            =0;
  public String w_nazpart                   ="";   
 
  /**
   * Running totals of izn and vri; the sum1_ pair is the one the totals row prints, and Report0
   * does not reset it, so it starts from zero only on a new instance.
   */
  public double sum_ulaz                    =0;
  public double sum_zalihe                  =0;
  public double sum1_ulaz                   =0;
  public double sum1_zalihe                 =0;
  /**
   * Text parts of the start date (arguments[13]) and, with the _1 suffix, of the end date
   * (arguments[14]); Report0 fills them and citaj_marzu reads them again to build its date bounds.
   */
  String ddd ="";
  String dday ="";
  String dmonth ="";
  String dyear ="";
  String ddd_1 ="";
  String dday_1 ="";
  String dmonth_1 ="";
  String dyear_1 ="";

  public int    w_partner                   =0;
  
  
  /**
   * An instance method despite its name, so a caller must construct the object first. aArguments
   * needs at least 23 entries because Report0 reads index 22. Entries parsed with Integer.parseInt
   * (9 to 12 and 15 to 20) must be plain integers, and entries 7 and 8 must be whole numbers,
   * because Report0 binds them as longs.
   */
  public void main(String aArguments[])
  {
    w_poduzece   = aArguments[ 0];
    w_nivo       = aArguments[ 1];
    w_skladiste  = aArguments[ 2];
    w_trgovina   = aArguments[ 3];
    w_godina     = aArguments[ 4];
    w_status     = aArguments[ 5];
    w_operater   = aArguments[ 6];
    w_pluod      = aArguments[ 7];
    w_pludo      = aArguments[ 8];
    w_porezod    = Integer.parseInt(aArguments[ 9]);
    w_porezdo    = Integer.parseInt(aArguments[10]);
    w_rogrod     = Integer.parseInt(aArguments[11]);
    w_rogrdo     = Integer.parseInt(aArguments[12]);
    w_brojst     = Integer.parseInt(aArguments[17]); 
    w_brojstdo   = Integer.parseInt(aArguments[18]);   

    try
    {
      // A failure to load the options is only printed; execution goes on to the option lookups
      // below.
      IniXml.IniXml();
    }
    catch(Exception ep)
    {
      ep.printStackTrace();
    }

    // Each option is read by key, with "N/A" passed as the fallback value.
    databaseDirectory       = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory            = IniXml.opcije.get("pdfDirectory",     "N/A");
    acrobatpath             = IniXml.opcije.get("acrobatpath",      "N/A");
    dbDriver                = IniXml.opcije.get("dbDriver",         "N/A");
    dbUrl                   = IniXml.opcije.get("dbUrl",            "N/A");
    dbUser                  = IniXml.opcije.get("dbUser",           "N/A");
    dbPassword              = IniXml.opcije.get("dbPassword",       "N/A");
    fontpath                = IniXml.opcije.get("fontpath",         "N/A");
    potpisfontpath          = IniXml.opcije.get("potpisfontpath",   "N/A");
    

    // This name, built from pdfDirectory and the article lower bound in arguments[7], stays in
    // effect only if creating the temporary file below fails.
    sNameOfPdf   = pdfDirectory + naziv_cjenika +"-"+ aArguments[ 7].trim() +".pdf";

    File pdffile3 = new File(pdfDirectory);
    File pdffile1 = new File(naziv_cjenika);

    try
    {
      // createTempFile inserts a generated unique part between the prefix and ".pdf" and creates
      // the empty file in pdfDirectory; the canonical path of that file then becomes the output
      // name.
      pdffile1 = File.createTempFile(naziv_cjenika,".pdf",pdffile3);
      sNameOfPdf = pdffile1.getCanonicalPath();
    }
    catch( Exception sqle )
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }


    logoFile                = IniXml.opcije.get("logoFile","N/A");
    logoX                   = IniXml.opcije.get("logoX",   "N/A");
    logoY                   = IniXml.opcije.get("logoY",   "N/A");
    logoposX                = IniXml.opcije.get("logoposX","N/A");
    logoposY                = IniXml.opcije.get("logoposY","N/A");
    logoOfset               = IniXml.opcije.get("logoOfset","N/A");
    // logoOfset must be numeric text; parseFloat throws otherwise, and because this line is
    // outside any try, the exception leaves main before the document exists.
    F_logoOfset             = Float.parseFloat(logoOfset);

   try
   {
    // A4 in points, with margins of 26 left and right and 25 top and bottom.
    document = new Document(PageSize.A4, 26, 26, 25, 25);   // ( LEFT, RIGHT, TOP, BOTTOM )
    writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

    // The page-event helper must be attached before document.open() so that its onOpenDocument
    // runs and prepares the footer font and template.
    MyPageEvents events = new MyPageEvents();
    writer.setPageEvent(events);

    document.addAuthor("Acme Soft d.o.o.");
    document.addCreator("Mp/Vp.java ver. 1.04");
    document.addSubject(Fun.Convert("Stanje zaliha po dobavljacima "));
    document.open();

    // Report0 only adds content; it expects the document to be open already and leaves closing to
    // this method.
    Report0(aArguments);         // otvori sve sto treba i napuni sql pa report

    // Closing the document fires onCloseDocument, which writes the page total into the footer
    // template, and completes the file, so it has to come before the path is handed on below; the
    // connection is closed only after the document.
    document.close();
    try
    {
      con.close();
    }
    catch( Exception sqle )
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }


    String[] ppp = new String[]{sNameOfPdf};
    Fun.run(ppp);

    }

    catch(Exception e)
    {
    e.printStackTrace();
    }
}
//------------------------------------------------------------------------------------------------------------

  private void Report0(String aArguments[])
  {
    // The whole report runs under this one try, so any failure (a bad argument, an SQL error, a
    // missing font) is printed and the method returns, leaving only what was already added to the
    // document.
    try
    {
      boolean boProlaz = true;
      
      w_poduzece   = aArguments[ 0];
      w_nivo       = aArguments[ 1];
      w_skladiste  = aArguments[ 2];
      w_trgovina   = aArguments[ 3];
      w_godina     = aArguments[ 4];
      w_status     = aArguments[ 5];
      w_operater   = aArguments[ 6];
      w_pluod      = aArguments[ 7];
      w_pludo      = aArguments[ 8];
      w_porezod    = Integer.parseInt(aArguments[ 9]);
      w_porezdo    = Integer.parseInt(aArguments[10]);
      w_rogrod     = Integer.parseInt(aArguments[11]);
      w_rogrdo     = Integer.parseInt(aArguments[12]);
      // A local variable that hides the field of the same name; it ends the final query, sorting
      // by partner code unless arguments[20] is 1, in which case it sorts by the partner name from
      // tpartner.
      String w_orderby = " order by t9.sifpart ";
      if ( Integer.parseInt(aArguments[20]) == 1)    w_orderby = " order by t20.nazpart1 ";
      // Dates are expected as dd.mm.yyyy text: day at positions 0 and 1, month at 3 and 4, year
      // from 6 on; the characters at 2 and 5 are skipped, and a shorter string makes substring
      // throw.
      ddd     = aArguments[13].trim();
      dday    = ddd.substring(0, 2 );
      dmonth  = ddd.substring(3, 5 );
      dyear   = ddd.substring(6    );

      ddd_1     = aArguments[14].trim();
      dday_1    = ddd_1.substring(0, 2 );
      dmonth_1  = ddd_1.substring(3, 5 );
      dyear_1   = ddd_1.substring(6    );
      
      // Store code range applied to siftrg in both query branches; arguments[19] selects a single
      // partner, with 0 meaning all partners from the configured lower bound up.
      w_trgod      = Integer.parseInt(aArguments[15]);
      w_trgdo      = Integer.parseInt(aArguments[16]);
      w_sifpart    = Integer.parseInt(aArguments[19]);

      try
      {
        String databaseDriverName = dbDriver;

        // Loads the driver class by name so it registers with DriverManager; a failure is only
        // printed, and the later calls then run without a working connection.
        Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection( dbUrl,
            dbUser,
            dbPassword);
      }
      catch( Exception sqle )
      {
        sqle.printStackTrace();
        System.out.println( sqle.getMessage() );
      }

      // The font file at fontpath is loaded with the Cp1250 encoding and embedded, so Central
      // European letters such as Š and č in the labels can be shown.
      BaseFont  wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
      Font      times8   = new Font(wtimes, 8,  Font.NORMAL);
      Font      times4b  = new Font(wtimes, 4,  Font.BOLD  );
      Font      cour10   = new Font(wtimes, 10, Font.NORMAL);
      Font      cour10b  = new Font(wtimes, 12, Font.BOLD  );

      // Stock quantity column shared by both branches: by default a missing stock value counts as
      // 0; when arguments[22] is "1", negative stock is shown as 0 instead.
      String filter_kolzal =  " coalesce(t3.kolzal,0) as kolzalz, ";   
      if ( aArguments[22].trim().compareTo("1") == 0 )  filter_kolzal =  "  case when (t3.kolzal < 0) then 0  else t3.kolzal end as kolzalz , ";   
    
     

      // First branch: the inner select groups the chosen year's receipts by store, partner and
      // article and joins the matching stock row. The outer part sums, per partner, the received
      // amount (quantity times jnabvrije) as izn, and the average receipt price times stock
      // quantity as vri. Example: receipts of 10 at 2.00 and 5 at 4.00 give kolicina 15 and iznos
      // 40, an average of 2.6667; with stock 6, vri is 16.00 and izn is 40.00. A zero total
      // quantity adds 0 to vri instead of dividing by zero.
      String sql = " select t5.sifpart, sum(t5.iznos) as izn ,  sum( case when (t5.kolicina=0) then 0        else ((t5.iznos/t5.kolicina) * t5.koef * t5.kolzalz ) end)  as vri from ( "

                           + "select  t1.siftrg, t1.sifpart,  t1.sifart,"
                           + "  sum(coalesce(t1.kolicina,0) ) as kolicina ,"
                           + "  sum( coalesce(t1.kolicina,0) * coalesce(t1.jnabvrije,0) ) as iznos ,"
                           + " sum( coalesce(t1.kolicina,0) * coalesce(t1.jmpvrije,0) ) as mpvrije ,"

                           + filter_kolzal

                           + " coalesce(t3.vrizal,0) as vrizalz, "

                           + " coalesce(t3.kolula,0) as kolulaz , "
                           + " coalesce(t3.vriula,0) as vriulaz , "

                           + " 1 as koef "

                           + " from  tprista_mp t1  "

                           + "       left join tzalihe_mp t3   on   "
                           + "                 t3.poduzece = t1.poduzece and "
                           + "                 t3.godzal   = t1.godpri   and "
                           + "                 t3.siftrg   = t1.siftrg   and "
                           + "                 t3.sifart   = t1.sifart       "
                           + "       left join tcijene t4   on   "
                           + "                 t4.poduzece = t1.poduzece and "
                           + "                 t4.siftrg   = t1.siftrg   and "
                           + "                 t4.sifart   = t1.sifart       "
                           + " where t1.poduzece = ? "
                           + " and  t1.godpri = ? ";

                           // Lower bound for partner codes, read through Fun.GetCheck as the value
                           // stored under OD_PARTNERA for Mp70p01; its trimmed text must parse as
                           // an integer.
                           int w_od_sifpart = Integer.parseInt(Fun.GetCheck(con,w_poduzece, "Mp70p01", "OD_PARTNERA").trim());

                           // Partner, store and date bounds are written straight into the SQL
                           // text, while company, year and article bounds stay as placeholders;
                           // adding a "?" anywhere shifts the indices bound further down.
                           if ( w_sifpart != 0 )  sql +=  " and t1.sifpart = " + w_sifpart;
                           else                   sql +=  " and  t1.sifpart   between  " + w_od_sifpart + " and 999999 ";
                           // Because t3.kolula is tested in WHERE, receipts with no matching stock
                           // row drop out, since a comparison with null is never true; only
                           // articles with a nonzero kolula reach this branch, which separates it
                           // from the second branch, where kolula = 0. Date.valueOf needs numeric
                           // year, month and day, or it throws IllegalArgumentException.
                           sql +=    " and  t1.siftrg   between  " + w_trgod +" and "+ w_trgdo
                           + " and  t1.sifart   between ? and ? "
                           + " and  t3.kolula <> 0  "
                           
                           + " and  t1.datpri  between " 
                           + "'"+ Date.valueOf( dyear + "-" + dmonth + "-" + dday )+"'" + " and '"+ Date.valueOf( dyear_1 + "-" + dmonth_1 + "-" + dday_1) +"'" 

                           + " group by t1.siftrg,t1.sifpart ,t1.sifart, t3.vrizal, t3.kolzal, t3.vriula, t3.kolula "
                           + " order by t1.siftrg,t1.sifpart "

               + " ) t5 "


                + " group by t5.sifpart  "




               + " UNION " 
               
               + " select "
               + " t15.sifpart, "
               + " sum( case when (t15.kolicina=0) then 0  else  (t15.iznos/t15.kolicina) * t15.kolulaz  end) as izn , "
               + " sum( case when (t15.kolicina=0) then 0  else (t15.iznos/t15.kolicina) * t15.kolzalz   end)  as vri  "

               + "  from "
             + "(" 

                           + " select "
                           + " t11.siftrg,"
                           + " t14.sifpart, "
                           + " t11.sifart, "
                           + " sum(coalesce(t11.kolicina,0) ) as kolicina , "
                           + " sum( coalesce(t11.kolicina,0) * coalesce(t11.jnabvrije,0) ) as iznos ,"
                           + " sum( coalesce(t11.kolicina,0) * coalesce(t11.jmpvrije,0) ) as mpvrije ,"
                           + filter_kolzal.replace("t3.", "t13.")
                           + " coalesce(t13.vrizal,0) as vrizalz, "
                           + " coalesce(t13.kolinv,0) as kolulaz , "
                           + " coalesce(t13.vriinv,0) as vriulaz , "
                           + "  1 as koef " 
                           
                           + " from  tprista_mp t11  "

                           + "       left join tzalihe_mp t13   on   "
                           + "                 t13.poduzece = t11.poduzece and "
                           + "                 t13.godzal   = ?   and "
                           + "                 t13.siftrg   = t11.siftrg   and "
                           + "                 t13.sifart   = t11.sifart       "
                           + "       left join tcijene t14   on   "
                           + "                 t14.poduzece = t11.poduzece and "
                           + "                 t14.siftrg   = t11.siftrg   and "
                           + "                 t14.sifart   = t11.sifart       "
                           + " where t11.poduzece = ? " ;
   // Second branch, for articles whose stock row for the year has kolula = 0: the partner comes
   // from tcijene rather than from the receipt, receipts up to the end date are averaged, izn is
   // that average times kolinv, and vri is the average times the stock quantity. Example: an
   // average of 2.50, kolinv 8 and stock 3 give izn 20.00 and vri 7.50.
   if ( w_sifpart != 0 )    sql +=  " and t14.sifpart = " + w_sifpart;
   else                     sql +=  " and  t14.sifpart   between  " + w_od_sifpart + " and 999999 ";
                           // As in the first branch, testing t13.kolula in WHERE drops articles
                           // that have no stock row for the bound year.
                           sql +=    " and  t11.siftrg   between  " + w_trgod +" and "+ w_trgdo
                           + " and  t11.sifart   between ? and ? "
                           + " and  t13.kolula = 0 "
                           + " and  t11.datpri <= ? "

                           + "  group by t11.siftrg,t14.sifpart  "
                                 + ",t11.sifart, t13.vrizal, t13.kolzal, t13.vriinv, t13.kolinv"
                           
                           

            + " ) t15 "

                           
                           
            + " group by t15.sifpart" ;
            
      
            // Wraps the union as t9 and sums per partner, so a partner present in both branches
            // ends up as one row. The name comes from tpartner. Codes that also appear as store
            // codes in ttrgovin are excluded, as is code 0.
            sql =      " select "
                     + " t9.sifpart, " 
                     + " sum(t9.izn) as izn , " 
                     + " sum( t9.vri)  as vri, t20.nazpart1 "

                     + "  from ( "
                     + sql + " )  t9 "


                  + " left join tpartner t20   on t20.poduzece = ? "
                  + " and  t20.sifpart  = t9.sifpart "

                  + " where   t9.sifpart not in ( select siftrg from ttrgovin ) "
                  + " and     t9.sifpart not in ( 0 )"
                  + " group by t9.sifpart , t20.nazpart1 "
                 + w_orderby 
                  ;
      

      // Logs the complete statement text through Fun.MyDebug before it is prepared.
      Fun.MyDebug("Mp70p07=" + sql);

      long p_poduzece = Long.parseLong(w_poduzece.trim());
      long p_godina   = Long.parseLong(w_godina.trim());
      long p_pluod    = Long.parseLong(w_pluod.trim());
      long p_pludo    = Long.parseLong(w_pludo.trim());

      PreparedStatement stmt =con.prepareStatement(sql);
      // Placeholder order follows the final SQL text: the first branch takes poduzece, year and
      // the sifart range (slots 1 to 4), the second branch slots 5 to 9, and the outer join slot
      // 10. Inserting a "?" anywhere shifts every later index.
      stmt.setLong(1, p_poduzece);
      stmt.setLong(2, p_godina);
      stmt.setLong(3, p_pluod);
      stmt.setLong(4, p_pludo);
      // The fifth slot is the second year binding: it fills the godzal placeholder in the
      // tzalihe_mp join of the second branch, not the outer partner join.
      stmt.setLong(5, p_godina);
      // Slots 5 to 9 bind the second UNION branch in text order: godzal year, poduzece, the
      // sifart range, then the end date (its receipts are those of any year up to it, as the
      // inventory came in before the year).
      stmt.setLong(6, p_poduzece);
      stmt.setLong(7, p_pluod);
      stmt.setLong(8, p_pludo);
      stmt.setDate(9, Date.valueOf( dyear_1 + "-" + dmonth_1 + "-" + dday_1));
      // The tenth slot is the outer tpartner join's poduzece, the only placeholder left after
      // wrapping the union as t9.
      stmt.setLong(10, p_poduzece);
      // Yields one row per partner with sifpart, izn, vri and nazpart1, in the order chosen by
      // w_orderby.
      ResultSet rs = stmt.executeQuery();

      // f_cijena3 groups thousands and shows three decimals: 12345.6 prints as 12,345.600 with
      // English symbols, since DecimalFormat takes its symbols from the default locale.
      DecimalFormat f_cijena8 = new DecimalFormat("###,##0.00");
      DecimalFormat f_cijena3 = new DecimalFormat("######,##0.000");

      // The first row table sits 5 points below what came before it; after the first row this
      // becomes -7, which pulls each following row table up towards the previous one.
      float w_ofset = 5;
     
      w_partner      = 0;
     
      sum_ulaz       = 0;
      sum_zalihe     = 0;
      i              = 0;
      Cell cell = null;

      while ( rs.next() ) 
      {
       
            // The head is drawn only when the first row arrives, so an empty result gives no
            // heading but still gets a totals row of zeros.
            if( i == 0)
            {
              PageHead(aArguments);
              i++;
              
              w_partner          = Fun.myGetInt(rs,"sifpart");
              w_nazpart          = Fun.myGetString(rs,"nazpart1");
        
            }
            // Each partner gets its own one-row table, so fitsPage can be checked row by row and a
            // page break placed between rows.
            Table datatable = getTable();
            datatable.setOffset(w_ofset);

           cell = new Cell( new Phrase(      Fun.myGetString(rs,"sifpart")+"",cour10));
           cell.setHorizontalAlignment(Element.ALIGN_LEFT);
           datatable.addCell(cell);
  
          cell = new Cell( new Phrase(      Fun.Convert(Fun.myGetString(rs,"nazpart1")).trim()            ,cour10));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          datatable.addCell(cell);
            
                cell = new Cell( new Phrase(      f_cijena3.format(Fun.myGetDouble(rs,"izn"))                   ,cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
  
                cell = new Cell( new Phrase(f_cijena3.format( Fun.myGetDouble(rs,"vri") ) ,cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
          
                // Difference column: izn 40.000 and vri 16.000 give 24.000; it is negative when
                // the stock value exceeds the received amount.
                double razlika = Fun.myGetDouble(rs,"izn") - Fun.myGetDouble(rs,"vri") ;
                
                cell = new Cell( new Phrase(f_cijena3.format( razlika )                   ,cour10));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                datatable.addCell(cell);
  
                // When the row would not fit, a new page is started, the head is repeated, and the
                // offset goes back to 5 so the row starts below the header instead of overlapping
                // it.
                if ( !writer.fitsPage(datatable)) 
                {
                  document.newPage();
                  PageHead(aArguments);
                  datatable.setOffset(5);
                }// end of if

                document.add(datatable);
                
                sum_ulaz               = sum_ulaz   + Fun.myGetDouble(rs,"izn");
                sum_zalihe              =sum_zalihe+Fun.myGetDouble(rs,"vri") ;
                sum1_ulaz              = sum1_ulaz   + Fun.myGetDouble(rs,"izn");

                sum1_zalihe             =sum1_zalihe+Fun.myGetDouble(rs,"vri") ; 
                
                w_ofset =-7;

      } // end of  While

      
      //---------------------------  U K U P N O  --------------------------------------------------------------------------
           Table datatable = getTable();
           // The totals row uses the same column widths as the data rows so the sums line up, and
           // it is set apart by a thin top border and an offset of 10.
           datatable.setOffset(10);

           datatable.setBorderWidth( 0.1f );
           datatable.setBorder(Table.TOP);
           
           cell = new Cell( new Phrase(      "",cour10));
           cell.setHorizontalAlignment( Element.ALIGN_LEFT );
           datatable.addCell(cell);

           cell = new Cell( new Phrase(    "U K U P N O ",cour10));
           cell.setHorizontalAlignment( Element.ALIGN_LEFT );
           datatable.addCell(cell);

           cell = new Cell( new Phrase(  f_cijena3.format(sum1_ulaz),cour10));
           cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
           datatable.addCell(cell);

           cell = new Cell( new Phrase( f_cijena3.format( sum1_zalihe ),cour10));
           cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
           datatable.addCell(cell);

           // The total difference is computed from the two totals, so it equals the sum of the
           // per-row differences.
           cell = new Cell( new Phrase( f_cijena3.format( sum1_ulaz - sum1_zalihe )  ,cour10));
           cell.setHorizontalAlignment( Element.ALIGN_RIGHT );
           datatable.addCell(cell);

           document.add(datatable);
      
       
      
                    
      rs.close();
      stmt.close();

    } // end of try
    catch(Exception e)
    {
      e.printStackTrace();
    }
  } // end of Report 
  //----------------------------------------------------------------------------
  private Table getTableCrta() throws BadElementException,DocumentException
  {
    // Builds a one-column, full-width table whose cells carry only a bottom border, giving a
    // horizontal rule once a row is added.
    Table datatable = new Table(1);
    datatable.setPadding(1f);
    datatable.setSpacing(0f);
    float headerwidths[] = {100f};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorder(Table.BOTTOM);
    datatable.setDefaultCellBorder(Table.BOTTOM);
    datatable.setBorderWidth(0f);
    datatable.setDefaultRowspan(1);
    return datatable;
  }
  //------------------------------------------------------------------------------------
  private Table getTable() throws BadElementException,DocumentException
  {
    // Five columns with relative widths 15:30:15:15:15 spread over the full page width, so the
    // name column gets a third (30 of 90) and each other column a sixth; no borders are drawn.
    Table datatable = new Table(5);
    datatable.setPadding(0f);
    datatable.setSpacing(1f);
    float headerwidths[] = {15f,30f,15f,15f,15f};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0f);
    datatable.setDefaultCellBorder(Table.NO_BORDER);
    datatable.setDefaultRowspan(1);
    return datatable;
  }//end of getTable()...
  //-----------------------------------------------------------------------------------------------------------------
  private Table getTableNaslov() throws BadElementException,DocumentException
  {
    // One-column, full-width, borderless table for a centered title line; its offset starts at
    // F_logoOfset, which PageHead replaces.
    Table datatable = new Table(1);
    datatable.setPadding(1f);
    datatable.setSpacing(0f);
    datatable.setOffset(F_logoOfset);
    float headerwidths[] = {100};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0f);
    datatable.setDefaultCellBorder(Table.NO_BORDER);    datatable.setDefaultRowspan(1);
    return datatable;
  }
  //-----------------------------------------------------------------------------------------------------------------
  private Table getTableZaglavlje1() throws BadElementException,DocumentException
  {
    // Uses the same column widths as getTable so the header columns line up with the data rows,
    // with thin top and bottom borders and 2 points of cell spacing.
    Table datatable = new Table(5);
    datatable.setPadding(0f);
    datatable.setSpacing(2f);
    float headerwidths[] = {15f,30f,15f,15f,15f};
    datatable.setWidths(headerwidths);
    datatable.setWidth(100);
    datatable.setAutoFillEmptyCells(true);
    datatable.setBorderWidth(0.1f);
    datatable.setBorder(Table.TOP | Table.BOTTOM);
    datatable.setDefaultCellBorder(Table.TOP | Table.BOTTOM);
    datatable.setDefaultRowspan(1);
    return datatable;
  }//end of getTableZaglavlje1()...
 
  //-----------------------------------------------------------------------------------------------------------

  private void PageHead(String aArguments[])
  {
      // Any failure while drawing the head is printed and the rest of the head is skipped, and the
      // report then continues below whatever was already added.
      try
      {
      BaseFont  wtimes   = BaseFont.createFont(fontpath, "Cp1250", true);
      Font      times4b  = new Font(wtimes, 4, Font.BOLD);
      Font      cour10   = new Font(wtimes, 10,Font.NORMAL);
      Font      cour10b  = new Font(wtimes, 10,Font.BOLD);
      Font      cour18b  = new Font(wtimes, 20,Font.BOLD);

          // Refreshes w_nazpart for w_tekuci_partner; the head below does not print it.
          citaj_partnera();

          Table  tablenaslov = null;
          Cell cellnaslov    = null;

           tablenaslov = getTableNaslov();
           cellnaslov = new Cell(new Phrase(Fun.Convert("Stanje zaliha po dobavljačima (zalihe na današnji dan) po zadnjem ulazu"),cour10b));
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
           tablenaslov.addCell(cellnaslov);
           // The title stands at offset 0; a negative offset pulls each line after it up under the previous one.
           tablenaslov.setOffset(0);
           document.add(tablenaslov);

           tablenaslov = getTableNaslov();
           // The store and article ranges are printed from the raw arguments, so they show exactly
           // what the caller passed.
           cellnaslov = new Cell(new Phrase(Fun.Convert( "Od trgovine " + aArguments[15].trim() + " do " + aArguments[16].trim()), cour10));
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
           tablenaslov.addCell(cellnaslov);
           tablenaslov.setOffset(-10);
           document.add(tablenaslov);
           w_trgod      = Integer.parseInt(aArguments[15]);
           w_trgdo      = Integer.parseInt(aArguments[16]);
          
          
           tablenaslov = getTableNaslov();
           cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla "+aArguments[7].trim()+" do  "+ aArguments[8].trim()), cour10));
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
           tablenaslov.addCell(cellnaslov);
           tablenaslov.setOffset(-10);
           document.add(tablenaslov);

           // Local copies that hide the date fields, split the same way as in Report0 and used
           // only for the date line, which shows each date as dd.mm.yyyy. with a trailing dot.
           String ddd     = aArguments[13].trim();
           String dday    = ddd.substring(0, 2 );
           String dmonth  = ddd.substring(3, 5 );
           String dyear   = ddd.substring(6    );

           String ddd_1     = aArguments[14].trim();
           String dday_1    = ddd_1.substring(0, 2 );
           String dmonth_1  = ddd_1.substring(3, 5 );
           String dyear_1   = ddd_1.substring(6    );
          
           tablenaslov = getTableNaslov();
           cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  "+dday+"."+dmonth+"."+dyear+"."+" do  "+ dday_1+"."+dmonth_1+"."+dyear_1 +"."), cour10));
           cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
           tablenaslov.addCell(cellnaslov);
           tablenaslov.setOffset(-10); 
           document.add(tablenaslov);

           Table zagtable1   = getTable();
          Cell cellz = new Cell(new Phrase(" ",cour10b));

           // Column header row; the "\n" in a label splits it over two lines within its cell.
           zagtable1   = getTableZaglavlje1();
           cellz = new Cell(new Phrase(" ",cour10b));

           cellz = new Cell(new Phrase(Fun.Convert("Šifra\n partnera"),cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
           zagtable1.addCell(cellz);

           cellz = new Cell(new Phrase(Fun.Convert("Naziv "),cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
           zagtable1.addCell(cellz);


           cellz = new Cell(new Phrase(Fun.Convert("Iznos\n ( nabavna vr. )"),cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable1.addCell(cellz);


           cellz = new Cell(new Phrase(Fun.Convert("Zalihe\n nabavna vr."),cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable1.addCell(cellz);


           cellz = new Cell(new Phrase(Fun.Convert("Razlika \n  "),cour10b));
           cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
           zagtable1.addCell(cellz);



           


           // The header table goes at offset 0, directly under the date line.
           zagtable1.setOffset(0);
           document.add(zagtable1);


      }//-------------------------------
      catch(Exception e)
      {
        e.printStackTrace();
      }

  } // Kraj PageHead

  //-----------------------------------------------------------------------------------------------------------------------------------------

  private class MyPageEvents extends PdfPageEventHelper
  {
    /**
     * Footer state shared between the events: cb draws on each page, template holds the page total
     * filled in at close, and bf is the footer font; all three stay null if onOpenDocument fails.
     */
    PdfContentByte cb;
    PdfTemplate template;
    BaseFont bf = null;

    public void onOpenDocument(PdfWriter writer, Document document)
    {
      try
      {
        // Built-in Helvetica with WinAnsi encoding, not embedded; exceptions here are swallowed,
        // which leaves the fields null for the later events.
        bf = BaseFont.createFont("Helvetica", BaseFont.WINANSI, false);
        cb = writer.getDirectContent();
        template = cb.createTemplate(50, 50);
      }
      catch (DocumentException de) {}
      catch (IOException ioe)      {}
    }

    /**
     * Runs as each page ends. It writes a 4-point signature centered at (24,14) and "Strana n  /
     * " right-aligned to end at x=534, y=18. The template placed at that same point then shows the
     * total just after the slash.
     */
    public void onEndPage(PdfWriter writer, Document document)
    {
      cb.beginText();

        String potpis = "Acme Soft";
        cb.setFontAndSize(bf, 4);
        cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

        int pageN = writer.getPageNumber();
        String text = "Strana   "+pageN+"  /  ";
        cb.setFontAndSize(bf, 8);
        cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 534f,18, 0);
        cb.endText();
        // the total page count is written into this template when the document closes
        cb.addTemplate(template, 534f,18f);
    }

    public void onCloseDocument(PdfWriter writer, Document document)
    {
      template.beginText();
      template.setFontAndSize(bf, 8);
      // At close the writer's page counter already stands one past the last page, hence the minus
      // one: a three-page report reads 4 here and prints 3, so the footers run from "Strana 1 / 3"
      // to "Strana 3 / 3".
      template.showText(String.valueOf(writer.getPageNumber()-1));
      template.endText();
    }

  } // end of class MyPageEvents

//------------------------------------------------------------------------------------------------------------------------------------------
  private boolean citaj_partnera()
  {
    // Looks up the name of partner w_tekuci_partner for company w_poduzece and stores it in
    // w_nazpart, or a fixed message when no row matches; the method returns true in every case,
    // SQL errors included.
    String sql;

    try
    {
      sql = "select poduzece,        nazpart1    "
          + " from tpartner  "
          + " where poduzece = ? "
          + " and   sifpart =  "  +w_tekuci_partner
          + " order by sifpart";
      PreparedStatement stmt_read  = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
      ResultSet rs         = stmt_read.executeQuery();
      if (rs.next())
       {
         try { w_nazpart  = rs.getString("nazpart1");
             }
         catch (Exception sqle) {w_nazpart = "Nema partnera";}
       }
      else
       w_nazpart  =  "Nije našao partnera";

      rs.close();
      stmt_read.close();
    }
    catch( Exception sqle )
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }
    return true;
  }
 //---------------------------------------------------------------------------------------------------------------------------------------------
  private boolean citaj_trgovinu()
  {
    // Reads into w_naztrg the name of the partner linked to store w_trgovina, joining
    // ttrgovin.sifpart to tpartner; it returns true in every case.
    String sql;
    try
    {
      sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    "
          + " from ttrgovin t1 ,tpartner t2"
          + " where t1.poduzece = ? "
          + " and   t1.siftrg   = ? "
          + " and   t1.poduzece = t2.poduzece"
          + " and   t1.sifpart = t2.sifpart "
          + " order by 1,2";
      PreparedStatement stmt_read  = con.prepareStatement(sql);
      stmt_read.setLong(1, Long.parseLong(w_poduzece.trim()));
      stmt_read.setLong(2, Long.parseLong(w_trgovina.trim()));
      ResultSet rs         = stmt_read.executeQuery();
      if (rs.next())
       {
         // Names longer than 35 characters are cut to 35; a shorter name makes substring throw,
         // and the catch then keeps the whole name.
         try { w_naztrg  = rs.getString(4).substring(0, 35);   }

         catch (Exception sqle) {w_naztrg  = rs.getString(4); }
       }
      else
       w_naztrg  =  "Trgovina misteriozno nestala!";

      rs.close();
      stmt_read.close();
    }
    catch( Exception sqle )
    {
      sqle.printStackTrace();
      System.out.println( sqle.getMessage() );
    }
    return true;
  }

//-----------------------------------------------------------------------------------------------

  private double citaj_marzu(long p_sifart)
  {
    // Stays 0 when no row comes back or when anything fails, because the catch below is empty.
    double w_result=0;

    try {
         // For one article, the store range, the year and the date range, sums quantity times
         // jmpmarza, adding quantity times jrabat on lines with formula 1. Lines with formula 8 or
         // 9 and up are left out, as are lines where mpcije or jnabvrije is not positive.
         String sql =     "select    sum(case when (t1.formula=1)            then ((t1.kolicina * t1.jmpmarza ) +(t1.kolicina * t1.jrabat )  ) "
                              +"           else ((t1.kolicina * t1.jmpmarza )) end)  as vri_mar ,    sum(t1.kolicina)as  kolicina "
                         + " from tprista_mp t1  "
                         + "  where t1.poduzece    = ? "
                         + " and   t1.siftrg      between  "+ w_trgod +" and " + w_trgdo +" "
                         + " and   t1.godpri      = ? "
                         + " and   t1.sifart =  " + p_sifart
                         + " and   t1.formula <> 8"
                         + " and   t1.mpcije > 0 "
                         + " and   t1.jnabvrije > 0 "
                         + " and   t1.formula     < 9 "
                         
                         + " and   t1.datpri  between "
                         + "'"+ Date.valueOf( dyear + "-" + dmonth + "-" + dday)+"'" + " and '"+ Date.valueOf( dyear_1 + "-" + dmonth_1 + "-" + dday_1) +"'"
                         
                         ;
    Fun.MyDebug(sql);
         PreparedStatement stmt =con.prepareStatement(sql);
         stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
         stmt.setLong(2, Long.parseLong(w_godina.trim()));
         ResultSet rs = stmt.executeQuery();

     if (rs.next())
      {
        double w_marza     = Fun.myGetDouble(rs,"vri_mar");
        double w_kolcina   = Fun.myGetDouble(rs,"kolicina");
                // Average per unit, rounded to two decimals: 10 units at jmpmarza 1.50 with
                // formula 0, plus 5 units with formula 1, jmpmarza 2.00 and jrabat 0.40, give 15 +
                // 12 = 27 over 15 units, which is 1.80.
                w_result   = Fun.round( w_marza/w_kolcina,2 );

      }
         rs.close();
         stmt.close();

    } catch (Exception e)
      {
      } // end of catch

    return w_result;

  } //  end of    citaj_marzu
//------------------------------------------------------------------------------------

  private String koji_artikli(int p_sifpart)
  {
    // Returns the articles whose latest receipt came from the given partner, as "a , b , c", or an
    // empty string when none match or the query fails.
    String result ="";
   
    try
    {

    // PostgreSQL's DISTINCT ON keeps the first row per article in the stated order, which is the
    // receipt line with the latest t4.datpri, with ties going to the lowest bropri; the partner
    // comes from the joined tprigla_mp row.
    String sql =      "select   distinct on (t4.sifart)   t4.sifart "
                    + ", t5.datpri,  t5.sifpart  " 
                    + " from tprista_mp t4 "
                    + "         left join tprigla_mp t5 " 
                    
                    + "   on  t4.poduzece  = t5.poduzece"
                    + " and   t4.godpri    = t5.godpri"
                    + " and   t4.siftrg  = t5.siftrg " 
                    + " and   t4.bropri = t5.bropri "
                    + " where        t4.poduzece  = ? "
                    + " and  t4.siftrg   between  "+ w_trgod +" and " + w_trgdo
                    + " order by t4.sifart, t4.datpri desc, t4.bropri ";
              // The partner filter is applied only after the DISTINCT ON step, so an article is
              // listed only when its very latest receipt is from p_sifpart, not when some earlier
              // receipt was.
              sql =    " select * from ( " + sql + "  ) t9 where t9.sifpart =" + p_sifpart 
                    + "  order by sifart ";   
       
      Fun.MyDebug("zadnji artikli=" + sql);
      PreparedStatement stmt =con.prepareStatement(sql);
      stmt.setLong(1, Long.parseLong(w_poduzece.trim()));
      ResultSet rs = stmt.executeQuery();
      boolean prvi_prolaz = true;
      // Example: articles 101 and 205 produce "101 , 205"; the first value is written without a
      // leading separator.
      while ( rs.next() ) 
      {
       if ( prvi_prolaz ) 
       {
        result += Fun.myGetInt(rs,"sifart"); 
        prvi_prolaz = false;
       }
       else result  += " , " +Fun.myGetInt(rs,"sifart");
      } // end of while
      Fun.MyDebug("zadnji artikli="+result);
      rs.close();
      stmt.close();

    }
    catch (Exception sqle) {result="";}

  
    return result;
  } // end of koji_artikli
//------------------------------------------------------------------------------------




} // end of class Mp70p071_2
