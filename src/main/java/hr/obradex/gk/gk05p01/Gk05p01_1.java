/*
 * Builds the general-ledger journal for one company, year, organisational unit and month as a PDF,
 * saves that month's totals in tgkzbir, and passes the file path to Fun.run. The constructor does
 * every step in order: it reads settings through IniXml, creates a uniquely named PDF in the
 * configured directory, opens a JDBC connection with auto-commit off, reads tchk, opens the iText
 * document and runs Report0. Report0 streams the month's tdnev rows. Each row is its own one-row
 * Table, held back until the next row arrives so that a page break can first print PageHead again.
 * PageHead, UkupnoTemeljnica and UkupnoDnev read earlier months' totals from tgkzbir and the unit
 * name from torgjed. SetDonos's write is committed only when the whole report has been laid out.
 */
package hr.obradex.gk.gk05p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.BMException;
import hr.obradex.util.MutableDouble;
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

public    class Gk05p01_1
{
    /**
     * The iText document the whole report is written into; it is opened and closed in the
     * constructor, and every other method adds tables to it between those two calls.
     */
    Document     document = null;
    /**
     * Needed beside the document for the page-event handler, the fitsPage checks in Report0, and
     * the direct content layer PageHead draws the logo on.
     */
    PdfWriter    writer;

    /**
     * Path and connection settings are filled from IniXml in the constructor; any key that is
     * missing yields the literal "N/A".
     */
    String   databaseDirectory   ="";
    /**
     * Final output path: the constructor first sets it to pdfDirectory plus prefix plus ".pdf",
     * then replaces it with the canonical path of a created temp file when that succeeds.
     */
    String   sNameOfPdf          ="";
    String   acrobatpath         ="";
    String   pdfDirectory        ="";

    String   dbDriver            ="";
    String   dbUrl              = "";
    String   dbUser              ="";
    String   dbPassword          ="";

    /**
     * Logo and font settings stay strings; PageHead parses the logo size and position with
     * fallbacks, while fontpath and fontpathb go straight to BaseFont.createFont.
     */
    String   logoFile          ="";
    String   logoX             ="";
    String   logoY             ="";
    String   logoposX          ="";
    String   logoposY          ="";
    String   logoposXr         ="";
    String   logoposYr         ="";
    String   logoOfset         ="";
    String   fontpath          ="";
    String   fontpathb         ="";
    /**
     * Parsed from logoOfset in the constructor with no fallback, so that setting must hold a
     * number or construction fails with an unchecked NumberFormatException.
     */
    float    F_logoOfset = 0;

    Connection      con;                                     // Konekcija
    /**
     * Prefix of the output file name; File.createTempFile adds a generated part between it and
     * ".pdf", so repeated runs do not overwrite each other.
     */
    String naziv_liste = "DnevnikGK_";

    /**
     * Run parameters are taken from args by position in the constructor; each is bound as a string
     * in every query, and w_trgovina is the value matched against the oj columns.
     */
    String  w_poduzece ="0";
    String  w_nivo ="0";
    String  w_skladiste ="0";
    String  w_trgovina ="0";
    String  w_godina ="0";
    String  w_status ="0";
    String  w_operater ="0";
    String  w_mjesec    ="";
    /**
     * A field, not a local, but it is only assigned and read per row inside Report0's loop.
     */
    int     sifizvor = 0;
    Date    wd_dknjiz;

    String  stdateFormat="dd.MM.yyyy";
    /**
     * Overwritten from the dateFormat setting and used in Report0 to print each booking date.
     */
    String  dateFormat="dd/MM/yyyy";
    double  GD_dug=0;
    double  GD_pot=0;
    /**
     * Set by read_chk from column 5 of the first matching tchk row; stays 0 when there is no such
     * row or the read fails.
     */
    public int w_konto8=0;

    /**
     * Expects at least eight arguments in the order company, level, warehouse, shop, year, status,
     * operator, month; fewer throws ArrayIndexOutOfBoundsException before anything else happens.
     */
    public Gk05p01_1 (String[] args) throws BMException {
        // dohvatiti  parametre
        w_poduzece = args[0];        
        w_nivo = args[1];        
        w_skladiste  = args[2];        
        w_trgovina  = args[3];        
        w_godina = args[4];        
        w_status = args[5];        
        w_operater = args[6];    
        w_mjesec =args[7];

        // iz properties-a dohvatiti sve potrebno
        try {
            // A failure to load the settings is only printed; the reads below then go ahead and
            // may return their defaults.
            IniXml.IniXml();
        }
        catch (Exception ep) {
            ep.printStackTrace();
        }

        databaseDirectory   =IniXml.opcije.get("databaseDirectory","N/A");
        pdfDirectory        =IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath         =IniXml.opcije.get("acrobatpath","N/A");

        dbDriver            =IniXml.opcije.get("dbDriver","N/A");
        dbUrl               =IniXml.opcije.get("dbUrl","N/A");
        dbUser              =IniXml.opcije.get("dbUser","N/A");
        dbPassword          =IniXml.opcije.get("dbPassword","N/A");
        dateFormat          =IniXml.opcije.get("dateFormat","dd/MM/yyyy");

        // Fallback name used only if the temp file cannot be created in pdfDirectory.
        sNameOfPdf = pdfDirectory +naziv_liste+ ".pdf";
        File pdfDirectoryFile=new File(pdfDirectory);
        File pdfTempFile=new File(naziv_liste);
        try {
            pdfTempFile=File.createTempFile(naziv_liste, ".pdf",pdfDirectoryFile);
            sNameOfPdf = pdfTempFile.getCanonicalPath();
        }catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        // -------------------------------------------
        //   konekcija - vezu hvatamo na dbUrl-u
        // -------------------------------------------
        try {
            String databaseDriverName = dbDriver;
            // Registers the configured JDBC driver by loading its class before DriverManager is
            // asked for a connection.
            Class.forName(databaseDriverName).newInstance();
            con= DriverManager.getConnection(dbUrl,dbUser,dbPassword);
            // Auto-commit is off, so the tgkzbir update made during Report0 stays in one
            // transaction that Report0 commits on success or rolls back on failure.
            con.setAutoCommit(false);             
        }catch (Exception sqle) {
            // ovdje treba sto zvekom napraviti u sumnji da nije otvorena veza !!!!
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            // A connection failure is the one early step that stops construction; the steps before
            // it only print their errors.
            throw new BMException(sqle.getMessage());
        }
        // Must run after the connection is opened, since it queries tchk.
        read_chk();

        logoFile            =IniXml.opcije.get("logoFile","N/A");
        logoX               =IniXml.opcije.get("logoX","N/A");
        logoY               =IniXml.opcije.get("logoY","N/A");
        logoposX            =IniXml.opcije.get("logoposX","N/A");
        logoposY            =IniXml.opcije.get("logoposY","N/A");
        logoposXr           =IniXml.opcije.get("logoposXr","N/A");
        logoposYr           =IniXml.opcije.get("logoposYr","N/A");
        logoOfset           =IniXml.opcije.get("logoOfset","N/A");
        fontpath            =IniXml.opcije.get("fontpath","N/A");
        fontpathb           =IniXml.opcije.get("fontpathb","N/A");
        F_logoOfset =  Float.parseFloat(logoOfset);
        // ---------------------------------------
        //  Obrada dnevnika - ispis
        // ---------------------------------------
        try {
            // Margins in points on an A4 page: 26 left and right, 25 top and bottom.
            float fLeft = 26;
            float fRight = 26;
            float fTop = 25;
            float fBottom = 25;
            document = new Document(PageSize.A4, fLeft, fRight, fTop, fBottom);
            // The writer must be bound to the document before document.open so the page event and
            // the PDF stream are in place for the first page.
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            // ovdje ubacujem naslov nove stranice a parmetri su vec ispravno podeseni
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);
            // -------------------------------------------
            //  postaviti podatke o pdf dokumentu
            // -------------------------------------------
             document.addAuthor("Acme Software d.o.o.");
             document.addCreator("Gk.java ver. 1.00");
             document.addSubject("Listanje  dnevnika");

             // Order matters: Report0 needs an open document and the connection, and Fun.run is
             // reached only after both are closed; if Report0 throws, control goes to the catch
             // blocks and skips the close calls and Fun.run.
             document.open();
             Report0();
             document.close();
             // zatvoriti bazu
             try {
                con.close();
            }catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

             String ppp[] ={sNameOfPdf};
             // Fun.run receives the finished file's path as its only argument.
             Fun.run(ppp);
        }
        catch (BMException ep) {
            // A BMException from Report0 is rethrown with the same message, while any other
            // exception is only printed and the constructor returns normally.
            throw new BMException(ep.getMessage());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -------------------------------------------------------------------
    //  Obrada dnevnika
    // -------------------------------------------------------------------
    private void Report0 () throws BMException {
        
        // Report0 prints one row per journal entry and closes each document (same simbol and
        // nalog) with its totals. It then appends the month's totals and cumulative totals; the
        // last of these is produced by UkupnoDnev, which also saves the month's totals. Every
        // failure rolls the transaction back and leaves as a BMException.
        String konto="";
        int simbol=0 ;
        long nalog=0;
        Date dknjiz=null;
        int redni = 0;
        int oznaka = 0;
        double iznos = 0;
        int rj=0;
        int sifra_vt=0;
        String opis="";
        String nazkon="";
        int brdnev=0;
        int o_simbol=0 ;
        long o_nalog=0;
        // wt_ totals cover the current document and are reset at each document change; wp_ totals
        // run over the whole month and feed UkupnoDnev.
        double  wt_dug=0;
        double  wt_pot=0;
        double  wp_dug=0;
        double  wp_pot=0;
        try {
            String sql ="";
            // The left join keeps entries that have no matching account row of oznaka 2. The
            // ordering keeps every row of one document together, which the change test in the loop
            // depends on.
            sql  = "select ";
            sql += "    t1.konto  ,";
            sql += "    t1.redni   ,";
            sql += "    t1.simbol     ,";
            sql += "    t1.nalog ,";
            sql += "    t1.dknjiz ,";
            sql += "    t1.oznaka ,";
            sql += "    t1.iznos  ,";
            sql += "    t1.rj ,";
            sql += "    t1.opis, ";
            sql += "    t1.sifra_vt, ";
            sql += "    t1.sifizvor , ";
            sql += "    t2.nazkon ";
            sql += "   from tdnev t1 left join tkontpl t2 on ";
            sql += "                          t2.poduzece = t1.poduzece and ";
            sql += "                  t2.godina   = t1.godina   and ";
            sql += "                  t2.konto  = t1.konto      and ";
            sql += "                  t2.oznaka = 2 ";
            sql +=" where ";
            sql +="       t1.poduzece = ?";
            sql +="   and t1.godina   = ?";
            sql +="   and t1.oj       = ?";
            // Selects the month by extracting it from the booking date, compared with w_mjesec
            // bound as a string.
            sql +="   and extract(month from t1.dknjiz) = ?";
            sql +=" order by t1.dknjiz,t1.nalog,t1.simbol,t1.redni";

            Font times8   = null;
            DecimalFormat fiznos = null;
            // Cp1250 encoding with the font embedded (third argument true) lets Croatian letters
            // print; the font is loaded from the configured path on every Report0 call.
            BaseFont wtimes=BaseFont.createFont (fontpath,"Cp1250",true);
            times8   = new Font(wtimes,8.0f,Font.NORMAL);
            // Two decimals with grouping in the default locale's symbols; under an English locale
            // 1234567.5 prints as 1,234,567.50.
            fiznos = new DecimalFormat("###,###,##0.00");

            // A scrollable result set is required because the first row is read as an emptiness
            // test and the cursor is then rewound with beforeFirst.
            PreparedStatement stmt = con.prepareStatement(sql,
                                          ResultSet.TYPE_SCROLL_INSENSITIVE,
                                          ResultSet.CONCUR_READ_ONLY);
            stmt.setString(1, w_poduzece);
            stmt.setString(2, w_godina);
            stmt.setString(3, w_trgovina);
            stmt.setString(4, w_mjesec);
            ResultSet rs =stmt.executeQuery();

            // An empty month throws before any page head is printed; the catch below rolls back,
            // so tgkzbir is left as it was.
            if ( !rs.next() )
            {
               throw new BMException(Fun.Convert("Ne postoje podaci za ovaj mjesec!"));
            }
            // The journal number must be known before the first PageHead, which prints it in the
            // title.
            brdnev = GetBrojDnevnika();
            rs.beforeFirst();
            Cell  cell=null;
            Table datatable=null;
            // zaglavlje
            PageHead(brdnev);
            // Each pass first prints the previous document's totals if the key changed, then
            // flushes the pending row, then builds the current row as the new pending table.
            while(rs.next()) {
              nalog = Fun.myGetLong(rs,"nalog");
              simbol = Fun.myGetInt(rs,"simbol");
              // o_simbol starts at 0, so the first row never triggers totals. For rows keyed
              // (1,5), (1,5), (1,6), the third row appends the totals of the first two to the
              // still-pending second row, so a row and its document total are laid out together.
              if((o_simbol!=simbol || o_nalog!=nalog) && o_simbol!=0 ) {
                // mora prvo ispisati totale totale
                if(datatable==null)
                    datatable =  getTable();
                UkupnoTemeljnica(datatable,wt_dug,wt_pot);
                wt_pot=0;wt_dug=0;
              }
              konto = Fun.myGetString(rs,"konto");
              dknjiz = Fun.myGetDate(rs,"dknjiz");
              redni = Fun.myGetInt(rs,"redni");
              iznos = Fun.myGetDouble(rs,"iznos");              
              oznaka = Fun.myGetInt(rs,"oznaka");
              opis = Fun.myGetString(rs,"opis");
              nazkon = Fun.myGetString(rs,"nazkon");
              rj     = Fun.myGetInt(rs,"rj");
              sifizvor  = Fun.myGetInt(rs,"sifizvor");
              sifra_vt      = Fun.myGetInt(rs,"sifra_vt");
              // prethodni redak ispisati, uz novu stranicu ako ne stane
              if(datatable!=null) {
                  // The pending row, with any totals appended to it, is checked with 4 points of
                  // room; if it does not fit, a new page is started and the header is printed
                  // again before the row is added.
                  if ( !writer.fitsPage(datatable, 4 )) {
                    document.newPage();
                    PageHead(brdnev);
                  }
                  document.add(datatable);
              }
              o_simbol =simbol;
              o_nalog = nalog;
              // This fresh table holds the current row until the next pass or the end of the loop
              // adds it to the document.
              datatable =  getTable();
              cell = new Cell(new Phrase(""+redni ,times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
              datatable.addCell(cell);
              cell = new Cell(new Phrase(Fun.FormatDate(dknjiz, dateFormat),times8));
              cell.setHorizontalAlignment(Element.ALIGN_CENTER) ;
              datatable.addCell(cell);
              cell = new Cell(new Phrase(""+simbol   ,times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
              datatable.addCell(cell);
              cell = new Cell(new Phrase(""+nalog   ,times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
              datatable.addCell(cell);
              // Only the first six characters of the account are printed; an account shorter than
              // six characters throws StringIndexOutOfBoundsException, which aborts the report
              // through the general catch and rolls back.
              cell = new Cell(new Phrase(konto.substring(0,6)   ,times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
              datatable.addCell(cell);
              cell = new Cell(new Phrase(opis.trim()+" // "+nazkon.trim() ,times8));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
              datatable.addCell(cell);
              // oznaka 1 puts the amount in the debit column; every other value puts it in the
              // credit column, and both running totals follow the same choice.
              if(oznaka==1) {
                  cell = new Cell(new Phrase(fiznos.format(iznos) ,times8));
                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
                  datatable.addCell(cell);
                  cell = new Cell(new Phrase(""  ,times8));
                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
                  datatable.addCell(cell);
                  wt_dug += iznos; wp_dug += iznos;
              }
              else {
                  cell = new Cell(new Phrase("" ,times8));
                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
                  datatable.addCell(cell);
                  cell = new Cell(new Phrase(fiznos.format(iznos)  ,times8));
                  cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
                  datatable.addCell(cell);
                  wt_pot += iznos; wp_pot += iznos;
              }
              cell = new Cell(new Phrase(""+rj ,times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
              datatable.addCell(cell);
              cell = new Cell(new Phrase(""+sifizvor ,times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
              datatable.addCell(cell);
              cell = new Cell(new Phrase(""+sifra_vt ,times8));
              cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
              datatable.addCell(cell);
          }
          // dodaj podatke u tabelu
          document.add(datatable);
          // getTable returns a new table each time, so the closing totals start in an empty table.
          datatable =  getTable();
          if(datatable!=null)
              datatable =  getTable();
          // za zadnju knjizenje - nema promjene a vec se isjedilo
          UkupnoTemeljnica(datatable,wt_dug,wt_pot);
          // Also writes this month's totals to tgkzbir through SetDonos, which is why the commit
          // below must come after it.
          UkupnoDnev(datatable, brdnev, wp_dug,wp_pot);

          // The closing totals get the same fit check and header repeat as ordinary rows.
          if ( !writer.fitsPage(datatable, 4 )) {
            document.newPage();
            PageHead(brdnev);
          }
          // sad stvarno dodaj podatke u tabelu
          document.add(datatable);
          rs.close();
          stmt.close();
          // Makes the tgkzbir write permanent only after the report has been fully laid out.
          con.commit();               // sve je posteno uradeno pa stvarno dodaj
        }
        catch (BMException ep) {
          try {
            // Undoes the tgkzbir write; errors from rollback or from restoring auto-commit are
            // ignored so that the original message is the one rethrown.
            con.rollback();
            con.setAutoCommit(true);
          }catch (Exception sqle) {
          }
          throw new BMException(ep.getMessage());
        }
        catch (Exception e) {
            try {
                con.rollback();
                con.setAutoCommit(true);
              }catch (Exception sqle) {
              }
              e.printStackTrace();
              throw new BMException(e.getMessage());
        }
        finally {
            try {
                // Restores auto-commit on every path, success or failure.
                con.setAutoCommit(true);
            }catch (Exception sqle) {
            }
        }
    }

    /**
     * Every table in the report comes from here, so every row shares the same 11-column grid and
     * aligns under the heading row.
     */
    private Table getTable() throws BadElementException, DocumentException
    {
      // Column order matches the cells Report0 adds: ordinal, date, symbol, order, account,
      // description, debit, credit, RJ, source, VT.
      Table datatable = new Table(11);

      // Every printed row is its own table. Under iText 1.4.8 the offset of -6 pulled each one up
      // over the one before, and the page head's title above the page when the OJ has no name.
      datatable.setOffset(0);   // gornji ofset ovog taba
        datatable.setPadding( 0 );
        datatable.setSpacing( 1);
        // The widths add up to 100, so each is the column's percentage of the table width; the
        // description takes 28% and each amount column 14%.
        float[] headerwidths = {5, 10, 3, 6, 8, 28, 14, 14, 4, 5,3};
        datatable.setWidths(headerwidths);

        datatable.setWidth(100);
        // Rows that supply fewer than 11 columns are padded with empty cells.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);

        return datatable;
    }

    // -------------------------------------------------------------------
    //  zaglavlje dnevnika
    // -------------------------------------------------------------------
    private void PageHead (int brojdnev) {
        // Prints the page header: the logo at a fixed position, the unit name, the journal number
        // and month, the carried-forward row and the column headings. Report0 calls it on the
        // first page and after every page break, so every call queries torgjed and tgkzbir again.
        // Any failure becomes a RuntimeException, which Report0's general catch turns into a
        // rollback.
        Font times8b   = null;
        Font times10b   = null;
        DecimalFormat fiznos = null;

        try {
            BaseFont wtimesb=BaseFont.createFont (fontpathb,"Cp1250",true);
            times8b   = new Font(wtimesb,8.0f,Font.BOLD);
            times10b   = new Font(wtimesb,10.0f,Font.BOLD);
            fiznos = new DecimalFormat("###,###,##0.00");
            // Leading used for the carried-forward row only.
            float hdlead = 10;


            // ------------------------------
            //  logo
            // ------------------------------
            float logoWidth=100;
            // Defaults used when a logo setting does not parse; each parse that succeeds before a
            // failing one keeps its value, so a bad logoposX still leaves the configured width and
            // height in force.
            float logoHeight=50;
            float logoPosXValue=400;
            float logoPosYValue=790;
            try {
                logoWidth=Float.parseFloat(logoX);
                logoHeight=Float.parseFloat(logoY);
                logoPosXValue=Float.parseFloat(logoposX);
                logoPosYValue=Float.parseFloat(logoposY);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The image is loaded again on every page; a missing or unreadable logo is only
                // printed and the header goes on without it.
                Image jpeg = Image.getInstance(logoFile);
                // Shrinks or grows the image to fit inside the configured box while keeping its
                // proportions.
                jpeg.scaleToFit(logoWidth, logoHeight);

                PdfContentByte cb = writer.getDirectContent();
                // Drawn on the writer's direct content at absolute coordinates, so the logo does
                // not take space in the document flow the tables use.
                cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0,
                        jpeg.scaledHeight(), logoPosXValue, logoPosYValue);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // ------------------------------
            //  naslov tko
            // ------------------------------
            Table tablenaslov = getTable();
            // The first header table is shifted by the configured logo offset minus 12, so the
            // company name sits next to the logo drawn at a fixed position; no higher than the
            // page's top, where a negative offset prints the month over the title.
            tablenaslov.setOffset(Math.max(F_logoOfset - 12, writer.getVerticalPosition(false) - document.top()));   // gornji ofset ovog taba
            MutableDouble donosdug =new MutableDouble();
            MutableDouble donospot =new MutableDouble();
            // The carried-forward amounts come only from months before the report month, so every
            // page shows the same opening figures, not running totals of the current month.
            GetDonos(donosdug,donospot);
            Cell  cell = null;
            // Prints an empty name when torgjed has no level-10 row for the unit.
            cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina),times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
            cell.setColspan(11);
            tablenaslov.addCell(cell);
            document.add(tablenaslov);
            // ------------------------------
            //  naslov prazno
            // ------------------------------
            tablenaslov = getTable();
            cell = new Cell(new Phrase(""  ,times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
            cell.setColspan(11);
            tablenaslov.addCell(cell);
            document.add(tablenaslov);

            // ------------------------------
            //  naslov 2. dnevnik broj:
            // ------------------------------
            tablenaslov = getTable();
            Cell cellnaslov = new Cell(new Phrase("DNEVNIK GLAVNE KNJIGE BROJ : "+brojdnev,times10b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER) ;
            cellnaslov.setColspan(11);
            cellnaslov.setLeading(10);
            tablenaslov.addCell(cellnaslov);
            // ------------------------------
            //  naslov 3. dnevnik za mjesec:
            // ------------------------------
            cellnaslov = new Cell(new Phrase(" Za Mjesec : "+w_mjesec,times10b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER) ;
            cellnaslov.setColspan(11);
            cellnaslov.setLeading(10);
            tablenaslov.addCell(cellnaslov);
            // ------------------------------
            //  naslov 4. prazno
            // ------------------------------
            cellnaslov = new Cell(new Phrase(""  ,times8b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_LEFT) ;
            cellnaslov.setColspan(11);
            tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);

            // ------------------------------------------
            //  zaglavlje stupcima -  prva linija
            // ------------------------------------------
            Table zagtable1 = getTable();
            zagtable1.setOffset( 0 );   // gornji ofset ovog taba
            Cell cellz = null;
            // Spans 5 + 1 + 1 + 1 + 3 = 11 columns, so the two carried-forward sums land in
            // columns 7 and 8, under Duguje and Potražuje.
            cellz = new Cell(new Phrase("D O N O S   P R O M E T A :",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
            cellz.setBorder(Rectangle.TOP);
            cellz.setColspan(5);
            cellz.setLeading(hdlead);

            zagtable1.addCell(cellz);
            // ------------------------------------------
            cellz = new Cell(new Phrase(""  ,times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
            cellz.setBorder(Rectangle.TOP);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);
            // ------------------------------------------
            cellz = new Cell(new Phrase(fiznos.format(donosdug.getValue()) ,times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
            cellz.setBorder(Rectangle.TOP);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(fiznos.format(donospot.getValue() ),times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
            cellz.setBorder(Rectangle.TOP);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(""  ,times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
            cellz.setBorder(Rectangle.TOP);
            cellz.setColspan(3);
            cellz.setLeading(hdlead);
            zagtable1.addCell(cellz);



            document.add(zagtable1);
            // ------------------------------------------
            //  zaglavlje stupcima
            // ------------------------------------------
            zagtable1 = getTable();
            zagtable1.setOffset(0);   // gornji ofset ovog taba
            zagtable1.setPadding(1);   // the rule under the heads below "Broj", not through it
            // Exactly one heading per column, eleven in all, each with a bottom rule that forms
            // the line under the header.
            cellz = new Cell(new Phrase("Redni\nBroj",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Datum",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER) ;
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("SI",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Nalog",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("Konto"),times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER) ;
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Opis // Naziv konta ",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_LEFT) ;
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase("Duguje",times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("Potražuje"),times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("RJ"),times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("Izv."),times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);
            cellz = new Cell(new Phrase(Fun.Convert("VT"),times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);

            document.add(zagtable1);

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Appends two 11-column rows to the given table: debit and credit totals under the amount
     * columns (2 + 4 + 1 + 1 + 3), then the balance (3 + 4 + 1 + 3). The balance is debit minus
     * credit, so 100 and 40 give 60.00. No rounding to zero is applied here, and errors are only
     * printed.
     */
    private void UkupnoTemeljnica(Table tab, double wt_dug, double wt_pot)
      {
       Font times8   = null;
       DecimalFormat fiznos = null;

        try {
            BaseFont wtimesb=BaseFont.createFont (fontpathb,"Cp1250",true);
            times8   = new Font(wtimesb,8.0f,Font.BOLD);
            fiznos = new DecimalFormat("###,###,##0.00");

            Table ltable=tab;
            Cell  cell = null;

            cell = new Cell(new Phrase(""  ,times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
            cell.setColspan(2);
            ltable.addCell(cell);
            // ------------------------------------------
            cell = new Cell(new Phrase(Fun.Convert("UKUPNO TEMELJNICA")  ,times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
            cell.setColspan(4);
            ltable.addCell(cell);
            // ------------------------------------------
            cell = new Cell(new Phrase(fiznos.format(wt_dug)  ,times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
            ltable.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(wt_pot)  ,times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
            ltable.addCell(cell);
            cell = new Cell(new Phrase(""  ,times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
            cell.setColspan(3);
            ltable.addCell(cell);
            double saldok= wt_dug - wt_pot;
            // ------------------------------------------
            cell = new Cell(new Phrase(""  ,times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
            cell.setColspan(3);
            ltable.addCell(cell);
            cell = new Cell(new Phrase("SALDO : "  ,times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
            cell.setColspan(4);
            ltable.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(saldok)  ,times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
            ltable.addCell(cell);
            cell = new Cell(new Phrase(""  ,times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
            cell.setColspan(3);
            ltable.addCell(cell);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the first tchk row for the company and this program, ordered by its first three
     * columns, and parses column 5 as an integer into w_konto8. A missing row leaves the field
     * unchanged, errors are only printed, and the method always returns true.
     */
    private boolean read_chk() {
        String  sql;
        PreparedStatement      stmt_read ;
        ResultSet      rs ;

        try {
            sql  = "select * from tchk where ";
            sql += "  poduzece     = ?";
            sql += " and program  = 'Gk05p01' " ;
            sql += " order by 1,2,3 " ;
            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            rs = stmt_read.executeQuery();
                if (rs.next()) {
                    w_konto8         = Integer.parseInt(rs.getString(5));
                }
            rs.close();
            stmt_read.close();
        }catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }
    // iz tablice zbirova pročitaj stare zbirove i dodaj im promet od dana omđe
    private void UkupnoDnev(Table tab, int brojdnev, double kdug, double kpot)
      {
       // Appends three 11-column rows: the month's debit and credit, the month's balance, and the
       // cumulative totals (earlier months plus this month). It then stores the month's own
       // totals, not the cumulative ones, with the journal number through SetDonos. Any failure
       // becomes a RuntimeException and rolls Report0 back.
       Font times8   = null;
       DecimalFormat fiznos = null;

        try {
            BaseFont wtimesb=BaseFont.createFont (fontpathb,"Cp1250",true);
            times8   = new Font(wtimesb,8.0f,Font.BOLD);
            fiznos = new DecimalFormat("###,###,##0.00");

            MutableDouble donosdug =new MutableDouble();
            MutableDouble donospot =new MutableDouble();
            GetDonos(donosdug,donospot);

            Table ltable=tab;
            Cell  cell = null;

            // ------------------------------------------
            cell = new Cell(new Phrase( Fun.Convert("UKUPNO PROMET ZA MJESEC: ")+w_mjesec+Fun.Convert(" DNEVNIK :")+brojdnev  ,times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
            cell.setColspan(6);
            ltable.addCell(cell);
            // ------------------------------------------
            cell = new Cell(new Phrase(fiznos.format(kdug ) ,times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
            ltable.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(kpot ) ,times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
            ltable.addCell(cell);
            // prazno
            cell = new Cell(new Phrase(""  ,times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
            cell.setColspan(3);
            ltable.addCell(cell);

            double saldok= kdug - kpot;
            // razliku manju od 0.01 prikazati kao nulu
            if ( Math.abs(saldok) < .01 ) {
               saldok= 0;
            }
            // ------------------------------------------
            cell = new Cell(new Phrase("SALDO : "  ,times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
            // "SALDO" spans seven columns so the balance sits in column 8, the credit column.
            cell.setColspan(7);
            ltable.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(saldok)  ,times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
            ltable.addCell(cell);
            // ------------------------------------------
            cell = new Cell(new Phrase(""  ,times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
            cell.setColspan(3);
            ltable.addCell(cell);

            cell = new Cell(new Phrase(Fun.Convert("UKUPNO KUMULATIVAN PROMET ")  ,times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
            cell.setColspan(6);
            ltable.addCell(cell);
            // ------------------------------------------
            cell = new Cell(new Phrase(fiznos.format(kdug + donosdug.getValue()) ,times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
            ltable.addCell(cell);
            cell = new Cell(new Phrase(fiznos.format(kpot + donospot.getValue()) ,times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT) ;
            ltable.addCell(cell);
            cell = new Cell(new Phrase(""  ,times8));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT) ;
            cell.setColspan(3);
            ltable.addCell(cell);
          // Runs inside Report0's open transaction, so the stored totals are committed only by
          // Report0's commit.
          SetDonos(brojdnev,kdug,kpot);
        }
        catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage(), e);
        }

    }
    // -------------------------------------------------------------------
    //  iz tgkzbir procitaj donos prethodnih mjeseci
    // -------------------------------------------------------------------
    @SuppressWarnings("CallToThreadDumpStack")
    void GetDonos (MutableDouble  kund, MutableDouble kunp) throws BMException {
        String  sql=null;
        PreparedStatement stmt_read;
        try {
            sql =" select ";
            sql +="       sum(zbirdug), ";
            sql +="       sum(zbirpot)  ";
            sql +=" from tgkzbir  ";
            sql +=" where ";
            sql +="       poduzece = ?";
            sql +="   and godina   = ?";
            sql +="   and oj       = ?";
            sql +="   and mjesec    < ?";
            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_godina);
            stmt_read.setString(3, w_trgovina);
            stmt_read.setString(4, w_mjesec);
            ResultSet rs = stmt_read.executeQuery();
            // Zeroing before the read means callers see 0 when no result row comes back.
            kund.setValue(0.0);kunp.setValue(0.0) ;
        if ( rs.next() )
        {
            kund.setValue(Fun.myGetDouble(rs,1)); kunp.setValue(Fun.myGetDouble(rs,2));
        }
        rs.close();
        stmt_read.close();
        }
	catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());

        }
    }
     // -------------------------------------------------------------------
    //  tgkzbir
    // -------------------------------------------------------------------
    void SetDonos (int brojdnev, double kund, double kunp ) throws BMException {
        String  sql=null;
        PreparedStatement stmt_read;
        ResultSet rs;
        PreparedStatement stmt;
        try {
            // provjeriti da li uopce postoji ovaj mjesec
            sql  = "select zbirdug, zbirpot  from tgkzbir  where ";
            sql += "       poduzece = ?";
            sql += "   and godina   = ?";
            sql += "   and oj       = ?";
            sql += "   and mjesec    = ?";
            stmt_read  = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_godina);
            stmt_read.setString(3, w_trgovina);
            stmt_read.setString(4, w_mjesec);
            rs = stmt_read.executeQuery();
            if (rs.next()) {
                // brojdnev is written into the SQL text as an integer literal; the amounts and key
                // values are bound as parameters.
                sql  = "update tgkzbir  set strana ="+brojdnev+",";
                sql +="     zbirdug=?,";
                sql +="     zbirpot=? ";
                sql +=" where ";
                sql +="       poduzece = ?";
                sql +="   and godina   = ?";
                sql +="   and oj       = ?";
                sql +="   and mjesec    = ?";
                stmt = con.prepareStatement(sql);
            stmt.setDouble(1, kund);
            stmt.setDouble(2, kunp);
            stmt.setString(3, w_poduzece);
            stmt.setString(4, w_godina);
            stmt.setString(5, w_trgovina);
            stmt.setString(6, w_mjesec);
            stmt.executeUpdate();
            stmt.close();
            }
            else {
                // dodati novi zapis
                sql  ="insert into tgkzbir (";
                sql +="   poduzece, ";
                sql +=" godina   , ";
                sql +=" oj       , ";
                sql +=" mjesec   , ";
                sql +=" strana   , ";
                sql +=" zbirdug  , ";
                sql +=" zbirpot  ";
                sql +=") values (  ";
                sql += "?"+ " ,";
                sql += "?"+ " ,";
                sql += "?"+ " ,";
                sql += "?"+ " ,";
                // The journal number goes into strana, which GetBrojDnevnika later reads to number
                // the following month.
                sql += brojdnev+ " , ";
                sql += "?"+ " , ";
                sql += "?";
                sql +=")";
                stmt = con.prepareStatement(sql);
                stmt.setString(1, w_poduzece);
                stmt.setString(2, w_godina);
                stmt.setString(3, w_trgovina);
                stmt.setString(4, w_mjesec);
                stmt.setDouble(5, kund);
                stmt.setDouble(6, kunp);
                stmt.executeUpdate();
                stmt.close();
            }
            rs.close();
            stmt_read.close();
        }
    	catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                throw new BMException(sqle.getMessage());
            }
    }
    // iz tgkzbir procitaj broj zadnjeg dnevnika
    @SuppressWarnings("CallToThreadDumpStack")
    int GetBrojDnevnika () throws BMException {
        int brojdnev=1;
        String  sql=null;
        PreparedStatement stmt_read;
        try {
            sql  = "select strana   from tgkzbir  where ";
            sql += "       poduzece = ?";
            sql += "   and godina   = ?";
            sql += "   and oj       = ?";
            sql += "   and mjesec    < ?";
            sql +=" order by mjesec desc";
            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_godina);
            stmt_read.setString(3, w_trgovina);
            stmt_read.setString(4, w_mjesec);
            ResultSet rs = stmt_read.executeQuery();
        if ( rs.next() )
        {
            // Only the first row matters, which the descending order makes the latest earlier
            // month.
            brojdnev=1+Fun.myGetInt(rs,1);
        }
        rs.close();
        stmt_read.close();
        }
	catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }
        return(brojdnev);
    }

    /**
     * Looks up the unit's name among level-10 organisational units; it returns the trimmed name,
     * or an empty string when no row matches.
     */
    public String GetNazivOJ (String poduzece,String oj) throws BMException {
        String naziv="";
        String  sql=null;
        PreparedStatement stmt_read;
	try {
            sql  = "select nazorgj   from torgjed  where ";
            sql += "       poduzece = ?";
            sql += "   and nivoorg  = 10";
            sql += "   and siforgj  = ?";
            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, poduzece);
            stmt_read.setString(2, oj);
            ResultSet rs = stmt_read.executeQuery();
            if ( rs.next() ) {
                naziv=Fun.myGetString(rs,"nazorgj").trim();
          }
          else {
            naziv="";
          }
          rs.close();
          stmt_read.close();
        }
	catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }
        return naziv;

    }

    /**
     * All the work happens in the constructor.
     */
    public static void main(String[] args) {
        try  {
            Gk05p01_1 m = new Gk05p01_1(args);
        try {m.wait(100);}
            catch (Exception e) { }
        }
        catch (Exception e) {
            // Any failure from construction, a BMException or an unchecked exception such as a bad
            // logoOfset, is printed and shown to the user through Fun.ErrDialog without a parent
            // window.
            e.printStackTrace();
            Fun.ErrDialog(null,e.getLocalizedMessage());
        }
    }
}
