/*
 * Reads settings from an XML ini file and 18 positional arguments, selects deduction rows from
 * tobusta joined with partner and worker names, and writes them to an A4 PDF in a temporary file,
 * then passes that file's path to Fun.run. Everything runs from the constructor in a fixed order:
 * read the settings, parse and check the date range, create the file, open the document, call
 * Report0, close the document, then close the connection. Report0 opens the database connection
 * and walks the rows sorted by worker and partner. It tracks the previous keys and running totals
 * in fields, so it can break groups, print subtotals through UkupnoPartner and UkupnoRadnik, and
 * repeat the page heading through PageHead. PageHead reads the unit name through GetNazivOJ, so it
 * may only run after Report0 has opened con.
 */
package hr.obradex.od.od12p10;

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

import hr.obradex.util.BMException;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds the settings, the filter arguments, the current row and the running totals in fields, so
 * the helper methods work without parameters. An instance is used for one report only, because the
 * constructor produces the PDF.
 */
public class Od12p10_1
  {
    /**
     * The iText document that Report0, PageHead and the group-break code all add tables to. It is
     * open only between document.open() and document.close() in the constructor.
     */
    Document               document         = null;
    /**
     * Kept as a field so Report0 can ask it whether the current table still fits on the page.
     */
    PdfWriter              writer;
    String                 databaseDirectory = "";
    /**
     * Starts as pdfDirectory plus the list name plus ".pdf". It is replaced by the canonical path
     * of the temporary file when that file can be created.
     */
    String                 sNameOfPdf       = "";
    String                 acrobatpath      = "";
    String                 pdfDirectory     = "";
    String                 dbDriver         = "";
    String                 dbUrl            = "";
    String                 dbUser           = "";
    String                 dbPassword       = "";
    String                 logoFile         = "";
    String                 logoX            = "";
    String                 logoY            = "";
    String                 logoposX         = "";
    String                 logoposY         = "";
    String                 logoposXr        = "";
    String                 logoposYr        = "";
    String                 logoOfset        = "";
    String                 fontpath         = "";
    String                 fontpathb        = "";
    /**
     * Parsed from the logoOfset setting in the constructor. Float.parseFloat throws for any text
     * that is not a number, so that setting must hold one.
     */
    float                  F_logoOfset      = 0.0f;              // parametar offseta logotipa
                                                                 
    /**
     * Opened in Report0 and closed in the constructor after the document is closed. GetNazivOJ
     * also uses it.
     */
    Connection             con              = null;

    // parametri
    String                 naziv_liste      = "KartObu_";
    
    /**
     * The w_ fields are the raw argument strings, in argument order 0 to 17. An empty string for a
     * list or bound means that filter adds nothing to the query.
     */
    String                 w_poduzece      = "0";
    String                 w_nivo          = "0";
    String                 w_skladiste     = "0";
    String                 w_trgovina      = "0";
    String                 w_godina        = "0";
    String                 w_status        = "0";
    String                 w_operater      = "0";
    /**
     * A comma-separated list of processing numbers. When it is non-empty, w_odbrobrad and
     * w_dobrobrad are ignored.
     */
    String                 w_obrade        = "";
    /**
     * A comma-separated list of worker codes. When it is non-empty, w_odsifrad and w_dosifrad are
     * ignored.
     */
    String                 w_radnici       = "";
    String                 w_odbrobrad     = "";
    String                 w_dobrobrad     = "";
    String                 w_odsifrad      = "";
    String                 w_dosifrad      = "";
    String                 w_datumod       = "";
    String                 w_datumdo       = "";
    /**
     * A comma-separated list of partner codes. When it is non-empty, w_odpartnera and w_dopartnera
     * are ignored.
     */
    String                 w_partneri      = "";
    String                 w_odpartnera    = "";
    String                 w_dopartnera    = "";
    
    /**
     * Parsed from w_datumod and w_datumdo with dateFormat. They are bound as the BETWEEN limits of
     * the query and printed in the title by PageHead.
     */
    Date                   wd_datumod;
    Date                   wd_datumdo;

    // zaglavlje
    long                   o_sifpart        = -1;
    /**
     * Keys of the current row. They are compared with o_sifpart and o_sifrad to detect a group
     * change, and -1 in the o_ fields means no partner has been seen yet.
     */
    long                   sifpart          = 0;
    String                 nazpart1         = "";
    String                 nazpart2         = "";
    /**
     * Worker code shown in the heading by PageHead. Report0 sets it from the first row before the
     * first heading, and again on each worker change before the new heading.
     */
    int                    o_sifrad         = -1;
    int                    sifrad           = 0;
    /**
     * Worker surname and first name printed in the heading. They are refreshed together with
     * o_sifrad.
     */
    String                 prezime          = "";
    String                 ime              = "";

    // detalji
    int                    rata             = 0;
    long                   brobrad          = 0;
    String                 brdok            = "";
    Date                   datisp           = null;
    /**
     * Amount of the current row. It goes to the paid column when brobrad is positive, otherwise to
     * the amount column.
     */
    double                 iznos            = 0d;

    // zbrajanja
    double                 wp_iznos         = 0d;
    /**
     * Partner subtotals. UkupnoPartner prints them, and they are reset to zero after each partner
     * group.
     */
    double                 wp_placeno       = 0d;

    /**
     * Worker totals across all partners of one worker. UkupnoRadnik prints them, and they are
     * reset after each worker group.
     */
    double                 wr_iznos         = 0d;
    double                 wr_placeno       = 0d;
    
    /**
     * stdateFormat is used only for printing dates. dateFormat parses the date arguments and may
     * be overridden by the dateFormat setting.
     */
    String stdateFormat = "dd.MM.yyyy"; 
    String dateFormat = "dd/MM/yyyy";
    /**
     * Does the whole job: it loads the settings, reads exactly 18 positional arguments and
     * validates the date range. It then creates the output file, writes the report and hands the
     * file on. Fewer arguments cause an ArrayIndexOutOfBoundsException before any database work;
     * main catches it and shows it as an error.
     */
    public Od12p10_1(String[] args) throws BMException
      {
        // A failure to read the ini file is only printed. The lookups that follow then depend on
        // whatever IniXml.opcije holds.
        try
          {
            // procitati ini datoteku
            IniXml.IniXml();
          }
        catch (Exception ep)
          {
            ep.printStackTrace();
          }

        // parametri valjanog printanja
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        // Fallback name used if the temporary file below cannot be created.
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

        // uzmi parametre
        w_poduzece = args[0];
        w_nivo     = args[1];
        w_skladiste= args[2];
        w_trgovina = args[3];
        w_godina   = args[4];
        w_status   = args[5];
        w_operater = args[6];
        w_obrade   = args[7]; 
        w_radnici  = args[8];
        w_odbrobrad= args[9];
        w_dobrobrad= args[10];
        w_odsifrad = args[11]; 
        w_dosifrad = args[12]; 
        w_datumod  = args[13];
        w_datumdo  = args[14];
        w_partneri = args[15];
        w_odpartnera=args[16];
        w_dopartnera=args[17];

        // Parses both date arguments with the same pattern; a failed parse turns into a
        // BMException with a message for the user.
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        
        try
          {
            wd_datumod = df.parse(w_datumod);
          }
        catch (Exception ep)
          {
            throw new BMException(Fun.Convert("Unesi po~etni datum"));
          }
        try
          {
            wd_datumdo = df.parse(w_datumdo);
          }
        catch (Exception ep)
          {
            throw new BMException(Fun.Convert("Unesi krajnji datum"));
          }

        // Equal start and end dates pass this check and select a single day.
        if (wd_datumod.after(wd_datumdo))
          throw new BMException(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
        
        // a sad prave datoteku neka sama dade ime
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        // automatski dodaj.pdf sufiks i napravi tu datoteku na i privremeno napravi datoteku uzmi
        // samo ime da mozes napraviti ItextPdf datoteku
        try
          {
            // createTempFile adds a unique part between the prefix and the ".pdf" suffix and
            // creates the empty file in pdfDirectory. Several runs therefore do not overwrite each
            // other.
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
          }
        catch (Exception sqle)
          {
            // On failure the fallback name from the settings stays in sNameOfPdf.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          }

        // parametri uredjivanja
        logoFile = IniXml.opcije.get("logoFile", "N/A");
        logoX = IniXml.opcije.get("logoX", "N/A");
        logoY = IniXml.opcije.get("logoY", "N/A");
        logoposX = IniXml.opcije.get("logoposX", "N/A"); // pozicija logotipa
        logoposY = IniXml.opcije.get("logoposY", "N/A");
        logoposXr = IniXml.opcije.get("logoposXr", "N/A");
        logoposYr = IniXml.opcije.get("logoposYr", "N/A");
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");
        // font
        fontpath = IniXml.opcije.get("fontpath", "N/A");
        fontpathb = IniXml.opcije.get("fontpathb", "N/A");

        F_logoOfset = Float.parseFloat(logoOfset);

        try
          {
            // definiraj A4 Document
            document = new Document(PageSize.A4, 26, 26, 25, 25);

            // pdf write u pivremenu datoteku
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));

            // dogadjaji stranice
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            // The page event object is taken from Fun; the document must not be opened before it
            // is registered, so events apply from the first page.
            writer.setPageEvent(events);

            // metapodaci dokumenta
            document.addAuthor("Primjer d.o.o.");
            document.addCreator("Od.java ver. 1.00");
            document.addSubject("Specifikacija obustava");

            // The document must be open before Report0 adds tables. It is closed again before the
            // connection is closed and the file is passed to Fun.run.
            document.open();
            // ispisi report
            Report0(); // na osnovu parametara
            document.close();

            // zatvori konekciju
            try
              {
                // Closing happens only after Report0 returned normally. If Report0 throws, control
                // jumps past this step to the catch blocks below.
                con.close();
              }
            catch (Exception sqle)
              {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
              }

            // pripremi parametre
            String[] ppp =
              { sNameOfPdf };
            // pokreni pdf
            Fun.run(ppp);
          }
        catch (BMException ep)
          {
            // Rewraps the report error with only its message. Other exceptions are just printed,
            // and the file is then not passed to Fun.run.
            throw new BMException(ep.getMessage());
          }
        catch (Exception e)
          {
            e.printStackTrace();
          }
      }

    /**
     * Builds the filtered query, opens the connection and writes one block of pages per worker.
     * Within a worker, each partner gets one table closed by a subtotal row, and each worker ends
     * with a total row. Rows must arrive sorted by worker, then partner, which the ORDER BY
     * guarantees. A query with no rows raises a BMException instead of producing an empty PDF.
     */
    private void Report0() throws BMException
      {
        try
          {
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            Font times8 = new Font(wtimes, 8, Font.NORMAL);
            
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            String strsql = "";
            // Collects the filter values in the order their placeholders are appended. They are
            // bound after the company and the two dates, so the order of the three filter blocks
            // below must match the binding order.
            List<String> params = new ArrayList<String>();

            // podaci

            strsql = 
              "select       t1.sifrad  ,"        +
              "       t1.sifpart ,"        +
              "       t3.nazpart1,"        +
              "       t3.nazpart2,"        +
              "       t2.prezime,"        +
              "       t2.ime    ,"        +
              "       t1.rata   ,"        +
              "       t1.brobrad,"        +
              "       t1.brdok  ,"        +
              "       t1.datisp ,"        +
              "       t1.iznos "     +
              " from tobusta t1 "+
              "       left join tpartner t3 on "+
              "            t3.poduzece  = t1.poduzece and "+
              "            t3.sifpart   = t1.sifpart "+
              "            left join tradniko t2 on "+ 
              "              t2.poduzece  = t1.poduzece and "+
              "            t2.sifrad    = t1.sifrad "+
              " where t1.poduzece = ?"+
              "   and t1.datisp between ? and ? ";
            // obrade ili odbrobrad dobrobrad
            if (w_obrade.compareTo("") != 0 ) // iste
              strsql += " and t1.brobrad in ("+inList(w_obrade, params)+")";
            else
              { // razlicite
                if (w_odbrobrad.compareTo("") != 0 )
                  {
                    strsql += " and t1.brobrad >= ?";
                    params.add(w_odbrobrad);
                  }
                if (w_dobrobrad.compareTo("")  != 0)
                  {
                    strsql += " and t1.brobrad <= ?";
                    params.add(w_dobrobrad);
                  }
              }
            // radnici, odsifrad dosifrad
            if (w_radnici.compareTo("") != 0 ) // isti
              strsql += " and t1.sifrad in ("+inList(w_radnici, params)+")";
            else
              { // razliciti
                if (w_odsifrad.compareTo("")  != 0)
                  {
                    strsql += " and t1.sifrad >= ?";
                    params.add(w_odsifrad);
                  }
                if (w_dosifrad.compareTo("")  != 0)
                  {
                    strsql += " and t1.sifrad <= ?";
                    params.add(w_dosifrad);
                  }
              }
            // partneri, odpartnera dopartnera
            if (w_partneri.compareTo("") != 0 ) // isti
              strsql += " and t1.sifpart in ("+inList(w_partneri, params)+")";
            else
              { // razliciti
                if (w_odpartnera.compareTo("")  != 0)
                  {
                    strsql += " and t1.sifpart >= ?";
                    params.add(w_odpartnera);
                  }
                if (w_dopartnera.compareTo("")  != 0)
                  {
                    strsql += " and t1.sifpart <= ?";
                    params.add(w_dopartnera);
                  }
              }

            // The sort order defines the groups: worker, then partner, then processing number and
            // instalment. The break logic in the loop relies on it.
            strsql += " order by t1.sifrad, t1.sifpart, t1.brobrad, t1.rata";
            try
              {
                // If loading the driver or connecting fails, the error is printed and passed on
                // to the caller as a BMException.
                String databaseDriverName = dbDriver;
                // newInstance() on the driver class loads and registers it with DriverManager
                // before the connection is requested.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
              }
            catch (Exception sqle)
              {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                throw new BMException(sqle.getMessage());
              }

            // The result set must be scrollable because the first row is read ahead and then
            // rs.beforeFirst() rewinds it.
            PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
            int idx = 1;
            stmt.setString(idx++, w_poduzece);
            stmt.setDate(idx++, new java.sql.Date((wd_datumod.getTime())));
            stmt.setDate(idx++, new java.sql.Date((wd_datumdo.getTime())));
            // Placeholder numbers 1 to 3 are the company and the dates. The filter values follow
            // from 4 on, in the order they were collected.
            for (String p : params)
              stmt.setString(idx++, p);
            ResultSet rs = stmt.executeQuery();
            // Reads the first row ahead only to fill the worker code and name for the first page
            // heading, then rewinds so the loop sees that row again.
            if (rs.next())
              {
                o_sifrad = Fun.myGetInt(rs,"sifrad");
                prezime = Fun.myGetString(rs,"prezime").trim();
                ime = Fun.myGetString(rs,"ime").trim();
                rs.beforeFirst();
              }
            else
              throw new BMException(Fun.Convert("Nema podataka za listanje po zadanim uvjetima."));
            
            // pozicioniranje na 1. data
            Cell cell = null;
            Cell partcell = null;
            Table datatable = null;
            PageHead();

            // Leading of 8 points for the detail cells; the subtotal rows use 6 and 10.
            float lead = 8f;
            
            // podaci
            while (rs.next())
              {
                sifrad = Fun.myGetInt(rs,"sifrad");
                sifpart = Fun.myGetLong(rs,"sifpart");

                // ako mjenjamo radnika ili partnera
                if (sifrad != o_sifrad || sifpart != o_sifpart)
                  {
                    if (datatable != null)
                      { // ukupno partner
                        UkupnoPartner(datatable);
                        // resetiraj iznose zbrajanja na nulu
                        wp_iznos = wp_placeno = 0d;

                        // sigurnosna provjera preloma
                        if (!writer.fitsPage(datatable, 12))
                          {
                            // ako nema mjesta, nova stranica sa zaglavljem
                            document.newPage();
                            PageHead();
                            partcell.clear();
                            partcell.add(new Phrase(nazpart1+" "+nazpart2, times8));
                            partcell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                          }
                      }
                    // ako je promijenjen radnik treba ispisati ukupno radnik
                    if ( sifrad != o_sifrad )
                      {
                        // ukupno radnik
                        UkupnoRadnik(datatable);
                        // resetiraj iznose zbrajanja na nulu
                        wr_iznos = wr_placeno = 0d;

                        // sigurnosna provjera preloma 
                        if (!writer.fitsPage(datatable, 12))
                          {
                            // ako nema mjesta, nova stranica sa zaglavljem
                            document.newPage();
                            PageHead();
                          }
                        
                        // postavi ove radi usporedbe nove vrijednosti da još ne bude pojave greške
                        o_sifrad = sifrad;
                        o_sifpart= -1;
                        
                        prezime = Fun.myGetString(rs,"prezime").trim();
                        ime = Fun.myGetString(rs,"ime").trim();
                        document.add(datatable);
                        document.newPage();
                        PageHead();
                      }
                    else
                      {
                        // dodaj datatable to dokumentu jer nema utjecaja prekid na promjenu radnika
                        if (datatable != null)
                          document.add(datatable);
                      }
                    // novi datatable za sljedeceg partnera
                    datatable = null;
                  }
                // A new table is created on the first row and after every group change, when
                // datatable was set to null.
                if (datatable == null)
                  { // napravi datatable
                    datatable = getTable();
                  }

                // u svakom krugu uzmi podatke u strukture
                nazpart1 = Fun.myGetString(rs,"nazpart1").trim();
                nazpart2 = Fun.myGetString(rs,"nazpart2").trim();
                rata = Fun.myGetInt(rs,"rata");
                brobrad = Fun.myGetLong(rs,"brobrad");
                brdok = Fun.myGetString(rs,"brdok").trim();
                datisp = Fun.myGetDate(rs,"datisp");
                iznos = Fun.myGetDouble(rs,"iznos");

                // partner
                if (sifpart != o_sifpart)
                  {
                    partcell = new Cell(new Phrase(nazpart1 + " " + nazpart2, times8));
                    partcell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                  }
                else
                  {
                    partcell = new Cell(new Phrase("", times8));
                    partcell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                  }
                partcell.setLeading(lead);
                datatable.addCell(partcell);
                cell = new Cell(new Phrase(rata+"", times8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setLeading(lead);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(brobrad+"", times8));
                cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                cell.setLeading(lead);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(brdok, times8));
                cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
                cell.setLeading(lead);
                datatable.addCell(cell);
                cell = new Cell(new Phrase(Fun.FormatDate(datisp, stdateFormat), times8));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setLeading(lead);
                datatable.addCell(cell);
                
                // ako postoji obrada, iznos je placen
                if (brobrad > 0)
                  {
                    cell = new Cell(new Phrase("", times8));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    cell.setLeading(lead);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase(fiznos.format(iznos), times8));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    cell.setLeading(lead);
                    datatable.addCell(cell);
                    // zbrajaj isplaceno
                    wp_placeno += iznos;
                    wr_placeno += iznos;
                  }
                else
                  {
                    cell = new Cell(new Phrase(fiznos.format(iznos), times8));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    cell.setLeading(lead);
                    datatable.addCell(cell);
                    cell = new Cell(new Phrase("", times8));
                    cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
                    cell.setLeading(lead);
                    datatable.addCell(cell);
                    // zbrajaj iznos
                    wp_iznos += iznos;
                    wr_iznos += iznos;
                  }

                // zapamti staru vrijednost
                o_sifpart = sifpart;
              }
            // ispisi ukupno i na partner i na radnik
            UkupnoPartner(datatable);
            UkupnoRadnik(datatable);
            
            // sigurnosna provjera preloma
            if (!writer.fitsPage(datatable, 12))
              {
                // ako nema mjesta, nova stranica sa zaglavljem
                document.newPage();
                PageHead();
                partcell.clear();
                partcell.add(new Phrase(nazpart1+" "+nazpart2, times8));
                partcell.setHorizontalAlignment(Cell.ALIGN_LEFT);
              }
            
            // zadnji datatable premjesti u document
            document.add(datatable);

            // da oslobodimo
            rs.close();
            stmt.close();
          }
        catch (BMException ep)
          {
            // BMExceptions, including the no-data message, pass on unchanged in text. Any other
            // failure is printed and turned into a BMException with its message.
            throw new BMException(ep.getMessage());
          }
        catch (Exception e)
          {
            e.printStackTrace();
            throw new BMException(e.getMessage());
          }
      }

    // lista vrijednosti odvojenih zarezom u oznake parametara
    private String inList(String list, List<String> params)
      {
        // Returns one "?" per comma-separated element, joined by commas, and appends each trimmed
        // element to params in the same order. For example, " 3, 7,12" gives "?,?,?" and adds 3, 7
        // and 12. An empty element between two commas still gets a placeholder with an empty
        // value.
        StringBuilder sb = new StringBuilder();
        for (String s : list.split(","))
          {
            if (sb.length() > 0)
              sb.append(",");
            sb.append("?");
            params.add(s.trim());
          }
        return sb.toString();
      }

    /**
     * Appends the partner subtotal row to the given table: a bold label over the first 5 columns,
     * then wp_iznos and wp_placeno. It must be called before those fields are reset. A null table
     * is caught here and only printed.
     */
    private void UkupnoPartner(Table tab)
      {
        try
          {
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font times8 = new Font(wtimesb, 8, Font.BOLD);
            // Same number pattern as the details. For example, 1234567.5 prints as 1,234,567.50 in
            // an English locale; the default locale decides the separators.
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            Cell cell = null;
            float lead = 6f;

            cell = new Cell(new Phrase("UKUPNO :", times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setColspan(5);
            cell.setLeading(lead);
            tab.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(wp_iznos), times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setLeading(lead);
            tab.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(wp_placeno), times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setLeading(lead);
            tab.addCell(cell);
          }
        catch (Exception e)
          {
            e.printStackTrace();
          }
      }
    /**
     * Appends the worker total row to the given table: an empty 3-column cell, a 2-column label,
     * then wr_iznos and wr_placeno, all but the first cell with a thin top border. Any exception,
     * including a null table, is only printed.
     */
    private void UkupnoRadnik(Table tab)
      {
        try
          {
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font times8 = new Font(wtimesb, 8, Font.BOLD);
            
            DecimalFormat fiznos = new DecimalFormat("###,###,##0.00");
            Cell cell = null;
            float lead = 10f;

            cell = new Cell(new Phrase("", times8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(3);
            cell.setLeading(lead);
            tab.addCell(cell);

            cell = new Cell(new Phrase("SVEUKUPNO :", times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setColspan(2);
            cell.setBorderWidth(0.1f);
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(lead);
            tab.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(wr_iznos), times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorderWidth(0.1f);
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(lead);
            tab.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(wr_placeno), times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setBorderWidth(0.1f);
            cell.setBorder(Rectangle.TOP);
            cell.setLeading(lead);
            tab.addCell(cell);
          }
        catch (Exception e)
          {
            e.printStackTrace();
          }
      }

    /**
     * Creates an empty 7-column table used for both headings and details, so every part of the
     * page shares the same column grid. The widths 33, 6, 8, 16, 9, 14 and 14 add up to 100, which
     * matches the table width of 100 percent.
     */
    private Table getTable() throws BadElementException, DocumentException
      {
        // napravi tabelu u kojoj budes puno cell
        Table datatable = new Table(7);
        // A small negative offset pulls each table up to the previous element, so consecutive
        // tables appear as one list.
        datatable.setOffset(-4f); // razmak od prethodnog elementa
        datatable.setPadding(1f);
        datatable.setSpacing(0f);
        float[] headerwidths =
          { 33f, 6f, 8f, 16f, 9f, 14f, 14f }; // procentualni udio na ukupno 100
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        // Missing cells in an incomplete row are filled with empty cells, so a short row does not
        // break the layout.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0f);
        datatable.setDefaultCellBorder(Cell.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
      }

    // zaglavlje stranice
    private void PageHead()
      {
        try
          {
            // pripremi fontove
            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
            BaseFont wtimesb = BaseFont.createFont(fontpathb, "Cp1250", true);
            Font times4 = new Font(wtimes, 4, Font.NORMAL);
            Font times8 = new Font(wtimes, 8, Font.NORMAL);
            Font times8b = new Font(wtimesb, 8, Font.BOLD);
            Font times10 = new Font(wtimes, 10, Font.NORMAL);
            Font times12b = new Font(wtimesb, 12, Font.BOLD); // najveci bold

            // glavna zaglavlna tabela
            Table tablenaslov = getTable();
            Cell cell = null;

            // ime oj
            cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8));
            cell.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cell.setColspan(5);
            tablenaslov.addCell(cell);

            // datum
            cell = new Cell(new Phrase("Datum: " + Fun.FormatDate(new Date(), stdateFormat), times8));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setColspan(2);
            tablenaslov.addCell(cell);

            // dodaj glavnu tablicu, zatim napravi naslovnu tablicu
            document.add(tablenaslov);

            tablenaslov = getTable();
            // A positive offset leaves 16 points of space above the title block.
            tablenaslov.setOffset(16f);

            Cell cellnaslov = new Cell(new Phrase("KARTICA OBUSTAVA" + "\n"+"OD: "+ Fun.FormatDate(wd_datumod, stdateFormat) +
                "   DO: "+Fun.FormatDate(wd_datumdo, stdateFormat), times12b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellnaslov.setColspan(7);
            cellnaslov.setLeading(12f);
            tablenaslov.addCell(cellnaslov);

            // radnik

            cellnaslov = new Cell(new Phrase(o_sifrad + " - " + prezime+" "+ime, times10));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellnaslov.setColspan(7);
            cellnaslov.setLeading(12f);
            tablenaslov.addCell(cellnaslov);

            // razmak
            cellnaslov = new Cell(new Phrase("", times8));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellnaslov.setColspan(7);
            cellnaslov.setLeading(8f);
            tablenaslov.addCell(cellnaslov);

            // ispis naslovne tablice
            document.add(tablenaslov);

            // zaglav tabela head
            Table zagtable1 = getTable();
            zagtable1.setOffset(-2f); // razmak od prethodnog elementa

            Cell cellz = null;

            cellz = new Cell(new Phrase("Partner", times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            // ulazna varijabla 0.1f znaci 0.1 points ili 0.0353 mm debljina tanka crta
            cellz.setBorderWidth(0.1f);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            cellz.setLeading(10f);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Rata", times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorderWidth(0.1f);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            cellz.setLeading(10f);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Br.obr.", times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorderWidth(0.1f);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            cellz.setLeading(10f);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Broj dokumenta", times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setBorderWidth(0.1f);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            cellz.setLeading(10f);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Datum isp.", times8b));
            cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellz.setBorderWidth(0.1f);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            cellz.setLeading(10f);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("IZNOS", times8b ));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorderWidth(0.1f);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            cellz.setLeading(10f);
            zagtable1.addCell(cellz);

            // The escape keeps the non-ASCII letter independent of the source file's encoding.
            // Printing it relies on the Cp1250 font encoding used above.
            cellz = new Cell(new Phrase("PLA\u0106ENO", times8b ));
            cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cellz.setBorderWidth(0.1f);
            cellz.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            cellz.setLeading(10f);
            zagtable1.addCell(cellz);

            // An empty, 4-point row spanning all 7 columns, used as a small gap below the column
            // headings.
            cellz = new Cell(new Phrase("", times4));
            cellz.setHorizontalAlignment(Cell.ALIGN_LEFT);
            cellz.setLeading(0f);
            cellz.setColspan(7);
            zagtable1.addCell(cellz);
            
            // postavi header
            document.add(zagtable1);

          }
        catch (Exception e)
          {
            e.printStackTrace();
          }
      }
    
    // funkcija vraca naziv org. jedinice obuhvacene kodom oj
    public String GetNazivOJ(String poduzece, String oj) throws BMException
      {
        String naziv = "";

        try
          {
            String sql = "select nazorgj " +
                "   from torgjed " + 
                "  where        poduzece = ?" + 
                "   and nivoorg  = 10"+
                "   and siforgj  = ?";
            // A new statement is prepared on every call, once per page heading, and closed before
            // returning on the normal path.
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, poduzece);
            stmt_read.setString(2, oj);
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next())
              {
                naziv = Fun.myGetString(rs,"nazorgj").trim();
              }
            else
              naziv = "";

            rs.close();
            stmt_read.close();
            return naziv;

          }
        catch (Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
          }
      }

    // glavni program
    public static void main(String[] args)
      {
        try
          {
            Od12p10_1 m = new Od12p10_1(args);
            try
              {
                m.wait(1);
              }
            catch (Exception e)
              {
                ;
              }

          }
        catch (Exception e)
          {
            e.printStackTrace();
            Fun.ErrDialog(null, e.getLocalizedMessage()) ; 
          }

      }
  }
