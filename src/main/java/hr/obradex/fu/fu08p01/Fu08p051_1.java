/*
 * Builds a PDF report that counts invoices (rows with redbr 1) per place of the partner for one
 * company, organisational unit and year, then hands the file to Fun.run. The constructor loads
 * settings through IniXml, reads the positional arguments, picks a temp file name, opens the iText
 * document and calls Report0. Report0 opens the shared JDBC connection first, because PageHead
 * calls GetNazivOJ, which reads through that same connection. Each detail row becomes its own
 * one-row Table built by getTable, and PageHead is repeated whenever a row no longer fits. The
 * running totals wdomaci and wstrani are reset and filled by Report0 and printed in the closing
 * block.
 */
package hr.obradex.fu.fu08p01;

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
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

public class Fu08p051_1 {

    /**
     * Opened in the constructor before Report0 and closed after it. Report0 and PageHead add
     * content to it in between.
     */
    Document document = null;

    /**
     * Used by PageHead for absolute logo placement and by Report0 for fitsPage checks, so it must
     * be created before either runs.
     */
    PdfWriter writer;

    String databaseDirectory = "";

    String sNameOfPdf = "";

    String acrobatpath = "";

    String pdfDirectory = "";

    String dbDriver = "";

    String dbUrl = "";

    String dbUser = "";

    String dbPassword = "";

    String dateFormat = "";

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
    float F_logoOfset = (float) 0.0;
    /**
     * Set by Report0 and then read by GetNazivOJ. The constructor closes it once the document is
     * finished.
     */
    Connection con;
    /**
     * Prefix for the temp PDF name. If the temp file cannot be created, the fallback name is
     * pdfDirectory + this + ".pdf".
     */
    String naziv_liste    = "Broj_posiljaka_po_mjestima_";
    String w_poduzece     = "0";
    String w_nivo         = "0";
    String w_skladiste    = "0";
    String w_trgovina     = "0";
    String w_godina       = "0";
    String w_status       = "0";
    String w_operater     = "0";
    /**
     * Year bound to the query and printed in the title. It is parsed from args[7].
     */
    int    w_za_godinu    = 0;
    String wkomentar      = "";
    /**
     * Summed over every non-9999 row. wstrani takes the single count of the 9999 row.
     */
    int    wdomaci        = 0;
    int    wstrani        = 0;

    /**
     * Expects at least eight arguments, with args[7] an integer. A shorter array or a non-numeric
     * year throws before any PDF work starts.
     */
    public Fu08p051_1(String[] args) {

        try {
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

        // Company and unit (args[0] and args[3]) are the ones bound into both queries. Year
        // filtering uses args[7], not args[4].
        w_poduzece     = args[0];
        w_nivo        = args[1];
        w_skladiste   = args[2];
        w_trgovina    = args[3];
        w_godina      = args[4];
        w_status      = args[5];
        w_operater    = args[6];
        w_za_godinu   = Integer.parseInt( args[7] );
       
        sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
     
        // createTempFile adds a unique part to the name, so repeated runs never overwrite each
        // other. For example, "Broj_posiljaka_po_mjestima_" can become
        // "Broj_posiljaka_po_mjestima_12345.pdf" in pdfDirectory.
        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);
        try {
            pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
            sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // /////////////
        // parametar //
        // /////////////
        logoFile = IniXml.opcije.get("logoFile", "N/A");
        logoX = IniXml.opcije.get("logoX", "N/A");
        logoY = IniXml.opcije.get("logoY", "N/A");
        logoposX = IniXml.opcije.get("logoposX", "N/A");
        logoposY = IniXml.opcije.get("logoposY", "N/A");
        logoposXr = IniXml.opcije.get("logoposXr", "N/A");
        logoposYr = IniXml.opcije.get("logoposYr", "N/A");
        logoOfset = IniXml.opcije.get("logoOfset", "N/A");
        fontpath = IniXml.opcije.get("fontpath", "N/A");
        fontpathb = IniXml.opcije.get("fontpathb", "N/A");
        // Parsed outside any try, so logoOfset must hold a number in the settings.
        F_logoOfset = Float.parseFloat(logoOfset);
        
        try {

            // STEP 1: Define a Document object
            document = new Document( PageSize.A4, 26, 26, 25, 25 );

            // STEP 2: Create a writer
            writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
            // The page-event helper from Fun is attached before open(), so it sees every page,
            // including the first.
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);
            
            // STEP 3: Add some meta (optional)
            document.addAuthor("Example Soft d.o.o.");
            document.addCreator("Fu08p051_1.java ver. 1.00");
            document.addSubject("Fakturiranje Usluga Fu");

            // STEP 4: Open the document
            document.open();

            // STEP 5: Write the page content using graphics and text objects
            Report0();  
            
            // STEP 6: Close the document
            document.close();
            
            // Closed only after document.close(), since PageHead and Report0 may both still query
            // through it until the last row is written.
            try{
                con.close();
            }catch(Exception sqle){
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // The finished file's path is passed to Fun.run.
            String[] ppp = {sNameOfPdf};
            Fun.run(ppp);

        } catch (BMException ep) {
            // Reached when Report0 finds no rows. The message is shown in a dialog, and closing
            // and Fun.run are skipped.
            Fun.ErrDialog(null,ep.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lists the number of shipments per postal code for the selected year.
     * 
     * @throws BMException when there is no data to list
     */
    private void Report0() throws BMException {
        // BMException is rethrown to the constructor. Any other exception is printed, and control
        // returns normally so the document still gets closed.
        try {
            
            try {
                String databaseDriverName = dbDriver;
                // Loads the configured driver class by name before asking DriverManager for a
                // connection.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            // The font comes from the configured path with CP1250 encoding and is embedded, so
            // Croatian letters render in the detail rows.
            BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
            Font times8 = new Font(wtimes, 10, Font.NORMAL);
            Font times12 = new Font(wtimes, 12, Font.BOLD);
            Font times06 = new Font(wtimes, 8, Font.NORMAL);
            // Joins each invoice to its partner and the partner's place, and counts rows per place
            // code and name. Sorting is by count descending, then by name, so the busiest places
            // come first.
            String sqlstr = "select t2.sifmje  "                                 +
                            ",        t3.nazmje  "                                 +
                            ",         count(*)"                                  +
                            "        from tracun   t1 "                         +
                            ",        tpartner t2 "                               +
                            ",        tmjesto  t3 " +
                            "   where t1.poduzece = ? and " +
                            "       t1.oj       = ? and " +
                            "       t1.godina   = ? and " +
                            "       t1.redbr    =    1                and " +
                            "       t1.poduzece = t2.poduzece         and " +
                            "       t1.sifpart  = t2.sifpart          and " +
                            "       t2.sifmje   = t3.sifmje               " +
                            "  group by t2.sifmje, t3.nazmje              " +
                            " order by 3 desc, 2";

          // A scrollable result set is requested so the emptiness test below can step back with
          // beforeFirst.
          PreparedStatement stmt = con.prepareStatement(sqlstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_UPDATABLE);
          // Parameters in order: company, unit (matched against t1.oj) and year as an int.
          stmt.setString(1, w_poduzece);
          stmt.setString(2, w_trgovina);
          stmt.setInt(3, w_za_godinu);
          ResultSet rs = stmt.executeQuery();
          // Probes for one row. An empty result stops the report with a BMException before any
          // header is written. Otherwise the cursor is rewound, so the loop still sees the first
          // row.
          if(!rs.next()) {
            throw new BMException(Fun.Convert("Nema podataka za listanje."));
          }else {
            rs.beforeFirst();             
          }

          Cell cell = null;
          Table datatable = null;
          
          String pttbroj = "";
          String nazmje  = "";    
          int brojac = 0;
          // Reset here so totals never carry over from an earlier run in the same object.
          wdomaci = 0;
          wstrani = 0;
          
          // Prints the first page header before any detail row. Later headers come only from the
          // page-break checks.
          PageHead();
          while (rs.next()) {
              pttbroj = Fun.myGetString(rs, 1);     
              nazmje  = Fun.myGetString(rs, 2);              
              brojac  = Fun.myGetInt(rs, 3);
               
              // The row with code "9999" is relabelled "Inozemstvo" and assigned to wstrani. All
              // other rows accumulate in wdomaci. For example, rows 10000/120, 9999/15 and
              // 21000/40 give wdomaci 160 and wstrani 15.
              if ( pttbroj.trim().compareTo("9999") == 0 ){
                  nazmje      = "Inozemstvo";
                  wstrani    =  brojac;
              } else {
                  wdomaci    = wdomaci + brojac;
              }    
  
              // detail linija
              datatable = getTable();
              // Zero means no border, so the code and count cells print without lines.
              int border = 0;

              border = 0;
              cell = new Cell(new Phrase(pttbroj.trim(), times8));
              cell.setHorizontalAlignment(Element.ALIGN_CENTER);
              cell.setBorder(border);
              datatable.addCell(cell);


              cell = new Cell(new Phrase(nazmje.trim(), times8));
              cell.setHorizontalAlignment(Element.ALIGN_LEFT);
              datatable.addCell(cell);
              
              cell = new Cell(new Phrase(""+brojac, times8));
              cell.setHorizontalAlignment(Element.ALIGN_CENTER);
              cell.setBorder(border);
              datatable.addCell(cell);

              
              // Each row is a separate table, so it can be checked on its own. If it would not fit
              // with a margin of 5, a new page is started and the header is repeated before the
              // row is added.
              if (!writer.fitsPage(datatable, 5)) {
                   document.newPage();
                   PageHead();
              }
              document.add(datatable);
          } // end rs.next()

          //
          // Linija sa ukupnim br. POSILJAKA 
          //
          datatable = getTable();
          // Offset 0 instead of getTable's -6 leaves normal spacing above the totals block.
          datatable.setOffset((float) 0.0);

          // An empty cell spanning all three columns with only a top border draws the rule above
          // the totals.
          cell = new Cell(new Phrase("", times8));
          cell.setHorizontalAlignment(Element.ALIGN_CENTER);
          cell.setBorder(Rectangle.TOP);
          cell.setColspan(3);
          datatable.addCell(cell);
          
          // The totals use the larger bold 12-point font and span the full width.
          cell = new Cell(new Phrase("Ukupno domaćih pošiljaka "+ wdomaci, times12));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          cell.setColspan(3);
          datatable.addCell(cell);

          cell = new Cell(new Phrase("Ukupno stranih pošiljaka "+ wstrani, times12));
          cell.setHorizontalAlignment(Element.ALIGN_LEFT);
          cell.setColspan(3);
          datatable.addCell(cell);
          
          // Explanatory note in the 8-point font, justified across all three columns.
          cell = new Cell(new Phrase("* Napomena: Ukupan broj pošiljaka iz fakturiranja nešto je manji jer dio kupaca " +
                                     "preuzme račun direktno na blagajani ili kod izdavatelja, a dio računa se šalje i emailom. " +
                                     "Broj pošiljaka za godinu u tijeku točan je samo do datuma listanja. " +
                                     "Ne možemo predvidjeti točan broj računa koji će se izdati tijekom godine. " +
                                     "Kao vrlo dobar pokazatelj može se uzeti broj računa iz prethodnih 'zatvorenih' godina. " +
                                     "", times06));
          cell.setHorizontalAlignment(Element.ALIGN_JUSTIFIED);
          cell.setColspan(3);
          datatable.addCell(cell);     
      // The whole totals block is tested as one table, so it moves to a new page, with the header,
      // rather than splitting.
      if (!writer.fitsPage(datatable, 5)) {
                document.newPage();
                PageHead();
           }
           document.add(datatable);
          
          rs.close();
          stmt.close();
          
        } catch (BMException ep) {
            // Re-wrapping keeps only the message, which the constructor shows in its dialog.
            throw new BMException(ep.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Supplies the common three-column layout for every table in the report. Detail rows, headers
     * and totals line up because they share these widths.
     */
    private Table getTable() throws BadElementException, DocumentException {
        // contstants for the columntable
        Table datatable = new Table(3);
        // The negative offset cuts the gap iText leaves before each table, so stacked one-row
        // tables read as one list.
        datatable.setOffset((float) -6.0);
        datatable.setPadding((float) 0.0);
        datatable.setSpacing((float) 2.0);
        
//       PTT Naziv         Broj
//       20   50           20       
        float[] headerwidths = { 20, 50 ,20};
        // Relative widths 20:50:20 split the full page width (setWidth 100 is a percentage). The
        // name column gets about 55% and the two others about 22% each.
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        // Fills rows that end short, for example the header's date cell that spans only one of
        // three columns.
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth((float) 0.0);
        // The default is no border. Individual cells turn on TOP or BOTTOM where a rule is needed.
        datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    // STEP 1: Header output
    private void PageHead() {

        // Any failure, including GetNazivOJ's BMException, skips the rest of the header. The
        // exception is only printed.
        try {
            // Regular and bold base fonts are loaded again on each call, so each new page builds
            // its own Font objects.
            BaseFont wtimes = BaseFont.createFont(fontpath, BaseFont.CP1250, BaseFont.EMBEDDED);
            BaseFont wtimesb = BaseFont.createFont(fontpathb, BaseFont.CP1250, BaseFont.EMBEDDED);
            Font times8 = new Font(wtimes, 8, Font.NORMAL);
            Font times8b = new Font(wtimesb, 10, Font.BOLD);
            Font times10b = new Font(wtimesb, 14, Font.BOLD);

            // LOGO
            PdfContentByte cb = writer.getDirectContent();
            // Fallback size and position for the logo. Parsing goes field by field, so if logoY
            // fails, the parsed logoX is kept while height, x and y stay at 50, 400 and 790.
            float logoWidth = 100;
            float logoHeight = 50;
            float x = 400;
            float y = 790;
            // A missing or unreadable logo is only printed, so the text header is still written.
            try {
                logoWidth = Float.parseFloat(logoX);
                logoHeight = Float.parseFloat(logoY);
                x = Float.parseFloat(logoposX);
                y = Float.parseFloat(logoposY);

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
            Image jpeg = Image.getInstance(logoFile);
            jpeg.scaleToFit(logoWidth, logoHeight);
            // The image is drawn at absolute page coordinates x,y through the writer's direct
            // content, outside the document's flow. Its scaled size becomes the transform's width
            // and height.
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
            } catch (Exception e) {
              e.printStackTrace();
            }

            // First header row: the unit name spans all three columns. The date cell then starts a
            // new row in the first column.
            Table tablenaslov = getTable();
            Cell cell = null;
            
            // The name depends on con, which Report0 opens before the first PageHead call.
            cell = new Cell(new Phrase(GetNazivOJ(w_poduzece, w_trgovina), times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(3);
            tablenaslov.addCell(cell);

            cell = new Cell(new Phrase(Fun.FormatDate(new Date(), dateFormat), times8));
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setColspan(1);
            tablenaslov.addCell(cell);

            document.add(tablenaslov);

            // A table holding an empty cell acts as a blank spacer line.
            tablenaslov = getTable();
            
            cell = new Cell(new Phrase("", times8b));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell.setColspan(3);
            tablenaslov.addCell(cell);
            
            document.add(tablenaslov);
            
            tablenaslov = getTable();
            // Title with the selected year, for example "Pregled broja pošiljaka iz fakturiranja
            // 2023. godinu".
            Cell cellnaslov = new Cell(new Phrase("Pregled broja pošiljaka iz fakturiranja "+ w_za_godinu + ". godinu", times10b));
            cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            cellnaslov.setColspan(3);
            cellnaslov.setLeading(10);
            
            // --> print table
            document.add(tablenaslov);
            
            // Column headings with bottom borders. Offset 0 gives them normal spacing from the
            // title.
            Table zagtable1 = getTable();
            
            Cell cellz = null;

            zagtable1.setOffset((float) 0.0);
  
            cellz = new Cell(new Phrase("PTT broj", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Naziv mjesta", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);

            cellz = new Cell(new Phrase("Broj pošiljaka", times8b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell(cellz);

             document.add(zagtable1);

             
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    
     /**
      * Looks up the name of a unit at nivoorg 10 for the given company and unit code. It returns
      * an empty string when no row matches and wraps any database error in a BMException.
      */
     private String GetNazivOJ(
             String poduzece,
             String oj
     ) throws BMException {
         String naziv = "";
         try{
            String sql = "select nazorgj " +
                         "  from torgjed " +
                         " where "       +
                         "       poduzece = ?" +
                         "   and nivoorg  = 10" +
                         "   and siforgj  = ?";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, poduzece);
            stmt_read.setString(2, oj);
            ResultSet rs = stmt_read.executeQuery();
            // Only the first matching row is used, and its name is trimmed.
            if (rs.next()) {
                naziv = Fun.myGetString(rs, "nazorgj").trim();
            }else{
                naziv = "";
            }
            rs.close();
            stmt_read.close();

        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            throw new BMException(sqle.getMessage());
        }

        return naziv;

    }


}
