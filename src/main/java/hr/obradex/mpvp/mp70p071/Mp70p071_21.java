/*
 * Builds a PDF report of stock per supplier from the retail receipt and stock tables, with a
 * column for each supplier's receipt lines whose header still has control status 0. main reads
 * positional arguments and settings from IniXml, opens an A4 document on a temporary file and
 * hands off to Report0. Report0 opens the JDBC connection, runs one combined query and writes one
 * table row per supplier, calling PageHead on the first row and after each page break, and
 * get_neoznacene once per row. The connection stays in the shared field con until main closes it
 * after the document is closed, and the finished file is then passed to Fun.run.
 */
package hr.obradex.mpvp.mp70p071;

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

public class Mp70p071_21 {

    /**
     * Static, so every instance shares one document and writer; main assigns them before Report0,
     * PageHead and the page events use them.
     */
    static Document document = null;
    static PdfWriter writer;

    public String  databaseDirectory = "";
    public String  sNameOfPdf = "";
    public String  acrobatpath = "";
    public String  pdfDirectory = "";
    public String  dbDriver = "";
    public String  dbUrl = "";
    public String  dbUser = "";
    public String  dbPassword = "";
    public String  logoFile = "";
    public String  logoX = "";
    public String  logoY = "";
    public String  logoposX = "";
    public String  logoposY = "";
    public String  logoOfset = "";
    public String fontpath = "";
    public String  potpisfontpath = "";
    /**
     * Numeric form of logoOfset, used by getTableNaslov as the default vertical offset of title
     * tables.
     */
    public float F_logoOfset;
    /**
     * Opened in Report0 and closed by main after the document is closed, so every query helper
     * must run in between.
     */
    public Connection con;
    /**
     * File name prefix for the temporary PDF created in main.
     */
    public String naziv_cjenika = "Kum_dob_zal_";

    public String w_poduzece = "0";
    public String w_nivo = "0";
    public String w_skladiste = "0";
    public String w_trgovina = "0";
    public String w_godina = "0";
    public String w_status = "0";
    public String w_operater = "0";
    public String w_pluod = "0";
    public String w_pludo = "0";
    public int    w_porezod = 0;
    public int    w_porezdo = 0;
    public int    w_rogrod = 0;
    public int    w_rogrdo = 0;
    public String  w_orderby = "";
    public String  w_plu= "";
    public int    w_sifrogr = 0;
    public int    w_sifpor = 0;

    public String w_ddd = "";
    public String w_dday = "";
    public String w_dmonth = "";
    public String w_dyear = "";
    public int    w_trgod= 0;
    public int    w_trgdo= 0;
    public int    w_sifpart= 0;

    public int    w_brojst    = 0;
    public int    w_brojstdo  = 0;

    public String w_nazmje = "";
    public String w_naztrg = "";
    public String w_nazart = "";
    public String w_naziv_kase = "";
    public String  w_barcode   = "";
    public String  w_plu_old   = "";

    public double  w_pstp   = 0;
    public int   wbrojac   = 0;
    public int   ppppp     = 0;

    public int i     = 0;
    public double pom_calc =0;

    public int    w_tekuci_partner = 0;
    public String w_nazpart = "";

    /**
     * Per-run totals of the izn and vri columns, reset to zero in Report0 before the row loop.
     */
    public double sum_ulaz    = 0.00;
    public double sum_zalihe  = 0.00;

    /**
     * Accumulated next to sum_ulaz and sum_zalihe and printed in the total row, but never reset by
     * Report0, only set to zero at construction.
     */
    public double sum1_ulaz    = 0.00;
    public double sum1_zalihe  = 0.00;


    /**
     * Date parts of the start (args[13]) and end (args[14]) dates, filled by Report0 and read by
     * the SQL builders in Report0, citaj_marzu and get_neoznacene.
     */
    String ddd = "";
    String dday = "";
    String dmonth = "";
    String dyear = "";

    String ddd_1 = "";
    String dday_1 = "";
    String dmonth_1 = "";
    String dyear_1 = "";


    public int w_partner = 0;

    /**
     * Instance method despite its name, so a caller must construct the object and pass the full
     * argument array; at least 23 entries are needed, since Report0 reads args[22].
     */
    public void main(String[] args) {

        w_poduzece = args[0];

        w_nivo       = args[1];
        w_skladiste  = args[2];
        w_trgovina   = args[3];
        w_godina     = args[4];
        w_status     = args[5];
        w_operater   = args[6];
        w_pluod      = args[7];
        w_pludo      = args[8];

        w_porezod    = (Integer.parseInt( args[9] ));
        w_porezdo    = (Integer.parseInt( args[10] ));
        w_rogrod     = (Integer.parseInt( args[11] ));
        w_rogrdo     = (Integer.parseInt( args[12] ));

        w_brojst = (Integer.parseInt( args[17] ));
        w_brojstdo = (Integer.parseInt( args[18] ));





        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A") ;
        pdfDirectory         = IniXml.opcije.get("pdfDirectory", "N/A") ;
        acrobatpath          = IniXml.opcije.get("acrobatpath", "N/A") ;

        dbDriver             = IniXml.opcije.get("dbDriver", "N/A") ;
        dbUrl                = IniXml.opcije.get("dbUrl", "N/A") ;
        dbUser               = IniXml.opcije.get("dbUser", "N/A") ;
        dbPassword           = IniXml.opcije.get("dbPassword", "N/A") ;

        fontpath             = IniXml.opcije.get("fontpath", "N/A") ;
        potpisfontpath       = IniXml.opcije.get("potpisfontpath", "N/A") ;

        // Fallback name built from the start article code; it stays in effect only if creating the
        // temporary file below fails.
        sNameOfPdf = pdfDirectory  + naziv_cjenika +  "-"+ args[7].trim() + ".pdf" ;

        File pdffile3 = new File( pdfDirectory );
        File pdffile1 = new File( naziv_cjenika );
        try {
                // createTempFile adds a unique part between the prefix and ".pdf", so repeated
                // runs in the same directory do not overwrite each other's output.
                pdffile1 = File.createTempFile(naziv_cjenika ,".pdf",pdffile3);
                sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
        }


        logoFile      = IniXml.opcije.get("logoFile","N/A") ;
        logoX         = IniXml.opcije.get("logoX","N/A") ;
        logoY         = IniXml.opcije.get("logoY","N/A") ;
        logoposX      = IniXml.opcije.get("logoposX","N/A") ;
        logoposY      = IniXml.opcije.get("logoposY","N/A") ;
        logoOfset     = IniXml.opcije.get("logoOfset","N/A") ;
        // Parsed outside any try block, so a logoOfset value that is not a number ends main before
        // the document is created.
        F_logoOfset   = Float.parseFloat(logoOfset) ;

        try {

            // A4 with 26-point left and right and 25-point top and bottom margins; the footer
            // drawn by MyPageEvents sits inside the bottom area.
            document = new Document( PageSize.A4,26,26,25,25);
            writer =PdfWriter.getInstance(document,new FileOutputStream(sNameOfPdf));

            // Registered before document.open so that onOpenDocument runs and creates the footer
            // font and page-count template.
            MyPageEvents p=new MyPageEvents();
            writer.setPageEvent(p);

            document.addAuthor("Acme Soft d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04");
            document.addSubject(Fun.Convert("Stanje zaliha po dobavljacima sa neiznačenim primkama ") );

            document.open();
            // Report0 catches its own exceptions, so document.close still runs and produces a PDF
            // even when the query fails.
            Report0(args);
            document.close();

            try {

                // con is null here when the connection in Report0 failed; the resulting exception
                // is caught and the file is still handed to Fun.run.
                con.close();

            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            String ppp[] = {sNameOfPdf } ;
            // Receives the generated file path after the document is fully written and closed.
            Fun.run(ppp);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }







    /**
     * Collects per-supplier totals with one SQL statement and lays them out as fixed-width table
     * rows, followed by a total row.
     */
    private void Report0(String[] args) {
        try {

            boolean boProlaz      = true;

            // Repeats the parsing done in main, so Report0 also works on the argument array alone,
            // except for settings such as dbUrl and fontpath that main loads.
            w_poduzece = args[0];

            w_nivo       = args[1];
            w_skladiste  = args[2];
            w_trgovina   = args[3];
            w_godina     = args[4];
            w_status     = args[5];
            w_operater   = args[6];

            w_pluod      = args[7];
            w_pludo      = args[8];

            w_porezod    = (Integer.parseInt( args[9] ));
            w_porezdo    = (Integer.parseInt( args[10] ));
            w_rogrod     = (Integer.parseInt( args[11] ));
            w_rogrdo     = (Integer.parseInt( args[12] ));

            // Local variable that hides the field of the same name; args[20] equal to 1 sorts by
            // supplier name, any other number by supplier code.
            String w_orderby = " order by t9.sifpart ";
            if ( Integer.parseInt( args[20] ) == 1) {
                 w_orderby = " order by t20.nazpart1 " ;
            }


            // Positions are fixed: characters 0–1 give the day, 3–4 the month and 6 onward the
            // year, so the separators at 2 and 5 may be any character. Date.valueOf later needs
            // these to form year-month-day, otherwise it throws and the whole report body is
            // skipped.
            ddd = args[13].trim();
            dday = ddd.substring(0, 2);
            dmonth = ddd.substring(3, 5);
            dyear = ddd.substring(6);

            ddd_1 = args[14].trim();
            dday_1 = ddd_1.substring(0, 2);
            dmonth_1 = ddd_1.substring(3, 5);
            dyear_1 = ddd_1.substring(6);

            w_trgod = (Integer.parseInt( args[15] ));
            w_trgdo = (Integer.parseInt( args[16] ));

            //sifra partnera
            w_sifpart = (Integer.parseInt( args[19] ));



        try {
            String databaseDriverName = dbDriver ;
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(   dbUrl,dbUser,dbPassword);
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }


          // Cp1250 encoding with embedding, so the Croatian letters in names and headings render;
          // fontpath must point to a font file BaseFont can load.
          BaseFont wtimes     = BaseFont.createFont(fontpath,"Cp1250", true);
          Font cour8          = new Font(wtimes,8,Font.NORMAL);
          Font cour8b         = new Font(wtimes,4,Font.BOLD);
          Font cour10         = new Font(wtimes,10,Font.NORMAL);
          Font cour10b        = new Font(wtimes,12,Font.BOLD);


          // Default stock quantity expression: a missing stock row counts as zero.
          String filter_kolzal = " coalesce(t3.kolzal,0) as kolzalz, " ;

          // negative stock quantities are counted as zero
          if (args[22].trim().compareTo("1") == 0 )  {
               // Selected when args[22] is "1": negative stock becomes 0; unlike the default form,
               // a null kolzal is not coalesced here.
               filter_kolzal =  "  case when (t3.kolzal < 0) then 0  else t3.kolzal end as kolzalz , ";
          }


          // The query is built in three layers: two per-supplier subqueries joined with UNION,
          // then an outer query that sums both per supplier. The ten ? placeholders are bound by
          // their textual position, so any edit here must keep the setString order below in step.
          String sql  = " select t5.sifpart,  "
                     +"sum(t5.iznos) as izn , "
                     + " sum( case when (t5.kolicina=0) then 0 "
                     + "       else ((t5.iznos/t5.kolicina) * t5.koef * t5.kolzalz ) end)  as vri "
                     + "from ( select  t1.siftrg, t1.sifpart, "
                     +" t1.sifart, "
                     +" sum(coalesce(t1.kolicina,0) ) as kolicina , "
                     +" sum( coalesce(t1.kolicina,0) * coalesce(t1.jnabvrije,0)* (1 + (coalesce(t1.stopapor,0) / 100))   ) as iznos , "
                     +"sum( coalesce(t1.kolicina,0) * coalesce(t1.jmpvrije,0) ) as mpvrije ,"
                     + filter_kolzal
                     +" coalesce(t3.vrizal,0) as vrizalz, "
                     + " coalesce(t3.kolula,0) as kolulaz , "
                     + " coalesce(t3.vriula,0) as vriulaz , "
                     + "  1 as koef " ;


                    sql += " from  tprista_mp t1  " +
                                "       left join tzalihe_mp t3   on   " +
                                "                 t3.poduzece = t1.poduzece and " +
                                "                 t3.godzal   = t1.godpri   and " +
                                "                 t3.siftrg   = t1.siftrg   and " +
                                "                 t3.sifart   = t1.sifart       " +
                                "       left join tcijene t4   on   " +
                                "                 t4.poduzece = t1.poduzece and " +
                                "                 t4.siftrg   = t1.siftrg   and " +
                                "                 t4.sifart   = t1.sifart       " +
                        " where t1.poduzece = ? "
                        + " and  t1.godpri = ? " ;

          // Lowest supplier code taken into account when no single supplier is asked for; it is
          // read from a setting through the open connection, so it needs con.
          int w_od_sifpart = (Integer.parseInt( Fun.GetCheck(con, w_poduzece,"Mp70p01","OD_PARTNERA").trim() ));

          // A non-zero args[19] limits both branches to that one supplier; zero means every code
          // from w_od_sifpart to 999999.
          if (w_sifpart != 0) {
              sql += " and t1.sifpart = "  +  w_sifpart ;
          } else {
              sql += " and  t1.sifpart   between  " + w_od_sifpart + " and 999999 " ;
          }

          // Store and date bounds are inlined as literals, while the article bounds stay
          // placeholders. The condition on t3.kolula also drops rows with no stock match, because
          // a null kolula fails the comparison.
          sql += " and  t1.siftrg   between  " + w_trgod      + " and " + w_trgdo
              + " and  t1.sifart   between  ? and ? "
              + " and  t3.kolula <> 0 "
              + " and  t1.datpri  between " + "'" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'"
                                    + " and " + "'" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'"
              ;
          // Grouping per store, supplier and article gives one average purchase price per article.
          // For example, 10 units at 5.00 with stopapor 25 give iznos 62.5 and an average of 6.25,
          // so a stock of 4 yields vri 25.00.
          sql += " group by t1.siftrg,t1.sifpart  ,t1.sifart, t3.vrizal"
              + ", t3.kolzal, t3.vriula, t3.kolula " ;
          sql += " order by t1.siftrg,t1.sifpart " ;
          sql += " ) t5 " ;

          // Rolls the per-article rows up to one row per supplier for this branch.
          sql += " group by t5.sifpart  " ;

          // UNION drops rows that are fully identical across the two branches before the outer
          // sum.
          sql += " UNION " ;


            // This is the second branch, for articles with no receipt quantity (kolula = 0). Here
            // izn is priced on the inventory quantity kolinv. Its receipts are those of any year up
            // to the end date, as the inventory came in before the year, and the year comes from
            // the join parameter rather than from t11.godpri.
            sql += " select " ;
            sql += " t15.sifpart, " ;
            sql += " sum( case when (t15.kolicina=0) then 0  else " ;
            sql += " (t15.iznos/t15.kolicina) * t15.kolulaz " ;
            sql += " end) as izn , " ;
            sql += " sum( case when (t15.kolicina=0) then 0  else (t15.iznos/t15.kolicina) * t15.kolzalz " ;
            sql += "  end)  as vri  " ;
            sql += "  from " ;
            sql += "(" ;
            sql += " select " ;
            sql += " t11.siftrg," ;
            sql += " t14.sifpart, " ;
            sql += " t11.sifart, " ;
            sql += " sum(coalesce(t11.kolicina,0) ) as kolicina , " ;
            sql += " sum( coalesce(t11.kolicina,0) * coalesce(t11.jnabvrije,0) *(1 + (coalesce(t11.stopapor,0) / 100))  ) as iznos ," ;
            sql += " sum( coalesce(t11.kolicina,0) * coalesce(t11.jmpvrije,0) ) as mpvrije ," ;

            // Reuses the same stock expression, including the negative-stock choice, with the
            // alias of this branch's stock table.
            sql += filter_kolzal.replace("t3.", "t13.") ;
            sql += " coalesce(t13.vrizal,0) as vrizalz, " ;

            sql += " coalesce(t13.kolinv,0) as kolulaz , " ;
            sql += " coalesce(t13.vriinv,0) as vriulaz , " ;


            sql += " 1 as koef " ;

            sql += " from  tprista_mp t11  " +
                            "       left join tzalihe_mp t13   on   " +
                            "                 t13.poduzece = t11.poduzece and " +
                            "                 t13.godzal   = ?   and " +
                            "                 t13.siftrg   = t11.siftrg   and " +
                            "                 t13.sifart   = t11.sifart       " +
                            "       left join tcijene t14   on   " +
                            "                 t14.poduzece = t11.poduzece and " +
                            "                 t14.siftrg   = t11.siftrg   and " +
                            "                 t14.sifart   = t11.sifart       " ;

            // From here on the placeholder for t13.godzal in the join is already counted, so
            // t11.poduzece is the sixth parameter.
            sql += " where t11.poduzece = ? "  ;

            // In this branch the supplier comes from the price table t14 rather than from the
            // receipt line.
            if (w_sifpart != 0) {
                sql += " and t14.sifpart = "  +  w_sifpart ;
            } else {
                sql += " and  t14.sifpart   between  " + w_od_sifpart + " and 999999 " ;
            }

            sql += " and  t11.siftrg   between  " + w_trgod      + " and " + w_trgdo ;
            sql += " and  t11.sifart   between  ? and ? " ;
            // Complements the kolula <> 0 condition of the first branch, so an article with a
            // stock row falls into one branch only.
            sql += " and  t13.kolula = 0 " ;
            sql += " and  t11.datpri <= ? " ;

            sql += "  group by t11.siftrg,t14.sifpart  ,t11.sifart, t13.vrizal"
                    + ", t13.kolzal, t13.vriinv, t13.kolinv" ;

            sql += " ) t15 " ;
            sql += " group by t15.sifpart " ;


            // Outer query sums both branches per supplier and attaches the supplier name. It
            // leaves out codes that also appear as store codes in ttrgovin, and code 0.
            sql = " select  t9.sifpart,  t20.nazpart1, sum(t9.izn) as izn ,  sum( t9.vri)  as vri    " +
                "from ( "+sql+" )  t9   " +
    " left join tpartner t20   on t20.poduzece = ? and  t20.sifpart  = t9.sifpart " +
    " where   t9.sifpart not in (  select siftrg from ttrgovin ) " +
        " and     t9.sifpart not in ( 0 ) " +
     " group by t9.sifpart , t20.nazpart1 " +
             w_orderby  ;

            // Logs the full SQL text for debugging before any parameter is bound.
            Fun.MyDebug("Mp70p07="+sql);




            // Binding order follows the text: 1 t1.poduzece, 2 t1.godpri, 3-4 the first article
            // range, 5 t13.godzal (in the join, so it comes before the second WHERE), 6
            // t11.poduzece, 7-8 the second article range, 9 the end date, 10 t20.poduzece in the
            // outer join.
            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setString(1, w_poduzece.trim());
            stmt.setString(2, w_godina.trim());
            stmt.setString(3, w_pluod.trim());
            stmt.setString(4, w_pludo.trim());
            stmt.setString(5, w_godina.trim());
            stmt.setString(6, w_poduzece.trim());
            stmt.setString(7, w_pluod.trim());
            stmt.setString(8, w_pludo.trim());
            stmt.setDate(9, Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1));
            stmt.setString(10, w_poduzece.trim());
            ResultSet rs       = stmt.executeQuery();

            // f_cijena3 prints three decimals with grouping separators from the default locale;
            // f_cijena2 is not used below.
            DecimalFormat f_cijena2     = new DecimalFormat("###,##0.00");
            DecimalFormat f_cijena3     = new DecimalFormat("######,##0.000");



          // The first row sits 5 points below the header; after each row the offset turns
          // negative, so later single-row tables are pulled close together.
          float w_ofset = 5;

          w_partner = 0;

              // Reset here so that a second call on the same instance starts its running totals
              // from zero.
              sum_ulaz       = 0.00;
              sum_zalihe     = 0.00;

          i=0;

          Cell  cell = null;

          while (rs.next())
          {


           // The header is drawn only when the first row arrives, so an empty result produces no
           // title block, only the total row.
           if (i==0) {
               PageHead(args);
               i++;
               w_partner      = Fun.myGetInt(rs,"sifpart");
               w_nazpart      = Fun.myGetString(rs,"nazpart1");
           }




            // Each supplier is its own one-row table, which lets fitsPage decide page breaks row
            // by row.
            Table datatable = getTable();
            datatable.setOffset(w_ofset);


            //Sifra
            cell = new Cell(new Phrase( "" + Fun.myGetString(rs,"sifpart")  ,cour10));

            cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
            datatable.addCell(cell);

            //Naziv partnera
            cell = new Cell(new Phrase(  Fun.Convert( Fun.myGetString(rs,"nazpart1"))   .trim(),cour10));
            cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
            datatable.addCell(cell);


            //iznos

            cell = new Cell(new Phrase(f_cijena3.format(  Fun.myGetDouble(rs,"izn") )  ,cour10));
            cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
            datatable.addCell(cell);

            //vrijednost zaliha
            cell = new Cell(new Phrase( f_cijena3.format(  Fun.myGetDouble(rs,"vri")  ),cour10)  );
            cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
            datatable.addCell(cell);

            //neoznačene
            double razlika  =   get_neoznacene(  Fun.myGetInt(rs,"sifpart") );


            // Extra query per supplier: get_neoznacene sums the receipts of the requested year
            // whose header has ctrl_status 0.
            cell = new Cell(new Phrase( f_cijena3.format(  razlika )  ,cour10)  );
            cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
            datatable.addCell(cell);



            // When the row would overflow, a new page gets a fresh header and the row goes back to
            // a 5-point offset instead of the negative one.
            if (!writer.fitsPage(datatable)) {
                    document.newPage();
                    PageHead(args);
                    datatable.setOffset(5);
                }

            document.add(datatable);

             // Both total pairs grow by the same amounts; only sum1_ulaz and sum1_zalihe are
             // printed.
             sum_ulaz   += Fun.myGetDouble(rs,"izn");
             sum_zalihe += Fun.myGetDouble(rs,"vri");

             sum1_ulaz       += Fun.myGetDouble(rs,"izn");
             sum1_zalihe     += Fun.myGetDouble(rs,"vri");

             // Set after the first add, so only the first row keeps the positive offset.
             w_ofset= -7;
          }


            // The total row reuses the five column widths and adds a thin top border; the last
            // column is blank, as no total of unmarked receipts is kept.
            Table datatable = getTable();

            datatable.setOffset(10);

            datatable.setBorderWidth(0.1f);
            datatable.setBorder(Rectangle.TOP);

            //SIFRA
            cell = new Cell(new Phrase("",cour10));
            cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
            datatable.addCell(cell);

            //NAZIV
            cell = new Cell(new Phrase("U K U P N O ",cour10));
            cell.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
            datatable.addCell(cell);


            //IZNOS
            cell = new Cell(new Phrase(f_cijena3.format( sum1_ulaz  ),cour10));
            cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
            datatable.addCell(cell);

            //VRIJEDNOST ZALIHA
            cell = new Cell(new Phrase( f_cijena3.format(  sum1_zalihe  ),cour10) );
            cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
            datatable.addCell(cell);

            //NEIZNACENE PRIMKE
            cell = new Cell(new Phrase(  " " ,cour10) );
            cell.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
            datatable.addCell(cell);


            document.add(datatable);

        // Reached only when no exception occurred earlier; on failure the catch below leaves the
        // result set and statement open.
        rs.close();
        stmt.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


   /**
    * Full-width one-column table whose cells have a bottom border only, for a horizontal rule.
    */
   private Table getTableCrta() throws BadElementException, DocumentException {
        Table datatable = new Table(1);

        datatable.setPadding(1);
        datatable.setSpacing(0);

        float [] headerwidths = {100};
        datatable.setWidths(headerwidths);

        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);

        datatable.setBorder(Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.BOTTOM);
        datatable.setBorderWidth(0.0f);

        datatable.setDefaultRowspan(1);

        return datatable;
    }


   /**
    * Five-column borderless table for data and total rows; its widths match getTableZaglavlje1 so
    * values line up under the header captions.
    */
   private Table getTable() throws BadElementException, DocumentException {
        Table datatable = new Table(5);



        datatable.setPadding(0);
        datatable.setSpacing(1);

        // Relative widths: 15, 30, 15, 15, 15 out of 90, so the name column gets a third of the
        // page width and each other column a sixth.
        float [] headerwidths = {15,30,15,15,15};
        datatable.setWidths(headerwidths);

        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);

        datatable.setBorderWidth(0.0f);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

        datatable.setDefaultRowspan(1);

        return datatable;
    }




   /**
    * One-column borderless table for centred title lines.
    */
   private Table getTableNaslov() throws BadElementException, DocumentException {
        Table datatable = new Table(1);

        datatable.setPadding(1);
        datatable.setSpacing(0);
        // PageHead replaces this offset with 0 or -10 after creating each title table, so in this
        // file F_logoOfset is overridden.
        datatable.setOffset(F_logoOfset);

        float [] headerwidths = {100};
        datatable.setWidths(headerwidths);

        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);

        datatable.setBorderWidth(0.0f);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

        datatable.setDefaultRowspan(1);

        return datatable;
    }

   /**
    * Column header table with top and bottom borders on the table and on each cell, with the same
    * five widths as getTable.
    */
   private Table getTableZaglavlje1() throws BadElementException, DocumentException {
        Table datatable = new Table(5);



        datatable.setPadding(0);
        datatable.setSpacing(2);

        float [] headerwidths = {15,30,15,15,15};
        datatable.setWidths(headerwidths);

        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);

        datatable.setBorderWidth(0.1f);
        datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM) ;

        datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM ) ;

        datatable.setDefaultRowspan(1);

        return datatable;
    }



    /**
     * Writes the title block and column header at the current position; Report0 calls it on the
     * first row and right after each newPage.
     */
    private void PageHead(String[] args) {
        try {



          BaseFont wtimes   = BaseFont.createFont(fontpath,"Cp1250", true);
          Font cour8b         = new Font(wtimes,4,Font.BOLD);
          Font cour10         = new Font(wtimes,10,Font.NORMAL);
          Font cour10b        = new Font(wtimes,10,Font.BOLD);
          Font cour20b        = new Font(wtimes,20,Font.BOLD);


        // Sets w_nazpart from w_tekuci_partner; on the first row Report0 overwrites w_nazpart
        // right after this call.
        citaj_partnera();
        Table tablenaslov = getTableNaslov();
        Cell  cellnaslov = new Cell(new Phrase(Fun.Convert("Stanje zaliha po dobavljačima (zalihe na današnji dan)"  ) ,cour10b));
        cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        // The first title line keeps offset 0, and each following line uses -10 to sit tightly
        // under the one before.
        tablenaslov.setOffset(0);
        document.add(tablenaslov);


        tablenaslov = getTableNaslov();
        cellnaslov = new Cell(new Phrase(Fun.Convert("sa neiznačenim primkama i PDV-om na nabavnu vrijednost"  ) ,cour10b));
        cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
        document.add(tablenaslov);


        tablenaslov = getTableNaslov();
        cellnaslov = new Cell(new Phrase(Fun.Convert("Od trgovine " + args[15].trim() + " do " + args[16].trim()   ) ,cour10));
        cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
        document.add(tablenaslov);

        // Refreshes the store bounds from the arguments each time the header is drawn; Report0 has
        // already parsed them before the query.
        w_trgod = (Integer.parseInt( args[15] ));
        w_trgdo = (Integer.parseInt( args[16] ));

        tablenaslov = getTableNaslov();
        cellnaslov = new Cell(new Phrase(Fun.Convert("Od artikla " + args[7].trim() + " do  " + args[8].trim() ) ,cour10));
        cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
        document.add(tablenaslov);

        // Local copies hiding the fields, split with the same fixed positions as in Report0 and
        // only used to print the date range.
        String ddd = args[13].trim();
        String dday = ddd.substring(0, 2);
        String dmonth = ddd.substring(3, 5);
        String dyear = ddd.substring(6);

        String ddd_1 = args[14].trim();
        String dday_1 = ddd_1.substring(0, 2);
        String dmonth_1 = ddd_1.substring(3, 5);
        String dyear_1 = ddd_1.substring(6);

        tablenaslov = getTableNaslov();
        cellnaslov = new Cell(new Phrase(Fun.Convert("Od datuma  " + dday + "." + dmonth + "." + dyear + "." +  " do  " + dday_1 + "." + dmonth_1 + "." + dyear_1 + "." ) ,cour10));
        cellnaslov.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
        tablenaslov.addCell(cellnaslov);
        tablenaslov.setOffset(-10);
        document.add(tablenaslov);


        // zaglavlje

        Table zagtable1 = getTable();
        Cell  cellz = new Cell(new Phrase( " " ,cour10b));


        zagtable1 = getTableZaglavlje1();

        cellz    = new Cell(new Phrase(" ",cour10b));

        cellz    = new Cell(new Phrase(Fun.Convert("Šifra\n partnera"),cour10b));
        cellz.setHorizontalAlignment(Rectangle.ALIGN_LEFT);
        zagtable1.addCell(cellz);

        cellz    = new Cell(new Phrase( Fun.Convert("Naziv ")  ,cour10b));
        cellz.setHorizontalAlignment(Rectangle.ALIGN_CENTER);
        zagtable1.addCell(cellz);

        cellz    = new Cell(new Phrase( Fun.Convert("Iznos(+PDV)\n ( nabavna vr. )" ) ,cour10b));
        cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
        zagtable1.addCell(cellz);

        cellz    = new Cell(new Phrase(Fun.Convert("Zalihe(+PDV)\n nabavna vr."),cour10b));
        cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
        zagtable1.addCell(cellz);

        cellz    = new Cell(new Phrase(Fun.Convert("Neoznačene\npr.(+PDV)"),cour10b));
        cellz.setHorizontalAlignment(Rectangle.ALIGN_RIGHT);
        zagtable1.addCell(cellz);

        zagtable1.setOffset(0);
        document.add(zagtable1);


      }

      catch (Exception e) {
        e.printStackTrace();
      }


    }

  /**
   * Footer handler: writes a small signature and "Strana n / " on each page and fills in the total
   * page count once the document closes.
   */
  private class MyPageEvents extends PdfPageEventHelper {

    PdfContentByte cb;

    // we will put the final number of pages in a template
    PdfTemplate template;

    // font de pie de página
    BaseFont bf = null;

    public void onOpenDocument(final PdfWriter writer, final Document document){
      try{
        // If font or template creation fails, the exception is swallowed and bf and template stay
        // null.
        bf = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);

        cb = writer.getDirectContent();
        // 50 by 50 points, enough for the page count digits drawn in onCloseDocument.
        template = cb.createTemplate(50, 50);

     }
      catch(DocumentException de){
      }

      catch(IOException ie){
      }
    }


     /**
      * Runs at every page end, so the template is placed on each page before its content exists.
      */
     public void onEndPage(PdfWriter writer, Document document){

       cb.beginText();
       String potpis         = "Acme Soft Systems";

       cb.setFontAndSize(bf, 4);

       // Signature at 4 points, centred at x 24, y 14, near the bottom-left corner.
       cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);


       int pageN = writer.getPageNumber();
       String text = "Strana   "+pageN+"  /  ";


       cb.setFontAndSize(bf, 8);
       // Right-aligned so the text ends at x 534; the template is placed at that same point, so
       // the count follows the slash.
       cb.showTextAligned(PdfContentByte.ALIGN_RIGHT,text, 534, 18, 0);

       cb.endText();
       // Every page shows the same template, so the number written in onCloseDocument appears on
       // all pages.
       cb.addTemplate(template,534, 18);

     }

     /**
      * At close the writer's page number is one past the last page, so subtracting one gives the
      * total; with 3 pages it is 4 - 1 = 3 and the second footer reads "Strana 2 / 3".
      */
     public void onCloseDocument(PdfWriter writer, Document document) {
              template.beginText();
              template.setFontAndSize(bf, 8);
              template.showText(String.valueOf(writer.getPageNumber() - 1));
              template.endText();
     }

  }


  /**
   * Looks up the name of supplier w_tekuci_partner in w_nazpart, with a fallback text when no row
   * is found; the return value is true on every path.
   */
  private boolean citaj_partnera() {

          try {

              // The supplier code is inlined into the text and only the company is a placeholder,
              // so w_tekuci_partner must be set before the call.
              String sql        = "select poduzece, " +
                      "       nazpart1 " +
                      "   from tpartner " +
                      " where poduzece = ? "
                      + " and   sifpart =  "   +  w_tekuci_partner
                      + " order by sifpart";


              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setString(1, w_poduzece.trim());
              ResultSet rs                 = stmt_read.executeQuery();

              // Only the first row is read; sifpart is fixed, so the order by has no effect on
              // which row is chosen.
              if (rs.next()) {


                  try {

                      w_nazpart = rs.getString("nazpart1");

                  } catch (Exception sqle) {
                      w_nazpart = "Nema partnera";

                  }

              } else {
                  w_nazpart = "Nije našao partnera";
              }


              rs.close();
              stmt_read.close();


          } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
          }

          return true;
      }

      /**
       * Reads the name of store w_trgovina, through its partner row, into w_naztrg.
       */
      private boolean citaj_trgovinu() {

          try {
              String sql        = "select t1.poduzece, "
                      + "       t1.siftrg  , "
                      + "       t1.sifpart , "
                      + "       t2.nazpart1 "


                      + "   from ttrgovin t1 ,tpartner t2 "
                      + "where t1.poduzece = ? "
                      + " and   t1.siftrg   = ? "

                      + " and   t1.poduzece = t2.poduzece"
                      + " and   t1.sifpart = t2.sifpart "

                      + " order by 1,2";

              PreparedStatement stmt_read = con.prepareStatement(sql);
              stmt_read.setString(1, w_poduzece.trim());
              stmt_read.setString(2, w_trgovina.trim());
              ResultSet rs                 = stmt_read.executeQuery();

              if (rs.next()) {


                  try {

                      // Keeps the first 35 characters; a shorter name makes substring throw, and
                      // the catch then stores the whole name.
                      w_naztrg = rs.getString(4).substring(0,35);

                  } catch (Exception sqle) {
                      w_naztrg = rs.getString(4);

                  }

              } else {
                  w_naztrg = "Trgovina misteriozno nestala!";
              }


              rs.close();
              stmt_read.close();


          } catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
          }

          return true;
      }


  /**
   * Average margin per unit of article p_sifart over the selected stores, year and date range,
   * rounded to 2 decimals; any exception returns 0.
   */
  private double citaj_marzu( long  p_sifart) {
        double w_result      = 0.00;
         try {

          // For formula 1 the rebate is added to the margin. For example, 10 units with jmpmarza 2
          // and jrabat 0.5 under formula 1 give 25; adding 5 units with jmpmarza 3 under another
          // formula gives 15 more, and 40 / 15 rounds to 2.67.
          String sql = "select    sum(case when (t1.formula=1)            then ((t1.kolicina * t1.jmpmarza ) +(t1.kolicina * t1.jrabat )  )            else ((t1.kolicina * t1.jmpmarza )) end)  as vri_mar "
           +",    sum(t1.kolicina)as  kolicina " +

          " from tprista_mp t1    " +

                  "where t1.poduzece    = ? "
                  + " and   t1.siftrg      between  " + w_trgod
                  + " and " + w_trgdo + " "
                  + " and   t1.godpri      = ? "
                  + " and   t1.sifart =  " + p_sifart
                  + " and   t1.formula <> 8"
                  + " and   t1.mpcije > 0 "
                  + " and   t1.jnabvrije > 0 "
                  + " and   t1.formula     < 9 "
                  + " and   t1.datpri  between " + "'" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'"
                  + " and " + "'" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'";


              Fun.MyDebug(sql);

              PreparedStatement stmt = con.prepareStatement(sql);
              stmt.setString(1, w_poduzece.trim());
              stmt.setString(2, w_godina.trim());

              ResultSet rs = stmt.executeQuery();



              if (rs.next()) {

                  double w_marza   = Fun.myGetDouble(rs, "vri_mar") ;
                  double w_kolcina = Fun.myGetDouble(rs, "kolicina") ;

                  // A zero quantity sum gives a non-finite double here rather than an exception.
                  w_result = Fun.round( w_marza / w_kolcina, 2);
              }

              rs.close();
              stmt.close();

          } catch (Exception e) {
          }

        return w_result;
    }

    /**
     * Purchase value including tax of receipt lines for supplier p_sifpart whose header has
     * ctrl_status 0, in the selected stores, year and dates; any exception yields 0.
     */
    private double get_neoznacene(  int  p_sifpart) {
        double w_result      = 0.00;


        try {
            // Lines are matched to headers by company, store, year and receipt number, and the
            // supplier filter is on the header, not on the line.
            String sql = "select   sum( coalesce(t1.kolicina,0) * coalesce(t1.jnabvrije,0)* (1 + (coalesce(t1.stopapor,0) / 100))   ) as iznos " +
                    " from tprista_mp t1, tprigla_mp t2    " +
                    "where t1.poduzece    = ? "
                    + " and   t1.siftrg      between  " + w_trgod
                    + " and " + w_trgdo + " "
                    + " and   t1.godpri      = ? "
                    + " and   t1.formula <> 8"
                    + " and   t1.mpcije > 0 "
                    + " and   t1.jnabvrije > 0 "
                    + " and   t1.formula     < 9 "
                    + " and   t1.datpri  between " + "'" + Date.valueOf(dyear + "-" + dmonth + "-" + dday) + "'"
                    + " and " + "'" + Date.valueOf(dyear_1 + "-" + dmonth_1 + "-" + dday_1) + "'"

                    + " and   t1.poduzece    = t2.poduzece  "
                    + " and   t1.siftrg      = t2.siftrg    "
                    + " and   t1.godpri      = t2.godpri    "
                    + " and   t1.bropri      = t2.bropri    "
                    + " and   t2.ctrl_status = 0    "
                    + " and   t2.sifpart     =  " + p_sifpart
                    ;

                    Fun.MyDebug("neoznačeni"+sql);

                    PreparedStatement stmt = con.prepareStatement(sql);
                    stmt.setString(1, w_poduzece.trim());
                    stmt.setString(2, w_godina.trim());

                    ResultSet rs = stmt.executeQuery();



              // SUM without group by returns a single row, so this branch is taken even when no
              // lines match.
              if (rs.next()) {

                  w_result = Fun.round( Fun.myGetDouble(rs, "iznos") ,2);
              }

              rs.close();
              stmt.close();

          } catch (Exception e) {
          }

        return w_result;
    }





}
