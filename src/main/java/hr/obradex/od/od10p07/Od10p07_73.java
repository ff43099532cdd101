/*
 * Produces a landscape PDF report titled "REKAPITULACIJA GODIŠNJIH ODMORA", or a
 * semicolon-separated text file instead, with per-worker and per-unit PRAVO, DONOS and monthly
 * I/ST figures read over JDBC. The constructor reads configuration through IniXml and sixteen
 * positional arguments, opens the connection and the PDF, runs Report0, then closes both and opens
 * the PDF only when no text file was requested. Report0 reads processing parameters, builds one
 * grouped SQL query, and walks its rows ordered by unit code, closing a unit whenever the code
 * changes. Row values and running sums are instance fields shared by Report0, PisiRec, UkupnoOJ
 * and PageHead, so the order of their calls matters.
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
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.RFormat;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Logger;

/**
 * One instance serves exactly one report run: the constructor does all the work, and every
 * intermediate value lives in the fields below instead of being passed between methods.
 */
public class Od10p07_73
{

    /**
     * Created and opened in the constructor before Report0 runs; PageHead, UkupnoOJ and the row
     * loop all add content to this same document.
     */
    Document document = null;

    /**
     * Bound to the document before it is opened; PageHead draws the logo on its direct content and
     * the page-fit checks read its vertical position.
     */
    PdfWriter writer;

    // varijable koje pokazuju put do direktorija
    String databaseDirectory = "";

    /**
     * Starts as pdfDirectory plus naziv_liste plus ".pdf" and is replaced by the canonical path of
     * a temporary file when that file can be created.
     */
    String sNameOfPdf = "";

    String acrobatpath = "";

    String pdfDirectory = "";

    String dbDriver = "";

    String dbUrl = "";

    String dbUser = "";

    String dbPassword = "";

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

    String resourcePath = "";

    float F_logoOfset = 0f;

    /**
     * Opened in the constructor and shared by every query method; it stays null if the driver
     * cannot be loaded or the connection fails, and that failure is only printed.
     */
    Connection con;

    // Naziv pdf datoteke
    String naziv_liste = "RekGOPoOj_";

    // Parametri

    String w_poduzece = "0";

    String w_nivo = "0";

    String w_skladiste = "0";

    String w_trgovina = "0";

    String w_godina = "0";

    String w_status = "0";

    String w_operater = "0";

    String w_odbrobrad = "0";

    String w_dobrobrad = "0";

    String w_brobradpr = "0";

    // Baza za obracun GO
    String w_bazaobr = "8,00";

    // OJ nivo obrade
    String w_nivooj = "1";

    // Vrsta sortiranja
    String w_sort = "";

    // Izlazna datoteka
    String w_outFile = "";

    // parametar neiskoristenog prava
    String w_pravo = "";

    // parametar sintetike
    String w_sintetika = "";

    // Znak razdvajanja
    String CRLF = System.getProperty("line.separator");

    /**
     * True when args[13] is non-empty; Report0 then writes rows to that file instead of building
     * the PDF body, and the finished PDF is not opened.
     */
    boolean boutfile = false;

    // Obrada od
    // mjesec
    int w_mjeobrod = 0;

    // godina
    int w_godobrod = 0;

    // Obrada do
    // mjesec
    int w_mjeobrdo = 0;

    // godina
    int w_godobrdo = 0;

    // Obrada obracuna prava
    // mjesec
    int w_mjeobrpr = 0;

    // godina
    int w_godobrpr = 0;

    // int stringi

    int i_odbrobrad = 0;

    int i_dobrobrad = 0;

    int i_brobradpr = 0;

    /**
     * Set in Report0 to the last day of the start processing's month and year.
     */
    Date d_oddatum = null;

    Date d_dodatum = null;

    /**
     * Divisor applied to every summed amount from the query; with 8, a summed value of 160 becomes
     * 20.
     */
    double d_bazaobr = 0;

    // OJ nivo obrade
    int i_nivooj = 0;

    // Vrsta sortiranja
    int i_sort = 0;

    // parametar neiskoristenog prava
    boolean b_pravo = false;

    // parametar sintetike
    boolean b_sintetika = false;

    // pomocne varijable

    String w_oddatum = "";

    String w_dodatum = ""; // ZAVRSNI datum obrade

    String stdateFormat = "dd.MM.yyyy";

    String dateFormat = "dd/MM/yyyy";

    // parametri partnera
    long w_sifpart = 0;

    long w_matbroj = 0;

    String w_nazpart1 = "";

    String w_nazpart2 = "";

    String w_ulpart = "";

    int w_sifmje = 0;

    String w_mjepart = "";

    String w_pdvbroj = "";

    // OSTALE VARIJABLE
    // brojac str
    int brstr = 0;

    int redbr = 0;

    // podaci o ojedinicema
    int o_siforgj = 0;

    /**
     * Unit code of the row being read; Report0 and PisiRec compare it with o_siforgj, the unit
     * whose rows are being collected, to detect when a new unit begins.
     */
    int siforgj = 0;

    String nazorgj = "";

    // podaci o radnicima

    int sifrad = 0;

    String prezime = "";

    String ime = "";

    /**
     * Used as the worker's PRAVO whenever the summed pravo column of the query is zero.
     */
    double danago = 0;

    double donosp = 0;

    double donoss = 0;

    /**
     * Raw summed pravo value of the row before division by d_bazaobr.
     */
    double pravost = 0;

    double donos = 0;

    double pravo = 0;

    /**
     * Monthly usage of the current row after division and rounding; index 0 holds month 1 and
     * index 11 holds month 12.
     */
    double[] im = new double[12];

    // sume

    double u_pravo = 0;

    /**
     * Per-unit sums; Report0 resets them when a new unit begins, while the s_ sums below keep
     * growing for the whole run.
     */
    double u_donos = 0;

    double[] u_im = new double[12];

    // sume grupe

    double s_pravo = 0;

    double s_donos = 0;

    /**
     * Grand totals over all rows; UkupnoOJ prints them only when called with sve set.
     */
    double[] s_im = new double[12];

    // POMOCNE VARIJABLE

    String[] mjeseci = { "sij.", "vlj.", "o\u017eu.", "tra.", "svi.", "lip.",
            "srp.", "kol.", "ruj.", "lis.", "stu.", "pro." };

    static final Logger logger = Logger.getLogger("hr.obradex.od.od10p07_73");

    // Glavna funkcija
    public Od10p07_73(String[] args) throws BMException
    {
        // A failed configuration load is only printed, so execution continues into the option
        // reads below.
        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        // The second argument of each lookup is the value used when the option is not configured.
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "undef");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "undef");
        acrobatpath = IniXml.opcije.get("acrobatpath", "undef");
        dbDriver = IniXml.opcije.get("dbDriver", "undef");
        dbUrl = IniXml.opcije.get("dbUrl", "undef");
        dbUser = IniXml.opcije.get("dbUser", "undef");
        dbPassword = IniXml.opcije.get("dbPassword", "undef");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        resourcePath = IniXml.opcije.get("resourcePath", "resources/");
        fontpath = IniXml.opcije.get("fontpath", "");
        fontpathb = IniXml.opcije.get("fontpathb", "");
        logoFile = IniXml.opcije.get("logoFile", "undef");
        logoX = IniXml.opcije.get("logoX", "undef");
        logoY = IniXml.opcije.get("logoY", "undef");
        logoposX = IniXml.opcije.get("logoposX", "undef");
        logoposY = IniXml.opcije.get("logoposY", "undef");
        logoposXr = IniXml.opcije.get("logoposXr", "undef");
        logoposYr = IniXml.opcije.get("logoposYr", "undef");
        logoOfset = IniXml.opcije.get("logoOfset", "undef");

        // Provisional file name; the temporary file created below normally replaces it.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

        // Arguments are positional; fewer than sixteen makes this block throw
        // ArrayIndexOutOfBoundsException before any connection is opened.
        w_poduzece = args[0];
        w_nivo = args[1];

        w_skladiste = args[2];
        w_trgovina = args[3];

        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];

        w_odbrobrad = args[7];

        w_dobrobrad = args[8];

        w_brobradpr = args[9];

        w_bazaobr = args[10];

        w_nivooj = args[11];

        w_sort = args[12];

        // Izlazna datoteka
        w_outFile = args[13];

        // Any non-empty value selects text-file output.
        if (w_outFile.compareTo("") != 0)
            boutfile = true;

        // obrada neiskoristenog prava
        w_pravo = args[14];
        // Only the exact string "1" enables the flag; any other value leaves it false.
        if (w_pravo.compareTo("1") == 0)
            b_pravo = true;

        // sintetika
        w_sintetika = args[15];
        if (w_sintetika.compareTo("1") == 0)
            b_sintetika = true;

        // string u int
        i_odbrobrad = Fun.Str2Int(w_odbrobrad);

        // End processing number, used both in CitajParametre and as the upper bound of the usage
        // branch of the main query.
        i_dobrobrad = Fun.Str2Int(w_dobrobrad);

        i_brobradpr = Fun.Str2Int(w_brobradpr);

        // double
        d_bazaobr = MyDouble.parseDouble(w_bazaobr);

        // OJ nivo obrade
        i_nivooj = Fun.Str2Int(w_nivooj);

        // Vrsta sortiranja
        i_sort = Fun.Str2Int(w_sort);

        // dorada imena datoteke

        File pdffile3 = new File(pdfDirectory);

        // Fallback File object; it is replaced by the temporary file when creation succeeds.
        File pdffile1 = new File(naziv_liste);
        try {

            // createTempFile inserts a generated unique part between the prefix and ".pdf" inside
            // pdfDirectory, so repeated runs do not overwrite each other; on failure the
            // provisional sNameOfPdf is kept.
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        try
        {
            try
            {
                String databaseDriverName = dbDriver;
                // Loads the configured JDBC driver class by name so DriverManager can find it for
                // dbUrl.
                Class.forName(databaseDriverName).newInstance();

                // Any failure here leaves con null; the query methods then fail and the report
                // surfaces as an error instead of stopping here.
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
            } catch (Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }
            // procitaj koji je logo
            citaj_logo();
            // A logo offset that cannot be parsed leaves F_logoOfset at 0.
            try { F_logoOfset = Float.parseFloat(logoOfset); } catch (Exception e) { e.printStackTrace(); }
            // A4 rotated to landscape, with 26-point left and right margins and 25-point top and
            // bottom margins.
            document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);
            // The writer must exist before open and before Report0, because PageHead draws through
            // writer.getDirectContent.
            writer = PdfWriter.getInstance(document, new FileOutputStream(
                    sNameOfPdf));
            document.addAuthor("Primjer Soft d.o.o.");
            document.addCreator("OD java ver. 1.00");
            document.addSubject("Rekapitulacija GO po OJ");
            // Opening must precede every document.add made by Report0, PageHead and UkupnoOJ.
            document.open();

            // Ispis
            Report0();

            // Closing writes the PDF out; in text-file mode Report0 still adds a header page so
            // the document has content when it is closed.
            document.close();

            try
            {
                con.close();
            } catch (Exception sqle)
            {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // The PDF is opened only in PDF mode; in text-file mode the caller uses the written
            // file.
            if (!boutfile)
            {
                // otvori pdf
                String[] ppp =
                { sNameOfPdf };
                Fun.run(ppp);
            }

        } catch (BMException ep)
        {
            // Errors while closing are ignored so the original message is the one rethrown.
            try { con.close(); } catch (Exception e1) {}
            throw new BMException(ep.getMessage());
        } catch (Exception e)
        {
            // Any other failure is only printed, and the constructor returns normally.
            e.printStackTrace();

        }
    } // kraj konstruktora

    // Ispis rekapitulacije

    private void Report0() throws BMException
    {

        // Every failure inside the report, including an empty result, leaves this method as a
        // BMException carrying the message.
        try
        {
            // Running balance for the current worker row, shown in each month's ST column.
            double stanje = 0;

            // citaj parametre
            CitajParametre();

            // Generisanje datuma oddatum i dodatum - potrebni za ispis
            d_oddatum = new Date();
            // Both dates are filled from the calendar below; only their formatted strings are
            // kept.
            d_dodatum = new Date();

            GregorianCalendar datum = new GregorianCalendar();

            // Postavi za odd
            datum.set(GregorianCalendar.DAY_OF_MONTH, 1);
            // Day 1 is set before the month so changing the month cannot roll into the next month;
            // Calendar months are zero-based, hence minus 1, and the day is then raised to that
            // month's actual last day, e.g. day 29 for February of a leap year.
            datum.set(GregorianCalendar.MONTH, w_mjeobrod - 1);
            datum.set(GregorianCalendar.YEAR, w_godobrod);
            datum.set(GregorianCalendar.DAY_OF_MONTH, datum
                    .getActualMaximum(GregorianCalendar.DAY_OF_MONTH));
            // Copies the computed instant into the existing Date object.
            d_oddatum.setTime(datum.getTimeInMillis());

            // postavi za do
            datum.set(GregorianCalendar.DAY_OF_MONTH, 1);
            // Same steps as for the start date, applied to the end processing's month and year.
            datum.set(GregorianCalendar.MONTH, w_mjeobrdo - 1);
            datum.set(GregorianCalendar.YEAR, w_godobrdo);
            datum.set(GregorianCalendar.DAY_OF_MONTH, datum
                    .getActualMaximum(GregorianCalendar.DAY_OF_MONTH));
            d_dodatum.setTime(datum.getTimeInMillis());

            // Both dates are formatted with the configured dateFormat.
            w_oddatum = Fun.FormatDate(d_oddatum, dateFormat);
            w_dodatum = Fun.FormatDate(d_dodatum, dateFormat);

            // Numeric processing numbers are concatenated into the text, while company and year go
            // through placeholders collected in sqlParams.
            String strsql = "";

            // vrijednosti parametara upita redom
            List<String> sqlParams = new ArrayList<String>();

            // Inner union ts yields four kinds of rows, each filling one measure with the others
            // zero: one row per worker from tpresat for processing i_odbrobrad with szpr 20
            // (donosp, distinct on keeps the first row per sifrad in the given order); summed
            // brsat with szpr 20 for i_odbrobrad (donoss) and for i_brobradpr (pravo); and summed
            // brsat with szpr 10 for processings up to i_dobrobrad, except those two, in year
            // w_godina (iskoristeno per mjeobr). The outer select groups per unit and worker and
            // pivots iskoristeno into im01 to im12.
            strsql = "SELECT   coalesce(t8.siforgj,0)  as siforgj,"
                    + "    coalesce(t8.nazorgj,'') as nazorgj,"
                    + "    ts.sifrad,"
                    + "    t4.prezime,"
                    + "    t4.ime,"
                    + "    t4.danago,"
                    + "    sum(ts.donosp) as donosp,"
                    + "    sum(ts.donoss) as donoss,"
                    + "    sum(ts.pravo) as pravo,"
                    + "    sum(coalesce(case when ts.mjeobr=1  then ts.iskoristeno else 0 end, 0)) as im01,"
                    + "    sum(coalesce(case when ts.mjeobr=2  then ts.iskoristeno else 0 end, 0)) as im02,"
                    + "    sum(coalesce(case when ts.mjeobr=3  then ts.iskoristeno else 0 end, 0)) as im03,"
                    + "    sum(coalesce(case when ts.mjeobr=4  then ts.iskoristeno else 0 end, 0)) as im04,"
                    + "    sum(coalesce(case when ts.mjeobr=5  then ts.iskoristeno else 0 end, 0)) as im05,"
                    + "    sum(coalesce(case when ts.mjeobr=6  then ts.iskoristeno else 0 end, 0)) as im06,"
                    + "    sum(coalesce(case when ts.mjeobr=7  then ts.iskoristeno else 0 end, 0)) as im07,"
                    + "    sum(coalesce(case when ts.mjeobr=8  then ts.iskoristeno else 0 end, 0)) as im08,"
                    + "    sum(coalesce(case when ts.mjeobr=9  then ts.iskoristeno else 0 end, 0)) as im09,"
                    + "    sum(coalesce(case when ts.mjeobr=10 then ts.iskoristeno else 0 end, 0)) as im10,"
                    + "    sum(coalesce(case when ts.mjeobr=11 then ts.iskoristeno else 0 end, 0)) as im11,"
                    + "    sum(coalesce(case when ts.mjeobr=12 then ts.iskoristeno else 0 end, 0)) as im12"
                    + "   from"
                    + "  ("
                    +

                    "   (SELECT"
                    + "      distinct on (t1.sifrad)"
                    + "       t1.sifrad,"
                    + "       t1.brobrad,"
                    + "       t2.mjeobr,"
                    + "       coalesce(t1.stanjes,0) as donosp,"
                    + "       0 as donoss,"
                    + "       0 as pravo,"
                    + "       0 as iskoristeno"
                    + "     FROM tpresat t1 left join tparmobr t2 ON"
                    + "            t2.poduzece=t1.poduzece AND "
                    + "         t2.brobrad=t1.brobrad"
                    + "     WHERE t1.poduzece= ?"
                    + "    AND t1.brobrad  = "
                    + i_odbrobrad
                    + "    AND t1.szpr=20  "
                    + "   ORDER BY   "
                    + "     t1.sifrad,  "
                    + "     t1.brobrad desc )  "
                    + " UNION ALL  "

                    + "  (SELECT "
                    + "     t1.sifrad,  "
                    + "     t1.brobrad,  "
                    + "     t3.mjeobr,  "
                    + "     0 as donosp,  "
                    + "     sum(case when t2.szpr=20 then coalesce(t1.brsat,0) else 0 end) as donoss,  "
                    + "     0 as pravo,  "
                    + "     0 as iskoristeno  "
                    + "   FROM tradsat t1 LEFT JOIN tvrsat t2 ON "
                    + "          t2.poduzece=t1.poduzece AND "
                    + "          t2.sifvrsat=t1.sifvrsat  "
                    + "       LEFT JOIN tparmobr t3 ON  "
                    + "          t3.poduzece=t1.poduzece AND "
                    + "          t3.brobrad=t1.brobrad  "
                    + "   WHERE t1.poduzece= ?"
                    + "    AND t1.brobrad  = "
                    + i_odbrobrad
                    + "   GROUP BY 1,2,3  "
                    + "   ORDER BY 1)  "
                    + " UNION ALL  "
                    + "  (SELECT "
                    + "    t1.sifrad,  "
                    + "    t1.brobrad,  "
                    + "    t3.mjeobr,  "
                    + "    0 as donosp,  "
                    + "    0 as donoss,  "
                    + "    sum(case when t2.szpr=20 then coalesce(t1.brsat,0) else 0 end) as pravo,  "
                    + "    0 as iskoristeno  "
                    + "  FROM tradsat t1 LEFT JOIN tvrsat t2 ON "
                    + "         t2.poduzece=t1.poduzece AND "
                    + "         t2.sifvrsat=t1.sifvrsat  "
                    + "      LEFT JOIN tparmobr t3 ON  "
                    + "         t3.poduzece=t1.poduzece and  "
                    + "         t3.brobrad=t1.brobrad  "
                    + "  WHERE t1.poduzece=?"
                    + "   AND t1.brobrad  ="
                    + i_brobradpr
                    + "  GROUP BY 1,2,3  "
                    + "  ORDER BY 1)  "
                    + " UNION ALL  "
                    + "  (SELECT "
                    + "    t1.sifrad,  "
                    + "    t1.brobrad,  "
                    + "    t3.mjeobr,  "
                    + "    0 as donosp,  "
                    + "    0 as donoss,  "
                    + "    0 as pravo,  "
                    + "    sum(case when t2.szpr=10 then coalesce(t1.brsat,0) else 0 end) as iskoristeno  "
                    + "  FROM tradsat t1 LEFT JOIN tvrsat t2  ON "
                    + "          t2.poduzece=t1.poduzece AND "
                    + "          t2.sifvrsat=t1.sifvrsat  "
                    + "      LEFT JOIN tparmobr t3 ON  "
                    + "          t3.poduzece=t1.poduzece and  "
                    + "          t3.brobrad=t1.brobrad  "
                    + "  WHERE t1.poduzece=?"
                    + "   AND t1.brobrad <="
                    + i_dobrobrad + "   AND t1.brobrad <>"
                    + i_odbrobrad + "   AND t1.brobrad <>" + i_brobradpr +

                    "   AND t3.godobr   =?" + "  GROUP BY 1,2,3  " +

                    "  ORDER BY 1)  " + " )" +

                    // Spajanje radnika
                    " ts LEFT JOIN tradniko t4 ON " + "       t4.poduzece="
                    + "?" + "   AND t4.sifrad  =ts.sifrad ";

            // Placeholders are bound in text order: the four branch company filters, then the
            // godobr year of the usage branch, then the company of the worker join; the unit joins
            // appended below each add one more company value.
            for (int i = 0; i < 4; i++)
                sqlParams.add(w_poduzece);
            sqlParams.add(w_godina);
            sqlParams.add(w_poduzece);

            // Alias number of the first unit join; with i_nivooj 1 it is t6. The SELECT reads t8,
            // and the chain below always ends at t8 only when i_nivooj is between 0 and 3.
            int mz = i_nivooj + 5;

            // Level of the first unit joined, matched against the worker's mjezad.
            int no = 50;
            // First unit join: the torgjed row at level no whose siforgj equals the worker's
            // mjezad.
            strsql += " LEFT JOIN torgjed t" + mz + "   ON " + "t" + mz
                    + ".poduzece=?" + "  AND t" + mz + ".nivoorg="
                    + no + "  AND t" + mz + ".siforgj=t4.mjezad ";
            sqlParams.add(w_poduzece);

            // Adds 3 minus i_nivooj further joins, each one level lower by 10 and reached through
            // the vlasnik of the previous alias; e.g. i_nivooj 1 gives t6 at 50, t7 at 40 and t8
            // at 30, so siforgj in the result is the unit three steps up.
            for (int i = 0; i < 3 - i_nivooj; i++)
            {
                mz++;

                no = no - 10;
                strsql += " LEFT JOIN torgjed t" + mz + "   ON " + "t" + mz
                        + ".poduzece=?" + "  AND t" + mz
                        + ".nivoorg=" + no + "  AND t" + mz + ".siforgj=t"
                        + (mz - 1) + ".vlasnik ";
                // One company value per added join keeps sqlParams aligned with the placeholders.
                sqlParams.add(w_poduzece);
            }

            // sljedeci dio sql upita
            strsql += "GROUP BY 1,2,3,4,5,6 HAVING" +

            "   t4.danago <> 0 OR" + "   sum(ts.donosp) <> 0 OR"
                    + "   sum(ts.donoss) <> 0 OR"
                    + "   sum(ts.pravo) <> 0 OR"

                    + "   sum(coalesce(case when ts.mjeobr=1  then ts.iskoristeno else 0 end, 0)) <> 0 OR"
                    + "   sum(coalesce(case when ts.mjeobr=2  then ts.iskoristeno else 0 end, 0)) <> 0 OR"
                    + "   sum(coalesce(case when ts.mjeobr=3  then ts.iskoristeno else 0 end, 0)) <> 0 OR"
                    + "   sum(coalesce(case when ts.mjeobr=4  then ts.iskoristeno else 0 end, 0)) <> 0 OR"
                    + "   sum(coalesce(case when ts.mjeobr=5  then ts.iskoristeno else 0 end, 0)) <> 0 OR"
                    + "   sum(coalesce(case when ts.mjeobr=6  then ts.iskoristeno else 0 end, 0)) <> 0 OR"
                    + "   sum(coalesce(case when ts.mjeobr=7  then ts.iskoristeno else 0 end, 0)) <> 0 OR"
                    + "   sum(coalesce(case when ts.mjeobr=8  then ts.iskoristeno else 0 end, 0)) <> 0 OR"
                    + "   sum(coalesce(case when ts.mjeobr=9  then ts.iskoristeno else 0 end, 0)) <> 0 OR"
                    + "   sum(coalesce(case when ts.mjeobr=10 then ts.iskoristeno else 0 end, 0)) <> 0 OR"
                    + "   sum(coalesce(case when ts.mjeobr=11 then ts.iskoristeno else 0 end, 0)) <> 0 OR"
                    + "   sum(coalesce(case when ts.mjeobr=12 then ts.iskoristeno else 0 end, 0)) <> 0 "
                    + "   ORDER BY 1,";

            // ORDER BY starts with the unit code, which the loop below relies on to see each
            // unit's rows together. Mode 0 then orders by worker code, 1 by surname and name, any
            // other value by the computed balance descending: pravo/8 (or danago) plus donosp/8
            // (or donoss/8) minus the twelve monthly usages/8, e.g. 160, 40 and 80 give 20 + 5 -
            // 10 = 15.
            if (i_sort == 0)
                strsql += "3";
            else if (i_sort == 1)
                strsql += "4,5";
            else
                strsql += " (case when sum(coalesce(ts.pravo,0))<>0 then sum(coalesce(ts.pravo,0))/8 else t4.danago end + "
                        + "  case when sum(coalesce(ts.donosp,0)) <> 0 then sum(coalesce(ts.donosp,0))/8 else "
                        + "            sum(coalesce(ts.donoss,0))/8 end - "
                        + "  sum(coalesce(case when ts.mjeobr=1  then ts.iskoristeno/8 else 0 end, 0)) - "
                        + "  sum(coalesce(case when ts.mjeobr=2  then ts.iskoristeno/8 else 0 end, 0)) - "
                        + "  sum(coalesce(case when ts.mjeobr=3  then ts.iskoristeno/8 else 0 end, 0)) - "
                        + "  sum(coalesce(case when ts.mjeobr=4  then ts.iskoristeno/8 else 0 end, 0)) - "
                        + "  sum(coalesce(case when ts.mjeobr=5  then ts.iskoristeno/8 else 0 end, 0)) - "
                        + "  sum(coalesce(case when ts.mjeobr=6  then ts.iskoristeno/8 else 0 end, 0)) - "
                        + "  sum(coalesce(case when ts.mjeobr=7  then ts.iskoristeno/8 else 0 end, 0)) - "
                        + "  sum(coalesce(case when ts.mjeobr=8  then ts.iskoristeno/8 else 0 end, 0)) - "
                        + "  sum(coalesce(case when ts.mjeobr=9  then ts.iskoristeno/8 else 0 end, 0)) - "
                        + "  sum(coalesce(case when ts.mjeobr=10 then ts.iskoristeno/8 else 0 end, 0)) - "
                        + "  sum(coalesce(case when ts.mjeobr=11 then ts.iskoristeno/8 else 0 end, 0)) - "
                        + "  sum(coalesce(case when ts.mjeobr=12 then ts.iskoristeno/8 else 0 end, 0))"
                        + " ) desc";

            // Statement:
            PreparedStatement stmt = con.prepareStatement(strsql,
                    ResultSet.TYPE_SCROLL_INSENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            // Every collected value, including the year, is bound through setNumeric.
            for (int i = 0; i < sqlParams.size(); i++)
                setNumeric(stmt, i + 1, sqlParams.get(i));
            // The scroll-insensitive result set allows the first row to be read here and the
            // cursor to be moved back with beforeFirst before the real pass.
            ResultSet rs = stmt.executeQuery();

            // Ako nema nista u upitu baci gresku
            if (!rs.next())
                throw new BMException("Ne postoje podaci za zadane uvjete.");

            // siforgj
            siforgj = o_siforgj = Fun.myGetInt(rs, "siforgj");
            // The first row's unit seeds o_siforgj and nazorgj, so the first page header shows
            // that unit and the first row does not count as a unit change.
            nazorgj = Fun.myGetString(rs, "nazorgj").trim();

            // pozivi vezani za ispis
            rs.beforeFirst();

            // Text-file branch: writes the file and returns without building the PDF table body.
            if (boutfile)
            {
                // Postavke datoteke
                DataOutputStream outstream = new DataOutputStream(
                        new FileOutputStream(w_outFile));

                // Header line; in sintetika mode the three worker columns are left out, matching
                // what PisiRec writes, and the DONOS heading uses the year number minus 1.
                String rec = "\"OJ\";\"Naziv oj\";"
                        + (b_sintetika ? ""
                                : "\"\u0160ifra radnika\";\"Prezime\";\"Ime\";")
                        + "\"Pravo u "
                        + w_godina
                        + "\";"
                        + "\"Donos iz "
                        + (Fun.Str2Int(w_godina) - 1)
                        + "\";"
                        + "\"Iskori\u0161teno u 1 mj\";"
                        + "\"2 mj\";"
                        + "\"3 mj\";"
                        + "\"4 mj\";"
                        + "\"5 mj\";"
                        + "\"6 mj\";"
                        + "\"7 mj\";"
                        + "\"8 mj\";"
                        + "\"9 mj\";"
                        + "\"10 mj\";"
                        + "\"11 mj\";" + "\"12 mj\"" + CRLF;

                // upisi zaglavlje
                outstream.write(rec.getBytes());

                // PisiRec accumulates into these sums, so they start from zero before the first
                // row.
                u_donos = 0;
                u_pravo = 0;
                s_donos = 0;
                s_pravo = 0;

                // Postavi da su sume 0
                for (int i = 0; i < 12; i++)
                    im[i] = u_im[i] = s_im[i] = 0;

                // Each row is handed to PisiRec, which writes one line per worker, or in sintetika
                // mode one line per finished unit.
                while (rs.next())
                {
                    // ispis sadrzaja datoteke
                    PisiRec(rs, outstream);
                }

                // In sintetika mode a unit's line is written only when a row of the next unit
                // arrives, so a final call with null writes the last unit.
                if (b_sintetika)
                {
                    PisiRec(null, outstream);
                }

                // Zatvori stream
                outstream.close();

                // zatvaranje resursa

                rs.close();
                stmt.close();

                // Adds the header page to the PDF so the document has content when the constructor
                // closes it.
                PageHead();
                document.newPage();

                return;
            }
            // Citaj podatke o poduzecu
            CitajPoduzece();

            // Ispisi partnera
            CitajPartnera();

            // prigodom prvog ispisa izvedi pageheader
            PageHead();

            // Built lazily inside the loop and set back to null after each unit's table is added.
            PdfPTable datatable = null;

            PdfPCell cell = null;

            // Font from the configured path, Cp1250 encoding and embedded, used for detail rows.
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

            Font timesdet = new Font(wtimes, 8f, Font.NORMAL);
            // Whole numbers without grouping; DecimalFormat rounds half-even, so 12.6 prints as
            // "13".
            DecimalFormat fiznos = new DecimalFormat("####0");
            // postavi brojac strana
            brstr = 0;

            // redni broj radnika
            redbr = 0;

            // postavi u nula
            for (int i = 0; i < 12; i++)
                im[i] = u_im[i] = s_im[i] = 0;

            // Second pass over the rows, all of which are in unit-code order.
            while (rs.next())
            {

                // Uzmi sifra ojedinice
                siforgj = Fun.myGetInt(rs, "siforgj");

                // Je li to nova ojedinica
                if (siforgj != o_siforgj)
                {
                    // Prije rada sa novom OJ ispisi sumu obradjene OJ

                    // Ispisi sumu ukupno
                    UkupnoOJ(datatable, false);

                    // Starts a new page with its header when the table plus an 8-point reserve
                    // would end below the bottom margin.
                    if ((writer.getVerticalPosition(true) - datatable
                            .getTotalHeight() - 8) < document.bottom())
                    {
                        document.newPage();

                        PageHead();
                    }
                    document.add(datatable);
                    datatable = null;

                    // In detail mode every unit starts on its own page; in sintetika mode unit
                    // lines continue on the same page.
                    if (!b_sintetika)
                        document.newPage();

                    o_siforgj = siforgj;
                    // The new unit's name is read before PageHead so the header shows it.
                    nazorgj = Fun.myGetString(rs, "nazorgj").trim();

                    if (!b_sintetika)
                        PageHead();

                    // Postavi za drugu ojedinicu sume na nula
                    for (int i = 0; i < 12; i++)
                        u_im[i] = 0;
                    // Only the per-unit sums restart; the s_ grand totals keep growing.
                    u_pravo = 0;
                    u_donos = 0;

                    if (!b_sintetika)
                        redbr = 0;
                }

                // AKO treba napravi tabelu
                if (datatable == null)
                    // napravi novu tabelu
                    datatable = getPTable();

                // Workers are numbered only in detail mode; in sintetika mode UkupnoOJ counts
                // units instead.
                if (!b_sintetika)
                    redbr++;

                // radnici
                sifrad = Fun.myGetInt(rs, "sifrad");
                prezime = Fun.myGetString(rs, "prezime").trim();
                ime = Fun.myGetString(rs, "ime").trim();

                danago = Fun.myGetDouble(rs, "danago");
                donosp = Fun.myGetDouble(rs, "donosp");
                donoss = Fun.myGetDouble(rs, "donoss");
                pravost = Fun.myGetDouble(rs, "pravo");

                // Summed pravo divided by the base wins over danago, e.g. 180 with base 8 gives
                // 22.5 before Fun.round to 0 decimals; danago is used as it stands when the sum is
                // zero.
                if (pravost != 0)
                    pravo = Fun.round(pravost / d_bazaobr, 0);
                else
                    pravo = danago;

                // The tpresat value donosp is preferred; the tradsat sum donoss is used only when
                // donosp is zero.
                if (donosp != 0)
                    donos = donosp;
                else
                    donos = donoss;

                // DONOS is divided by the same base and rounded to whole numbers.
                donos = Fun.round(donos / d_bazaobr, 0);

                im[0] = Fun.myGetDouble(rs, "im01");
                im[1] = Fun.myGetDouble(rs, "im02");
                im[2] = Fun.myGetDouble(rs, "im03");
                im[3] = Fun.myGetDouble(rs, "im04");
                im[4] = Fun.myGetDouble(rs, "im05");
                im[5] = Fun.myGetDouble(rs, "im06");
                im[6] = Fun.myGetDouble(rs, "im07");
                im[7] = Fun.myGetDouble(rs, "im08");
                im[8] = Fun.myGetDouble(rs, "im09");
                im[9] = Fun.myGetDouble(rs, "im10");
                im[10] = Fun.myGetDouble(rs, "im11");
                im[11] = Fun.myGetDouble(rs, "im12");

                for (int i = 0; i < 12; i++)
                {
                    // Monthly usage keeps two decimals and feeds both the unit sums and the grand
                    // totals.
                    im[i] = Fun.round(im[i] / d_bazaobr, 2);
                    u_im[i] += im[i];
                    s_im[i] += im[i];
                }

                // Iskoristeno prije pocetne obrade vrati u donos
                if (w_godobrod == w_godobrdo)
                    for (int i = 0; i < w_mjeobrod; i++)
                        donos += im[i];

                // By this point, when start and end processings share a year, the usage of months
                // 1 through w_mjeobrod has been added back into donos, e.g. a start month of 3
                // adds im[0] to im[2]; the sums then take the adjusted value.
                u_donos += donos;
                u_pravo += pravo;
                s_donos += donos;
                s_pravo += pravo;

                // Detail mode only: each worker gets a table row; in sintetika mode rows only feed
                // the sums.
                if (!b_sintetika)
                {
                    // dodaj red
                    // nafiluj tabelu i ispisi tabelu

                    // ispisi naslov novi header svake OJ ili novi panel
                    if ((writer.getVerticalPosition(true) - datatable
                            .getTotalHeight() - 8) < document.bottom())
                    {
                        document.newPage();

                        PageHead();

                    }

                    // Adds the previous worker's row, already held in datatable, and starts a
                    // fresh table for this worker; each row is thus placed one step late, and the
                    // last one is added together with the unit total.
                    document.add(datatable);
                    datatable = getPTable();

                    // Dodaj prvi red tabele
                    cell = new PdfPCell(new Phrase(" " + prezime + " " + ime,
                            timesdet));
                    cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                    datatable.addCell(cell);

                    // Pravo
                    cell = new PdfPCell(new Phrase(fiznos.format(pravo),
                            timesdet));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    // Donos
                    cell = new PdfPCell(new Phrase(fiznos.format(donos),
                            timesdet));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    datatable.addCell(cell);

                    // The balance starts from DONOS; PRAVO is added up front when b_pravo is set
                    // or CitajParametre found no processing for i_brobradpr, leaving w_mjeobrpr at
                    // 0.
                    stanje = donos;

                    // Ako je trazen parametar neiskoristenog prava ili nema
                    // obrade prava, dodaj pravo u stanje
                    if (b_pravo || w_mjeobrpr == 0)
                        stanje += pravo;

                    // 1,2,3,4,5,6,7,8,9,10,11,12

                    for (int i = 0; i < 12; i++)
                    {
                        cell = new PdfPCell(new Phrase(FormatirajIznos(
                                fiznos, im[i], i + 1, w_mjeobrdo), timesdet));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorderWidthRight(.001f);
                        datatable.addCell(cell);

                        // Each month's usage is subtracted, and PRAVO is added in the month of the
                        // rights processing instead; e.g. DONOS 5, PRAVO 20, w_mjeobrpr 4 and 3
                        // used in month 1 give ST 2 for month 1 and PRAVO added in month 4.
                        stanje -= im[i];

                        // Inace dodaj pravo u mjesecu obrade prava
                        if (!b_pravo && w_mjeobrpr != 0
                                && w_mjeobrpr == i + 1)
                            stanje += pravo;

                        // ST column: the balance after this month, blank for months after
                        // w_mjeobrdo, although the running value still goes on.
                        cell = new PdfPCell(new Phrase(FormatirajIznos(
                                fiznos, stanje, i + 1, w_mjeobrdo), timesdet));
                        cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        cell.setBorderWidthLeft(.001f);
                        datatable.addCell(cell);
                    }
                }
            } // kraj while (rs.next())

            // Adds the last unit's total row; in sintetika mode the grand-total row is appended as
            // well.
            UkupnoOJ(datatable, b_sintetika);

            // Same page-fit check as in the loop.
            if ((writer.getVerticalPosition(true) - datatable.getTotalHeight() - 8) < document
                    .bottom())
            {
                document.newPage();

                PageHead();
            }

            document.add(datatable);

            // zatvaranje statementa i resultseta
            rs.close();
            // Statement and result set are closed only on this success path.
            stmt.close();

        } catch (BMException ep)
        {
            // BMException messages from the parameter and company reads are passed on unchanged.
            throw new BMException(ep.getMessage());
        } catch (Exception e)
        {
            e.printStackTrace();
            // Other failures are printed and wrapped, so the constructor's BMException branch
            // handles every report failure.
            throw new BMException(e.getMessage());
        }
    }

    // Ispis sadrzaja csv zapisa

    private void PisiRec(ResultSet rs, DataOutputStream outStream)
            throws Exception
    {
        // Hold the current row's values while the finished unit's sums are written in their place.
        double l_donos = 0;
        double l_pravo = 0;
        double[] l_im = new double[12];
        String red = "";

        // init iznosi
        for (int i = 0; i < 12; i++)
        {
            l_im[i] = 0;
        }

        // A null result set marks the final sintetika call; the row fields then keep the values of
        // the last row read.
        if (rs != null)
        {

            danago = Fun.myGetDouble(rs, "danago");
            // Same rules as in Report0: donosp first, donoss when donosp is zero, both divided by
            // the base.
            donos = Fun.myGetDouble(rs, "donosp");

            for (int i = 0; i < 12; i++)
            {
                // The column name must come out as im01 to im12 to match the aliases of the query.
                im[i] = Fun.myGetDouble(rs, "im"
                        + RFormat.FormatInteger(new Integer(i + 1), "00"));
                im[i] = Fun.round(im[i] / d_bazaobr, 2);
            }

            if (donos == 0)
                donos = Fun.myGetDouble(rs, "donoss");

            donos = Fun.round(donos / d_bazaobr, 0);

            pravo = Fun.myGetDouble(rs, "pravo");
            if (pravo != 0)
                pravo = Fun.round(pravo / d_bazaobr, 0);
            else
                pravo = danago;

            // Same add-back of early-month usage into donos as in Report0.
            if (w_godobrod == w_godobrdo)
                for (int i = 0; i < w_mjeobrod; i++)
                    donos += im[i];

            // Compared below with o_siforgj to see whether this row opens a new unit.
            siforgj = Fun.myGetInt(rs, "siforgj");
        }

        if (b_sintetika)
        {
            // A new unit or the final call triggers output: this row's values are parked in the l_
            // locals and the finished unit's sums take their place in donos, pravo and im.
            if (o_siforgj != siforgj || rs == null)
            {

                l_donos = donos;
                l_pravo = pravo;

                for (int i = 0; i < 12; i++)
                    l_im[i] = im[i];

                donos = u_donos;
                pravo = u_pravo;

                for (int i = 0; i < 12; i++)
                    im[i] = u_im[i];

            } else
            {
                // Same unit: only accumulate and write nothing yet.
                u_donos += donos;
                u_pravo += pravo;
                s_donos += donos;
                s_pravo += pravo;
                for (int i = 0; i < 12; i++)
                {
                    u_im[i] += im[i];
                    s_im[i] += im[i];
                }

                return;

            }
        } else
        {
            // Detail mode writes every row, labelled with this row's own unit.
            o_siforgj = siforgj;
            nazorgj = Fun.myGetString(rs, "nazorgj").trim();

        }

        red += o_siforgj;
        red += ';';
        // Text is written as ="…" with EscapeN doubling inner quotes.
        red += "=\"" + EscapeN(nazorgj) + "\"";
        red += ';';

        if (!b_sintetika)
        {
            // Worker code is written as a bare number.
            red += Fun.myGetInt(rs, "sifrad");

            red += ';';
            red += "=\"" + EscapeN(Fun.myGetString(rs, "prezime").trim())
                    + "\"";
            red += ';';
            red += "=\"" + EscapeN(Fun.myGetString(rs, "ime").trim()) + "\"";
            red += ';';
        }
        // The int cast truncates toward zero, so 12.99 is written as 12.
        red += (int) pravo;
        red += ';';

        red += (int) donos;
        for (int i = 0; i < 12; i++)
        {
            red += ';';
            red += (int) im[i];
        }

        // postavljanje u sa ostalim podacima
        if (b_sintetika)
        {
            // The parked row becomes the first member of the new unit's sums, and the unit code
            // and name move on to it.
            u_donos = l_donos;
            u_pravo = l_pravo;

            for (int i = 0; i < 12; i++)
                u_im[i] = l_im[i];

            o_siforgj = siforgj;

            if (rs != null)
                nazorgj = Fun.myGetString(rs, "nazorgj").trim();

        }

        // The line ends with the platform separator and is encoded with the default charset.
        red += CRLF;
        outStream.write(red.getBytes());

    }

    // Formatiraj double
    String FormatDouble(double val)
    {
        String siz = "";

        siz = RFormat.RFormat(val, 0, 18).trim();

        // Makni mjesce za tisucice
        siz = siz.replaceAll("\\.", "");

        return siz;
    }

    // Pripremi string za CSV: udvostruci navodnike i makni prazne ", ," / ", ." dijelove
    String EscapeN(String ins)
    {
        // Doubles every double quote, then removes " , , ." and then ", ."; e.g. "Ured , , ."
        // becomes "Ured". A null input throws NullPointerException.
        String siz = "";

        siz = ins.replaceAll("\\\"", "\"\"").replaceAll(" \\, \\, \\.", "")
                .replaceAll("\\, \\.", "");

        return siz;
    }

    /**
     * Builds the 27-column grid shared by the header, worker rows and totals, so all tables line
     * up.
     */
    private PdfPTable getPTable() throws BadElementException,
    DocumentException
    {

        // napravi tabelu: 0 prezime i ime, 1 pravo, 2 donos, zatim za svaki
        // mjesec kolone I i ST

        int kolona = 27;

        PdfPTable datatable = new PdfPTable(kolona);

        float[] headerwidths = new float[kolona];

        // name
        headerwidths[0] = 12.8f;

        // pravo
        headerwidths[1] = 4f;

        // donos
        headerwidths[2] = 4f;

        for (int i = 0; i < 24; i++)
            headerwidths[3 + i] = 3.3f;

        // Full page width when added to the flowing document.
        datatable.setWidthPercentage(100);

        datatable.setWidths(headerwidths);

        datatable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        datatable.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

        // A fixed total width lets iText compute row heights before the table is placed, so the
        // page-fit checks in Report0 read a real height.
        datatable.setTotalWidth(802f);

        return datatable;

    }

    /**
     * Adds the logo, the title and the column header rows; any failure is only printed and the
     * page continues without the header.
     */
    private void PageHead()
    {
        try
        {

            // Gray level for header cell backgrounds.
            float gfhead = 0.9f;

            // Obrada godina u intu
            int i_godina = Fun.Str2Int(w_godina);

            // Povecaj brojac strana
            brstr++;

            // Ispis zaglavlja stranice tabela sa 27 kolona
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

            BaseFont warialb = BaseFont.createFont(resourcePath
                    + "fonts/arialbd.ttf", "Cp1250", true);

            PdfContentByte cb = writer.getDirectContent();

            // Default logo size and position, used when the configured values cannot be parsed.
            float a = 100f, b = 50f, x = 400f, y = 790f;

            // Parsing stops at the first value that fails, so the remaining fields keep their
            // defaults.
            try
            {
                // logo
                a = Float.parseFloat(logoX);
                b = Float.parseFloat(logoY);

                // Shifts the configured position 18 points left and 28 points up.
                x = Float.parseFloat(logoposX) - 18f;
                y = Float.parseFloat(logoposY) + 28f;
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            // Postavi logo
            Image jpeg;
            try
            {
                // logoFile comes from configuration or from citaj_logo; if the image cannot be
                // loaded the header is still drawn without it.
                jpeg = Image.getInstance(logoFile);

                // Scales within a × b while keeping the image's proportions.
                jpeg.scaleToFit(a, b);

                // Drawn at an absolute position on the page, independent of the flowing tables.
                cb.addImage(jpeg, jpeg.getScaledWidth(), 0, 0, jpeg.getScaledHeight(),
                        x, y);
            } catch (Exception e)
            {
                e.printStackTrace();
            }

            Font times12b = new Font(wtimesb, 12f, Font.BOLD);

            Font arial6b = new Font(warialb, 7f, Font.BOLD);

            // Same column grid as the data tables, so the header columns line up with the rows.
            PdfPTable tablenaslov = getPTable();

            PdfPCell cell = null;

            // 1.0
            cell = new PdfPCell(
                    new Phrase(

                            "REKAPITULACIJA GODI\u0160NJIH ODMORA\n"
                                    + (b_sintetika ? "" : o_siforgj + " - "
                                            + nazorgj), times12b));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(27);
            cell.setBorderWidth(0);
            cell.setBorder(PdfPCell.NO_BORDER);
            tablenaslov.addCell(cell);

            // 1.1
            cell = new PdfPCell(new Phrase(" ", arial6b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setBorderWidth(0);
            cell.setBorder(PdfPCell.NO_BORDER);
            cell.setColspan(27);
            tablenaslov.addCell(cell);
            // Sintetika mode adds a second spacer row and labels the first column with the unit
            // name instead of the worker.
            if (b_sintetika)
            {
                cell = new PdfPCell(new Phrase(" ", arial6b));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setBorderWidth(0);
                cell.setBorder(PdfPCell.NO_BORDER);
                cell.setColspan(27);
                tablenaslov.addCell(cell);

                // 1.2
                cell = new PdfPCell(new Phrase("NAZIV OJ", arial6b));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setGrayFill(gfhead);
                tablenaslov.addCell(cell);
            } else
            {
                // 1.2
                cell = new PdfPCell(new Phrase("PREZIME I IME", arial6b));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setGrayFill(gfhead);
                tablenaslov.addCell(cell);
            }

            // 1.3
            cell = new PdfPCell(new Phrase("PRAVO\nU " + i_godina, arial6b));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setGrayFill(gfhead);
            tablenaslov.addCell(cell);

            // 1.4
            cell = new PdfPCell(new Phrase("DONOS\nIZ " + (i_godina - 1),
                    arial6b));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setGrayFill(gfhead);
            tablenaslov.addCell(cell);

            // 1.kol
            PdfPTable t3 = null;
            PdfPCell c3 = null;

            for (int i = 0; i < 12; i++)
            {
                t3 = new PdfPTable(2);
                // Appends the year modulo 100, so a year ending in 05 gives 5, not 05.
                c3 = new PdfPCell(new Phrase(mjeseci[i] + (i_godina % 100),
                        arial6b));
                c3.setHorizontalAlignment(Element.ALIGN_CENTER);
                c3.setVerticalAlignment(Element.ALIGN_MIDDLE);
                c3.setGrayFill(gfhead);
                c3.setColspan(2);
                t3.addCell(c3);

                c3 = new PdfPCell(new Phrase("I", arial6b));
                c3.setHorizontalAlignment(Element.ALIGN_CENTER);
                c3.setVerticalAlignment(Element.ALIGN_MIDDLE);
                c3.setGrayFill(gfhead);
                t3.addCell(c3);

                c3 = new PdfPCell(new Phrase("ST", arial6b));
                c3.setHorizontalAlignment(Element.ALIGN_CENTER);
                c3.setVerticalAlignment(Element.ALIGN_MIDDLE);
                c3.setGrayFill(gfhead);
                t3.addCell(c3);

                cell = new PdfPCell(t3);
                cell.setColspan(2);
                tablenaslov.addCell(cell);

            }

            // Added to the flowing document right after the previous content.
            document.add(tablenaslov);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    // Ispis ukupnog zbroja OJ (i svih OJ ako je sve)
    private void UkupnoOJ(PdfPTable tablenaslov, boolean sve)
    {

        try
        {

            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);

            Font times10b = new Font(wtimesb, 9f, Font.BOLD);

            DecimalFormat fiznos = new DecimalFormat("####0");

            PdfPCell cell = null;

            // Sintetika mode labels the row with the unit code and name, because this row is the
            // unit's only line.
            if (b_sintetika)
            {
                redbr++;

                cell = new PdfPCell(new Phrase(o_siforgj + "\n" + nazorgj,
                        times10b));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

                cell.setBorderWidthBottom(1);
                tablenaslov.addCell(cell);

            } else
            {
                cell = new PdfPCell(new Phrase("UKUPNO :", times10b));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

                cell.setBorderWidthBottom(1);
                tablenaslov.addCell(cell);
            }

            // Pravo
            cell = new PdfPCell(new Phrase(fiznos.format(u_pravo), times10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setBorderWidthBottom(1);
            tablenaslov.addCell(cell);

            // Donos
            cell = new PdfPCell(new Phrase(fiznos.format(u_donos), times10b));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
            cell.setBorderWidthBottom(1);
            tablenaslov.addCell(cell);

            // Same balance rules as the worker rows, applied to the unit sums.
            double uk_stanje = u_donos;

            // Ako je trazen parametar neiskoristenog prava ili nema
            // obrade prava, dodaj pravo u stanje
            if (b_pravo || w_mjeobrpr == 0)
                uk_stanje += u_pravo;

            for (int i = 0; i < 12; i++)
            {

                cell = new PdfPCell(new Phrase(FormatirajIznos(fiznos,
                        u_im[i], i + 1, w_mjeobrdo), times10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

                cell.setBorderWidthRight(.001f);

                cell.setBorderWidthBottom(1);
                tablenaslov.addCell(cell);

                uk_stanje -= u_im[i];

                // Inace dodaj pravo u mjesecu obrade prava
                if (!b_pravo && w_mjeobrpr != 0 && w_mjeobrpr == i + 1)
                    uk_stanje += u_pravo;

                // Balance after the month, blank after the end month.
                cell = new PdfPCell(new Phrase(FormatirajIznos(fiznos,
                        uk_stanje, i + 1, w_mjeobrdo), times10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);

                cell.setBorderWidthLeft(.001f);

                cell.setBorderWidthBottom(1);
                tablenaslov.addCell(cell);

            }

            // Grand-total row from the s_ sums, using the same PRAVO timing rules.
            if (sve)
            {
                cell = new PdfPCell(new Phrase("UKUPNO :", times10b));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorderWidthBottom(1);
                tablenaslov.addCell(cell);

                // Pravo
                cell = new PdfPCell(new Phrase(fiznos.format(s_pravo), times10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorderWidthBottom(1);
                tablenaslov.addCell(cell);

                // Donos
                cell = new PdfPCell(new Phrase(fiznos.format(s_donos), times10b));
                cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorderWidthBottom(1);
                tablenaslov.addCell(cell);

                uk_stanje = s_donos;

                // Ako je trazen parametar neiskoristenog prava ili nema
                // obrade prava, dodaj pravo u stanje
                if (b_pravo || w_mjeobrpr == 0)
                    uk_stanje += s_pravo;

                for (int i = 0; i < 12; i++)
                {
                    cell = new PdfPCell(new Phrase(FormatirajIznos(fiznos,
                            s_im[i], i + 1, w_mjeobrdo), times10b));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorderWidthRight(.001f);
                    cell.setBorderWidthBottom(1);
                    tablenaslov.addCell(cell);
                    uk_stanje -= s_im[i];

                    // Inace dodaj pravo u mjesecu obrade prava
                    if (!b_pravo && w_mjeobrpr != 0 && w_mjeobrpr == i + 1)
                        uk_stanje += s_pravo;

                    cell = new PdfPCell(new Phrase(FormatirajIznos(fiznos,
                            uk_stanje, i + 1, w_mjeobrdo), times10b));
                    cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                    cell.setBorderWidthLeft(.001f);
                    cell.setBorderWidthBottom(1);
                    tablenaslov.addCell(cell);
                }

            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Returns an empty string for months after mjesecdo, e.g. with 6 months 7 to 12 stay blank;
     * only the month number is compared, not the year.
     */
    String FormatirajIznos(DecimalFormat fi, double iznos, int mji,
            int mjesecdo)
    {
        String res = "";
        if (mji <= mjesecdo)
            res = fi.format(iznos);
        return res;
    }

    // Postavi brojcanu vrijednost parametra upita
    private static void setNumeric(PreparedStatement ps, int index,
            String value) throws SQLException
    {
        // Trims surrounding spaces and passes the string with NUMERIC as the target SQL type.
        ps.setObject(index, value.trim(), Types.NUMERIC);
    }

    // Citaj sifru partnera poduzeca
    private void CitajPoduzece() throws BMException
    {
        try
        {
            // Reads the company's partner code; a missing company ends the report with a message.
            String sql = "select sifpart  "
                    + " from tpoduzec_od "
                    + " where        poduzece = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            setNumeric(stmt_read, 1, w_poduzece);

            ResultSet rs = stmt_read.executeQuery();

            if (!rs.next())
            {
                throw new BMException("Poduze\u0107e (" + w_poduzece
                        + ") nije prijavljeno!");
            } else
            {
                // CitajPartnera uses this code as its second key, so this method must run first.
                w_sifpart = Fun.myGetLong(rs, "sifpart");
            }

            rs.close();
            stmt_read.close();

        } catch (Exception e)
        {
            e.printStackTrace();
            System.out.println(e.getMessage());
            // Every failure, including the missing-row case, reaches Report0 as a BMException with
            // the message.
            throw new BMException(e.getMessage());
        }
    }

    private void CitajPartnera() throws BMException
    {
        try
        {
            // Reads name, address, place and tax number of the partner found by CitajPoduzece.
            String sql = "select t1.nazpart1 , "
                    + "       t1.nazpart2 , "
                    + "       t1.pdvbroj  , "
                    + "       t1.ulpart   , "
                    + "       t1.sifmje   , "
                    + "       t2.nazmje   "
                    + "    from tpartner t1 left join tmjesto t2 on "
                    + "                t2.sifmje = t1.sifmje   "
                    + "    where        t1.poduzece = ?"
                    + "   and t1.sifpart  = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            setNumeric(stmt_read, 1, w_poduzece);
            stmt_read.setLong(2, w_sifpart);

            ResultSet rs = stmt_read.executeQuery();

            if (!rs.next())
            {
                throw new BMException("Partner (" + w_sifpart + ") ne postoji?!");
            } else
            {
                w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
                w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
                w_ulpart = Fun.myGetString(rs, "ulpart").trim();
                w_mjepart = Fun.myGetString(rs, "nazmje").trim();
                w_sifmje = Fun.myGetInt(rs, "sifmje");
                w_pdvbroj = Fun.myGetString(rs, "pdvbroj").trim();
                // The numeric value is taken from the pdvbroj string.
                w_matbroj = Fun.Str2Long(w_pdvbroj);
            }

            rs.close();
            stmt_read.close();

        } catch (Exception e)
        {
            e.printStackTrace();
            System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
        }

    }

    // Citaj parametre obrade
    private void CitajParametre() throws BMException
    {
        try
        {

            // One statement is run three times with only parameter 2 changed: start processing,
            // end processing, then the rights processing.
            String sql = "select mjeobr  , " + "       godobr    "
                    + "  from tparmobr"
                    + "  where        poduzece = ?"
                    + "   and brobrad  = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            setNumeric(stmt_read, 1, w_poduzece);
            setNumeric(stmt_read, 2, w_odbrobrad);

            ResultSet rs = stmt_read.executeQuery();

            if (!rs.next())
            {
                // Resources are closed before the throw, since the end of the method is not
                // reached.
                rs.close();

                stmt_read.close();

                throw new BMException("Obrada broj " + w_odbrobrad + " ne postoji!");
            } else
            {
                w_mjeobrod = Fun.myGetInt(rs, "mjeobr");
                w_godobrod = Fun.myGetInt(rs, "godobr");

            }

            // The open statement is reused after rebinding its second parameter.
            rs.close();

            // obrada do
            setNumeric(stmt_read, 2, w_dobrobrad);

            rs = stmt_read.executeQuery();

            if (!rs.next())
            {

                rs.close();

                stmt_read.close();

                throw new BMException("Obrada broj " + w_dobrobrad + " ne postoji!");
            } else
            {
                w_mjeobrdo = Fun.myGetInt(rs, "mjeobr");
                w_godobrdo = Fun.myGetInt(rs, "godobr");
            }

            rs.close();

            // provjeri postoji li obrada prava
            stmt_read.setInt(2, i_brobradpr);

            rs = stmt_read.executeQuery();

            if (rs.next())
            {
                w_mjeobrpr = Fun.myGetInt(rs, "mjeobr");
                w_godobrpr = Fun.myGetInt(rs, "godobr");
            }

            rs.close();

            stmt_read.close();

        } catch (BMException e)
        {
            throw new BMException(e.getMessage());
        } catch (Exception e)
        {
            e.printStackTrace();
            System.out.println(e.getMessage());
            throw new BMException(e.getMessage());
        }

    }

    // Procitaj logo
    private boolean citaj_logo()
    {
        try
        {
            // Looks up a logo row for the company and the unit given in args[3].
            String sql = "select *  " + "  from tlogo " + " where poduzece = ?"
                    + " and   oj       = ?";
            Fun.MyDebug(sql);

            PreparedStatement stmt_read = con.prepareStatement(sql);
            setNumeric(stmt_read, 1, w_poduzece);
            setNumeric(stmt_read, 2, w_trgovina);

            ResultSet rs = stmt_read.executeQuery();

            // A found row replaces the configured logo values; the file path gets a fixed
            // "resources/" prefix instead of resourcePath.
            if (rs.next())
            {
                logoFile = "resources/" + rs.getString("fileshort").trim();
                logoX = rs.getString("logoxs").trim();
                logoY = rs.getString("logoys").trim();
                logoposX = rs.getString("logoposxls").trim();
                logoposY = rs.getString("logoposyls").trim();
                logoOfset = rs.getString("logoofsets").trim();
            }

            rs.close();
            stmt_read.close();

        } catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Returns true whether or not a row was found or an error occurred; the configured values
        // remain when nothing is read.
        return true;

    }

    public static void main(String[] args)
    {
        try
        {
            // Construction runs the whole report.
            Od10p07_73 m = new Od10p07_73(args);

            try
            {
                m.wait(1);
            } catch (Exception e)
            {
            }
        } catch (BMException e)
        {
            // Report failures are printed and shown through Fun.ErrDialog with no parent window.
            e.printStackTrace();

            Fun.ErrDialog(null, e.getLocalizedMessage());
        }
    }

}
