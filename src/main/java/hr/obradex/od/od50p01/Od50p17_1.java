/*
 * Builds a landscape A4 PDF list of employees for one company from a JDBC database, then passes
 * the finished file to Fun.run. main copies the first seven arguments, reads paths, database, logo
 * and font options from IniXml, creates a temporary PDF in the configured folder, opens the
 * document and hands off to Report0. Report0 reads three more arguments (grouping, filter, sort),
 * connects, draws the logo, runs one query and writes one seven-column table per row. It calls
 * PageHead on every page break and ispisi_zaglavlje_novi_vlasnik when grouping by unit and the
 * unit changes. The static document and writer are shared by all methods, so main must open the
 * document first, and con is opened in Report0 and closed in main.
 */
package hr.obradex.od.od50p01;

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

public class Od50p17_1
{
   /**
    * Static, so it is shared by every instance; it is created and opened in main and written to by
    * Report0, PageHead and ispisi_zaglavlje_novi_vlasnik.
    */
   static Document  document = null;
   /**
    * Used for the direct content the logo is drawn on and for the fitsPage checks that decide page
    * breaks.
    */
   static PdfWriter writer;
   public String    databaseDirectory;
   public String    sNameOfPdf;
   public String    acrobatpath;
   public String    pdfDirectory;
   public String    dbDriver;
   public String    dbUrl;
   public String    dbUser;
   public String    dbPassword;
   public String    logoFile;
   public String    logoX;
   public String    logoY;
   public String    logoposX;
   public String    logoposY;
   public String    logoposXr;
   public String    logoposYr;
   public String    logoOfset;
   public String    fontpath;
   /**
    * Parsed from logoOfset in main; every title table starts with this vertical offset, and
    * PageHead keeps it only for the first title on the first page.
    */
   public float     F_logoOfset;

   /**
    * Opened in Report0 and also used by citaj_vlasnika. It stays null if the connection fails, and
    * main then returns before closing it or passing the file on.
    */
   public Connection con;

   // ----------------------------------------------------------------------------------------
   // Del 0 Glavni
   // ----------------------------------------------------------------------------------------
   public String     naziv_liste      = "Rekapitulacij II";
   /**
    * Copied from argv[0] to argv[6]; w_poduzece is the value bound to the company parameter of
    * both queries.
    */
   public String     w_poduzece       = "0";
   public String     w_nivo           = "0";
   public String     w_skladiste      = "0";
   public String     w_trgovina       = "0";
   public String     w_godina         = "0";
   public String     w_status         = "0";
   public String     w_operater       = "0";
   private boolean   prvi_prolaz      = true;
   private String    wskok            = "0";
   /**
    * Row number printed in the first column; it is incremented before each row and reset to 0 when
    * a later organizational unit starts on a new page.
    */
   private int       w_rebr           = 0;

   /**
    * Sets every option string to empty, so the fields are non-null even before main fills them
    * from the configuration.
    */
   public Od50p17_1()
   {
      this.databaseDirectory = "";
      this.sNameOfPdf = "";
      this.acrobatpath = "";
      this.pdfDirectory = "";
      this.dbDriver = "";
      this.dbUrl = "";
      this.dbUser = "";
      this.dbPassword = "";
      this.logoFile = "";
      this.logoX = "";
      this.logoY = "";
      this.logoposX = "";
      this.logoposY = "";
      this.logoposXr = "";
      this.logoposYr = "";
      this.logoOfset = "";
      this.fontpath = "";
      this.F_logoOfset = 0f;
   }

   // -----------------------------------------------------------------------------------------
   public void main(String argv[])
   {
      // argv must hold at least ten elements: main reads indices 0 to 6 outside any try, and
      // Report0 and PageHead also read 7 to 9.
      this.w_poduzece = argv[0];
      this.w_nivo = argv[1];
      this.w_skladiste = argv[2];
      this.w_trgovina = argv[3];
      this.w_godina = argv[4];
      this.w_status = argv[5];
      this.w_operater = argv[6];

      try
      {
         // A failure to load the configuration is only printed; execution continues to the option
         // reads below.
         IniXml.IniXml();
      }

      catch (Exception ep)
      {
         ep.printStackTrace();
      }

      // Each option falls back to the text "N/A" when it is not configured.
      this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      this.dbUser = IniXml.opcije.get("dbUser", "N/A");
      this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      // Fallback name, kept only if createTempFile fails. The directory is joined without a
      // separator, e.g. "out/" + "Rekapitulacij II" + ".pdf".
      this.sNameOfPdf = this.pdfDirectory + this.naziv_liste + ".pdf";

      File pdffile3 = new File(this.pdfDirectory);
      File pdffile1 = new File(this.naziv_liste);

      try
      {
         // Kreira privremenu datoteku u pdf folderu
         pdffile1 = File.createTempFile(this.naziv_liste, ".pdf", pdffile3);
         // createTempFile adds generated characters between prefix and suffix, so each run writes
         // a new file instead of overwriting the previous report.
         this.sNameOfPdf = pdffile1.getCanonicalPath();

      }

      catch (Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      this.logoFile = IniXml.opcije.get("logoFile", "N/A");
      this.logoX = IniXml.opcije.get("logoX", "N/A");
      this.logoY = IniXml.opcije.get("logoY", "N/A");
      this.logoposX = IniXml.opcije.get("logoposX", "N/A");
      this.logoposY = IniXml.opcije.get("logoposY", "N/A");
      this.logoposXr = IniXml.opcije.get("logoposXr", "N/A");
      this.logoposYr = IniXml.opcije.get("logoposYr", "N/A");
      this.logoOfset = IniXml.opcije.get("logoOfset", "N/A");

      // --- font
      this.fontpath = IniXml.opcije.get("fontpath", "N/A");

      // This parse is outside any try, so a missing or non-numeric logoOfset ("N/A") throws
      // NumberFormatException out of main before any PDF is written.
      this.F_logoOfset = Float.parseFloat(this.logoOfset);
      try
      {
         // Step 1: Create a document object.
         document = new Document(PageSize.A4.rotate(), 26, 26, 25, 25);

         // Step 2: Creates a PDF writer that listens to the document and
         // directs a PDF-stream to a file
         writer = PdfWriter.getInstance(document, new FileOutputStream(this.sNameOfPdf));

         // The page-event handler is registered before document.open so that it is in place for
         // the first page.
         Fun.MyPageEventsA4rotate myEvents = new Fun.MyPageEventsA4rotate();
         writer.setPageEvent(myEvents);

         // Step 3: Add descriptions to the document.
         document.addAuthor("Example Soft d.o.o.");
         // Metadata must be added before document.open for it to be written into the PDF.
         document.addCreator("Od.java ver. 1.00");
         document.addSubject("Šifarnik radnika");
         document.open();

         // 2. Report
         // ----------
         Report0(argv);
         // Step 5: Close the document.
         document.close();

         // con is null when Report0 could not connect; in that case the document is already closed
         // and main stops without passing the file on.
         if (this.con == null)
         {
            return;
         }

         // Step 6. Zatvara bazu podataka
         try
         {
            // If closing the connection fails, the resulting exception is caught and printed.
            con.close();
         }

         catch (Exception sqle)
         {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
         }

         // pogleda datoteku na ekranu acrobat reader mora biti instaliran
         String[] ppp = { this.sNameOfPdf };
         // Runs only when a connection was made, after the document is closed, so the file is
         // complete when it is handed over.
         Fun.run(ppp);
      }

      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   // -----------------------------------------------------------------------------------------
   // Del 0 rutine programa
   // -----------------------------------------------------------------------------------------

   private void Report0(String[] argv)
   {
      // Same seven values main already set; argv[7] chooses grouping, argv[8] the filter and
      // argv[9] the sort.
      try
      {
         // Initializations
         // ----------------------
         this.w_poduzece = argv[0];
         this.w_nivo = argv[1];
         this.w_skladiste = argv[2];
         this.w_trgovina = argv[3];
         this.w_godina = argv[4];
         this.w_status = argv[5];
         this.w_operater = argv[6];

         // SORTIRANJE
         // --------------------
         String woj = argv[7];
         String w_filter = argv[8];
         String w_sort = argv[9];
         String w_order_by1 = "";
         String w_order_by = "";

         // SORT po prezimenu
         // -------------------------
         w_order_by1 = " t1.prezime ";

         // Sort po organizacionoj jedinici
         // -------------------------------
         if (woj.compareTo("1") == 0)
         {
            // Example: woj "1" gives " order by t4.vlasnik , t1.prezime ", so all rows of one unit
            // are adjacent, which the unit-change check in the loop depends on.
            w_order_by = " order by t4.vlasnik ," + w_order_by1;
         }

         if (woj.compareTo("1") != 0)
         {
            w_order_by = " order by  " + w_order_by1;
         }

         // Filter
         // ---------------------------
         if (w_filter.compareTo("2") == 0)
         {
            // The argument is replaced by a fixed SQL fragment: "2" keeps statusr <> 0, "3" keeps
            // statusr = 0, and "1" or any other value adds no condition.
            w_filter = " and t1.statusr <> 0 ";
         }
         else if (w_filter.compareTo("3") == 0)
         {
            w_filter = "  and t1.statusr = 0 ";
         }
         else
         {
            w_filter = " ";
         }

         // -----------------------------------------------------------------------
         String strsql = "";

         // DataBase
         // --------------
         try
         {
            String databaseDriverName = this.dbDriver;
            // Loading the driver class registers it with DriverManager before getConnection. On
            // failure the method returns with nothing added beyond what main wrote, and con stays
            // null.
            Class.forName(databaseDriverName).newInstance();
            this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
         } catch (Exception sqle)
         {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return;
         }

         // -----------------------------------------------------------------------
         // Slova
         // -----------------------------------------------------------------------
         BaseFont wtimes;
         // The third argument embeds the font in the PDF; with Cp1250 encoding, Croatian letters
         // such as Š and đ in the texts render.
         wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);
         Font cour10 = new Font(wtimes, 10, Font.NORMAL);

         // LOGO
         // -----------------------------------------------------------------------
         PdfContentByte cb = writer.getDirectContent();

         // Defaults used when parsing fails. The parses run in order and stop at the first
         // failure, so if logoX is "80" and logoY is "N/A", width becomes 80 and height and
         // position keep 50, 400 and 790.
         float imageWidth = 100;
         float imageHeight = 50;
         float posX = 400;
         float posY = 790;

         try
         {
            imageWidth = Float.parseFloat(this.logoX);
            imageHeight = Float.parseFloat(this.logoY);

            posX = Float.parseFloat(this.logoposXr);
            posY = Float.parseFloat(this.logoposYr);
         }

         catch (Exception e)
         {

            e.printStackTrace();
         }

         com.lowagie.text.Image jpeg;
         // If the logo file cannot be read, the exception reaches the outer catch and no rows are
         // written.
         jpeg = com.lowagie.text.Image.getInstance(this.logoFile);
         jpeg.scaleToFit(imageWidth, imageHeight);

         // The matrix scales the image to its fitted size and places its lower-left corner at
         // posX, posY. This runs once, so the logo appears only on the first page.
         cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), posX, posY);

         // Read datatase
         // ------------------
         strsql = " select t1.sifrad" + "        , t1.prezime    " + "        , t1.ime" + "        , t1.oib" + "        , t1.sifram" + "        , t1.opcinas" + "        , t1.ulica" + "        , t1.mjestan" + "        , t1.telefon" + "        , t1.mjezad" + "        ,  t1.datpr " + "        ,  t1.datrodj" + "       , to_char(t1.datrodj ,'dd-MM-yyyy') as datrodj_p" + "       , t2.nazram" + " " + "        , t3.nazopc" + "        , t4.vlasnik " + "  from tradniko t1" + " left join tradmje t2 on " + "                                                                  t1.poduzece  = t2.poduzece and " + "                                     t1.sifram   = t2.sifram " + "                    " + " left join topcine     t3 on " + "                                                                  t1.opcinas  = t3.sifopc " + "               " + " left join torgjed     t4 on " + "                                                                  t1.poduzece  = t4.poduzece and " + "                                      t1.mjezad    = t4.siforgj " + "      " + "where t1.poduzece  = ? " + "      " +

               "  and t4.nivoorg = 50 "
               + w_filter + w_order_by;

         // Step 1: SQL prep
         PreparedStatement stmt = this.con.prepareStatement(strsql);
         // The only placeholder is the company. Because t4.nivoorg = 50 is tested in WHERE, rows
         // whose left join to torgjed finds no level-50 unit are dropped, like an inner join.
         stmt.setString(1, this.w_poduzece);

         // Step 2: Execute the query
         ResultSet rs = stmt.executeQuery();

         // Data
         // ----
         int w_sifrad = 0;
         String w_prezime = "";
         String w_ime = "";
         long w_oib = 0;
         int w_sifram = 0;
         int w_opcinas = 0;
         String w_ulica = "";
         String w_mjestan = "";
         String w_telefon = "";
         int w_mjezad = 0;
         String w_nazram = "";
         String w_nazopc = "";
         int w_vlasnik = 0;
         Date w_datpr = null;
         Date w_datrodj = null;
         String w_datrodj_p = "";

         // Left-pads the OIB to eleven digits, e.g. 1234567 prints as "00001234567".
         DecimalFormat foib = new DecimalFormat("00000000000");

         // Pages
         // -------
         PageHead(argv);
         // The first page head is written before any row, so an empty result still produces titles
         // and column headers.
         Cell cell = null;
         Table datatable = null;
         int old_vlasnik = 0;
         // Local flag for the first unit header; it hides the field of the same name, which only
         // PageHead uses.
         boolean prvi_prolaz = true;

         while (rs.next())
         {
            // Read data
            // ----------
            w_sifrad = Fun.myGetInt(rs, "sifrad");
            w_prezime = Fun.myGetString(rs, "prezime");
            w_ime = Fun.myGetString(rs, "ime");
            w_oib = Fun.myGetLong(rs, "oib");

            w_sifram = Fun.myGetInt(rs, "sifram");
            w_opcinas = Fun.myGetInt(rs, "opcinas");
            w_ulica = Fun.myGetString(rs, "ulica");
            w_mjestan = Fun.myGetString(rs, "mjestan");
            w_telefon = Fun.myGetString(rs, "telefon");
            w_mjezad = Fun.myGetInt(rs, "mjezad");
            w_datpr = Fun.myGetDate(rs, "datpr");
            w_datrodj = Fun.myGetDate(rs, "datrodj");
            w_datrodj_p = Fun.myGetString(rs, "datrodj_p");

            w_nazram = Fun.myGetString(rs, "nazram");
            w_nazopc = Fun.myGetString(rs, "nazopc");
            w_vlasnik = Fun.myGetInt(rs, "vlasnik");

            // Novi vlasnik
            // -------------
            if (woj.compareTo("1") == 0 && w_vlasnik != old_vlasnik)
            {
               // The first unit's header goes on the current page; each later unit starts a new
               // page with page head and unit header, and numbering restarts. Example: units 10,
               // 10, 20 give rows 1 and 2, then a new page where unit 20's row is 1. A first unit
               // of 0 equals the initial old_vlasnik and gets no header.
               if (prvi_prolaz)
               {
                  prvi_prolaz = false;
                  ispisi_zaglavlje_novi_vlasnik(w_vlasnik, argv);
                  old_vlasnik = w_vlasnik;
               }
               else
               {
                  document.newPage();
                  // Ispis Zaglavlja
                  PageHead(argv);
                  ispisi_zaglavlje_novi_vlasnik(w_vlasnik, argv);
                  old_vlasnik = w_vlasnik;
                  this.w_rebr = 0;
               }

            }

            // Ispisuje value
            // --------------
            this.w_rebr++;
            // A fresh one-row table per record lets each row be checked against the remaining page
            // space on its own.
            datatable = getTable();
            datatable.setOffset(0);
            // ---------
            cell = new Cell(new Phrase(this.w_rebr + "", cour10));
            // Seven cells per row in the same order as the headers PageHead writes: number, name,
            // birth date, hire date, OIB, job code and name, street and place.
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            datatable.addCell(cell);
            // --------------
            cell = new Cell(new Phrase(w_prezime.trim() + " " + w_ime.trim(), cour10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);
            // ------------
            cell = new Cell(new Phrase(w_datrodj_p, cour10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);

            // -------------
            cell = new Cell(new Phrase(Fun.FormatDate(w_datpr, "dd-MM-yyyy"), cour10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);
            // ----------------
            cell = new Cell(new Phrase(foib.format(w_oib), cour10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);
            // ----------------
            cell = new Cell(new Phrase(w_sifram + " " + w_nazram.trim(), cour10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);

            // ----------------
            datatable.addCell(cell);
            cell = new Cell(new Phrase(w_ulica.trim() + " " + w_mjestan.trim(), cour10));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            datatable.addCell(cell);
            // ----------------
            if (!this.writer.fitsPage(datatable, 15))
            {
               // fitsPage with margin 15 leaves room for one more row; when it does not fit, the
               // titles and column headers are repeated at the top of the new page before the row.
               document.newPage();
               PageHead(argv);
            }

            document.add(datatable);

         }

         // Step 3: Close
         rs.close();
         // Closed only when the loop ends normally; an exception inside the loop goes to the catch
         // below.
         stmt.close();
      } catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   // -----------------------------------------------------------------------------------------
   // Del 3 tabela
   // -----------------------------------------------------------------------------------------
   private Table getTable() throws BadElementException, DocumentException
   {
      // The relative widths add up to 100 (4+23+8+8+10+26+21), so each is a percentage of the full
      // page width. The same layout serves the column headers, data rows and unit line, so their
      // columns line up.
      Table datatable = new Table(7);
      datatable.setPadding(0f);

      datatable.setSpacing(2.5f);

      float headerwidths[] =
      { 4, 23, 8, 8, 10, 26, 21 };

      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      // Fills missing cells in a row; the unit line uses colspan 6, so the seventh column is
      // filled with an empty cell.
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0f);
      // border cels
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
   }

   /**
    * One full-width column for titles. The offset starts at the configured logo offset, and
    * PageHead and callers override it where the title follows other content.
    */
   private Table getTableNaslov() throws BadElementException, DocumentException
   {
      Table datatable = new Table(1);
      datatable.setPadding(1f);
      datatable.setSpacing(0f);
      datatable.setOffset(this.F_logoOfset);
      float headerwidths[] =
      { 100 };
      datatable.setWidths(headerwidths);
      datatable.setWidth(100);
      datatable.setAutoFillEmptyCells(true);
      datatable.setBorderWidth(0f);
      // border cels
      datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
      datatable.setDefaultRowspan(1);
      return datatable;
   }

   // -----------------------------------------------------------------------------------------
   // Del 4 Rutina za ispis naslova
   // -----------------------------------------------------------------------------------------
   private void PageHead(String[] argv)
   {
      try
      {
         // -----------------------------------------------------------------------
         // Slova
         // -----------------------------------------------------------------------
         BaseFont wtimes;
         wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);
         Font cour10b = new Font(wtimes, 10, Font.BOLD);
         Font cour12 = new Font(wtimes, 12, Font.NORMAL);
         Font cour_naslov_b = new Font(wtimes, 20, Font.BOLD);
         // -----------------------------------------------------------------------
         Table tablenaslov = getTableNaslov();
         // This reads the field prvi_prolaz, not the local of the same name in Report0. Only the
         // first call keeps the configured logo offset. Every later page head puts the title at
         // the page's top (offset 0). wskok is never changed from "0" in this class, so that branch never fires.
         if (prvi_prolaz || wskok.equals("1"))
         {
            prvi_prolaz = false;
         }
         else
         {
            tablenaslov.setOffset(0);
         }
         // ---------------------------------------------------------------------
         Cell cellnaslov = new Cell(new Phrase("Šifarnik radnika II", cour_naslov_b));
         cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
         tablenaslov.addCell(cellnaslov);
         document.add(tablenaslov);
         // ------------------------------------------------------------------------
         tablenaslov = getTableNaslov();
         String w_filter = argv[8];
         String w_sort = argv[9];

         // Maps the raw filter argument to the subtitle: "1" all, "2" active only, "3" inactive,
         // matching the SQL conditions chosen in Report0.
         if (w_filter.compareTo("1") == 0)
         {
            cellnaslov = new Cell(new Phrase("Svi radnici ", cour12));
         }

         if (w_filter.compareTo("2") == 0)
         {
            cellnaslov = new Cell(new Phrase("Samo aktivni ", cour12));
         }

         if (w_filter.compareTo("3") == 0)
         {
            cellnaslov = new Cell(new Phrase("Neaktivni radnici ", cour12));
         }

         cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
         tablenaslov.addCell(cellnaslov);
         // A negative offset pulls the subtitle up, closer to the table above it.
         tablenaslov.setOffset(-8);
         document.add(tablenaslov);
         // ---------------------------------------------------------------------
         cellnaslov = new Cell(new Phrase("Po prezimenu radnika ", cour12));
         tablenaslov = getTableNaslov();
         cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
         tablenaslov.addCell(cellnaslov);
         tablenaslov.setOffset(-8);
         document.add(tablenaslov);

         // -----------------------------------------------------------------------
         // HEADER
         // -----------------------------------------------------------------------
         Table zagtable1 = getTable();
         // Offset 6 separates the header row from the subtitles; the bottom border on each cell
         // draws the line under the headers.
         zagtable1.setOffset(6);
         // H1
         Cell cellz = null;

         // ---------------------------------------------------------------------
         cellz = new Cell(new Phrase("Rbr ".trim(), cour10b));
         cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
         // Border bottom
         cellz.setBorder(Rectangle.BOTTOM);
         zagtable1.addCell(cellz);
         // ----------------------------------
         cellz = new Cell(new Phrase("Prezime i ime ".trim(), cour10b));
         cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
         // Border bottom
         cellz.setBorder(Rectangle.BOTTOM);
         zagtable1.addCell(cellz);
         // -----------------------------------------------
         cellz = new Cell(new Phrase("Datum rođenja ", cour10b));
         cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
         // Border bottom
         cellz.setBorder(Rectangle.BOTTOM);
         zagtable1.addCell(cellz);

         // ------------------------------------------------------------------------
         cellz = new Cell(new Phrase("Datum zaposlenja ", cour10b));
         cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
         // Border bottom
         cellz.setBorder(Rectangle.BOTTOM);
         zagtable1.addCell(cellz);

         // ------------------------------------------------------------------------
         cellz = new Cell(new Phrase("OIB", cour10b));
         cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
         // Border bottom
         cellz.setBorder(Rectangle.BOTTOM);
         zagtable1.addCell(cellz);

         // ------------------------------------------------------------------------
         cellz = new Cell(new Phrase("Radno mjesto", cour10b));
         cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
         // Border bottom
         cellz.setBorder(Rectangle.BOTTOM);
         zagtable1.addCell(cellz);

         // ------------------------------------------------------------------------
         cellz = new Cell(new Phrase("Adresa".trim(), cour10b));
         cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
         // Border bottom
         cellz.setBorder(Rectangle.BOTTOM);
         zagtable1.addCell(cellz);

         document.add(zagtable1);

         // ---------------------------
      } catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   // ------------------------------------------------------------------------
   // ispisi_zaglavlje_novi_vlasnik
   // ------------------------------------------------------------------------
   private void ispisi_zaglavlje_novi_vlasnik(int w_vlasnik, String[] argv)
   {
      try
      {
         BaseFont wtimes;
         wtimes = BaseFont.createFont(this.fontpath, "Cp1250", true);
         Font cour12 = new Font(wtimes, 12, Font.NORMAL);

         Table zagtable1 = getTable();
         // Offset 5 puts a little space between the page head and the unit line.
         zagtable1.setOffset(5);

         // H1
         Cell cellz = null;
         // ------------------------------------------------------------------------
         cellz = new Cell(new Phrase("Za organizacionu jedinicu : " + w_vlasnik + " " + this.citaj_vlasnika(w_vlasnik), cour12));

         cellz.setHorizontalAlignment(Element.ALIGN_LEFT);
         // spoji preko 6 kolona
         cellz.setColspan(6);

         zagtable1.addCell(cellz);

         // Keeps the unit line from ending a page alone: if it does not fit, the page breaks and
         // the headings are repeated before it.
         if (!this.writer.fitsPage(zagtable1, 15))
         {
            document.newPage();
            PageHead(argv);
         }

         // ------------------------------------------------------------------------
         document.add(zagtable1);
      } catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   // --------------------------------------------------------------------------------------------
   // citaj vlasnik
   // --------------------------------------------------------------------------------------------
   private String citaj_vlasnika(int w_vlasnik)
   {
      // Looks up the unit name at organization level 40 for the trimmed company and the given
      // code. It returns "" when nothing matches or any error occurs, and needs con already opened
      // by Report0.
      PreparedStatement stmt_read;
      String w_nazorgj = "";

      try
      {
         String sql = "select nazorgj " + " from torgjed " + " where poduzece = ? " + " and   nivoorg = 40 " + " and   siforgj =  ?";
         stmt_read = this.con.prepareStatement(sql);
         stmt_read.setString(1, this.w_poduzece.trim());
         stmt_read.setInt(2, w_vlasnik);
         ResultSet rs = stmt_read.executeQuery();

         if (rs.next())
         {
            // Only the first matching row is used; any further matches are ignored.
            w_nazorgj = Fun.myGetString(rs, 1);
         }

         rs.close();
         stmt_read.close();
      }

      catch (Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      return w_nazorgj;
   }
}
