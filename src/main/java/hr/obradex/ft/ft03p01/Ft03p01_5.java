/*
 * Builds a landscape PDF that lists one partner's card entries from f_tkart, with each service's
 * name taken from f_tsprave, and then passes the finished file to Fun.run. main reads the
 * positional arguments and the IniXml options, opens the JDBC connection kept in con, and lets
 * citaj_logo override the logo settings from tlogo. It then creates a uniquely named PDF in
 * pdfDirectory and opens the iText document before handing over to Report0. Report0 adds one
 * seven-column table per query row and calls PageHead again whenever the next row would not fit on
 * the page. PageHead draws the logo, the title with the partner's name and the column header,
 * while MyPageEvents writes every footer and fills in the page total when the document closes.
 */
package hr.obradex.ft.ft03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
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
import hr.obradex.util.RFormat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JTextArea;

public class Ft03p01_5 {
    /**
     * Static, so every instance shares one document and writer; main assigns both before Report0,
     * PageHead and the page events use them.
     */
    static Document document = null;
    static PdfWriter writer;

    public String       databaseDirectory = "";
    /**
     * Starts as pdfDirectory plus naziv_liste plus ".pdf" and is replaced by the temp file's
     * canonical path when that file is created.
     */
    public String       sNameOfPdf        = "";
    public String       acrobatpath       = "";
    public String       pdfDirectory      = "";

    public String       dbDriver          = "";
    public String       dbUrl             = "";
    public String       dbUser            = "";
    public String       dbPassword        = "";
    /**
     * The logo fields start as IniXml option strings, and citaj_logo overwrites six of them when a
     * tlogo row matches; PageHead and main parse them as floats.
     */
    public String       logoFile          = "";
    public String       logoX             = "";
    public String       logoY             = "";
    public String       logoposX          = "";
    public String       logoposY          = "";
    public String       logoposXr         = "";
    public String       logoposYr         = "";
    public String       logoOfset         = "";
    public String       fontpath          = "";
    public String       potpisfontpath    = "";
    /**
     * Vertical offset of the title table, parsed from logoOfset in main, so that the title sits
     * below the logo area.
     */
    public float        F_logoOfset       = 0;

    public Connection   con;
    /**
     * Prefix for the temp PDF name; File.createTempFile needs at least three characters, which
     * "Kartica-" meets.
     */
    public String       naziv_liste       = "Kartica-";

    /**
     * w_poduzece is the company key in all three queries, and w_trgovina is matched against the oj
     * column of tlogo.
     */
    public String       w_poduzece        = "0";
    public String       w_nivo            = "0";
    public String       w_skladiste       = "0";
    public String       w_trgovina        = "0";
    public String       w_godina          = "0";
    public String       w_status          = "0";
    public String       w_operater        = "0";
    public String       w_nazskla         = "";
    public int          wbrojac           = 0 ;
    public int          ppppp             = 0 ;

    public int          i                 = 0 ;
    public double       pom_calc          = 0 ;

    public int          w_sifpart         = 0; // partner
    public String       w_nazpart1        = "";
    public String       w_nazpart2        = "";
    public String       w_ulpart          = "";
    public String       w_mjepart         = "";
    public String       w_nazmje          = "";
    public String       w_oib             = "";
    
    /**
     * Partner code from args[7], set in Report0; it filters the card query and is shown in the
     * page title.
     */
    public String	p_sifpartod		= "";
    public String	p_sifpartdo		= "";
    public String	p_sifspod		= "";
    public String	p_sifspdo		= "";
    public String	p_datumod		= "";
    public String	p_datumdo		= "";
    public String	p_opis			= "";
    public String	p_status		= "";
    
    
   
    /**
     * Offset given to each row table; Report0 resets it to 4 before the loop, which keeps the rows
     * close together.
     */
    int w_ofset         =    4 ;

    JTextArea   w_komentar;
    JTextArea   w_polje1;

    /**
     * Set by citaj_partnera for every page head; it becomes "Ne postoji !!" when no partner row
     * matches.
     */
    public String w_nazpart = "";

    // =================================================================================
    // main
    // =================================================================================
    public void main(String[] args) {
        // Parametri programa
        w_poduzece      = args[0];
        // args needs at least seven entries here, or main stops with
        // ArrayIndexOutOfBoundsException; Report0 also reads args[7].
        w_nivo          = args[1];
        w_skladiste     = args[2];
        w_trgovina      = args[3];
        w_godina        = args[4];
        w_status        = args[5];
        w_operater      = args[6];

        try {
            // A failure to load the options is only printed, so the option lookups below still
            // run.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        // Each lookup falls back to "N/A" when the option is absent.
        databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");

        dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
        dbUser              = IniXml.opcije.get("dbUser", "N/A");
        dbPassword          = IniXml.opcije.get("dbPassword", "N/A");

        fontpath            = IniXml.opcije.get("fontpath", "N/A");
        potpisfontpath      = IniXml.opcije.get("potpisfontpath", "N/A");

        sNameOfPdf = (pdfDirectory +  naziv_liste + ".pdf");
        try {
            String databaseDriverName = dbDriver;
            // Loading the driver class by name registers it with DriverManager; if either step
            // fails, con stays null, and the later prepareStatement calls throw inside their own
            // try blocks.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
           } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        File pdffile3 = new File(pdfDirectory);
        File pdffile1 = new File(naziv_liste);

        try {
        	  // createTempFile appends generated characters to "Kartica-", so each run writes a
        	  // new file in pdfDirectory; if this fails, sNameOfPdf keeps the provisional path.
        	  pdffile1 = File.createTempFile(naziv_liste, ".pdf", pdffile3);
              sNameOfPdf = pdffile1.getCanonicalPath();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Option values act as defaults; citaj_logo replaces them only when it finds a tlogo row.
        logoFile      = IniXml.opcije.get("logoFile", "N/A");
        logoX         = IniXml.opcije.get("logoX", "N/A");
        logoY         = IniXml.opcije.get("logoY", "N/A");
        logoposX      = IniXml.opcije.get("logoposX", "N/A");
        logoposY      = IniXml.opcije.get("logoposY", "N/A");
        logoposXr     = IniXml.opcije.get("logoposXr", "N/A");
        logoposYr     = IniXml.opcije.get("logoposYr", "N/A");
        logoOfset     = IniXml.opcije.get("logoOfset", "N/A");

        // Must run after the connection is opened and before logoOfset is parsed; if logoOfset is
        // still "N/A", parseFloat throws NumberFormatException and main stops here.
        citaj_logo();
        F_logoOfset   = Float.parseFloat(logoOfset);

       try {
        	// A4 rotated is landscape, 842 by 595 points, with 26-point left and right margins and
        	// 25-point top and bottom margins.
        	document = new Document(PageSize.A4.rotate(),  26, 26, 25, 25);
            writer   = PdfWriter.getInstance(document,  new FileOutputStream(sNameOfPdf));

            MyPageEvents events = new MyPageEvents();

            // The page events must be registered before open, because open calls onOpenDocument,
            // which creates the footer template.
            writer.setPageEvent(events);

            document.addAuthor("Northwind d.o.o.");
            document.addCreator("Ft.java ver. 1.04");
            document.addSubject("Fintess");

            // Report0 writes all the content between open and close; close calls onCloseDocument,
            // which prints the final page total into the template.
            document.open();
            Report0(args);

            document.close();

            // zatvaranje baze
            try {
                // The connection is closed only after the document is finished, because Report0
                // and PageHead, through citaj_partnera, query it while pages are built.
                con.close();
            } catch (Exception sqle) {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

            String ppp[] = new String[1];
            ppp[0]       = sNameOfPdf ;
            // Fun.run receives the finished PDF path as its single argument.
            Fun.run(ppp);

           } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -------------------------------------------------------------------------------------------------------------------------------------
    // Report0(Naslovi)
    // -------------------------------------------------------------------------------------------------------------------------------------
    private void Report0(String[] args) {
        // Reloads the same seven fields as main, then reads the partner code from args[7]; any
        // exception, including a short args array, is printed and ends the report at whatever has
        // been written so far.
        try {

            w_poduzece    = args[0];
            w_nivo        = args[1];
            w_skladiste   = args[2];
            w_trgovina    = args[3];
            w_godina      = args[4];
            w_status      = args[5];
            w_operater    = args[6];
            p_sifpartod   = args[7];
            
            
            // The font comes from the fontpath file with Cp1250 encoding and is embedded; 8-point
            // bold is used for every data cell.
            BaseFont wtimes           = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour10               = new Font(wtimes, 8,Font.BOLD);

            // The left join keeps card rows that have no matching service, leaving naziv empty;
            // sorting by sifsp and then redbr groups the entries by service.
            String sql =  " select   t1.poduzece "
                    + " , t1.sifpart  "
                    + " , t1.datum    "
                    + " , t1.redbr    "
                    + " , t1.oper     "
                    + " , t1.opis     "
                    + " , t1.status   "
                    + " , t1.sifsp    "
                    + " , t2.naziv    "
                    + "   from f_tkart t1 "
                    + "   left join f_tsprave t2 "
                    + "     on  t1.poduzece = t2.poduzece "
                    + "    and  t1.sifsp   =  t2.sifsp"   		         
                    + " where          t1.poduzece    = ? "
                    + " and   t1.sifpart     = ? "
                    + " order by t1.sifsp, t1.redbr "
                    ;

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, p_sifpartod);
            ResultSet rs = stmt_read.executeQuery();
            Fun.MyDebug(sql);
            
            // The header is drawn once before the first row and again after every page break
            // inside the loop.
            PageHead(args);

            Cell  cell                = null;
            Table datatable           = null;
            boolean prvi_prolaz       = true;

            w_ofset          = 4;
            // Local counter that hides the field of the same name; it numbers the printed rows
            // from 1 for the Rb. column.
            int i = 0;
          while (  rs.next() ){
                
                if (prvi_prolaz){
                    prvi_prolaz = false;
                }
                // Each record gets its own table, so the fit check below works one row at a time.
                datatable = getTable();
                datatable.setOffset(w_ofset);

                i   =  i + 1;
                cell = new Cell(new Phrase(""+i  ,cour10));  // br
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Rectangle.BOX);
                cell.setColspan(1);
                datatable.addCell(cell);
         
                cell = new Cell(new Phrase(Fun.myGetString(rs, "redbr")   ,cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Rectangle.BOX);
                cell.setColspan(1);
                datatable.addCell(cell);
                
                cell = new Cell(new Phrase(Fun.myGetString(rs, "sifsp")   ,cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Rectangle.BOX);
                cell.setColspan(1);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(Fun.myGetString(rs, "naziv").trim()  	,cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Rectangle.BOX);
                datatable.addCell(cell);
 
                // datum is read as text: characters 0 to 3 give the year, 5 to 6 the month, and
                // everything from index 8 the day, printed as day.month.year. A null value throws
                // and ends the loop through the outer catch.
                String ddd    = rs.getString("datum");
                String dday   = ddd.substring(8);
                String dmonth = ddd.substring(5,7);
                String dyear  = ddd.substring(0,4);
             
                cell = new Cell(new Phrase(""+ dday + "." + dmonth + "." + dyear   	,cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Rectangle.BOX);
                datatable.addCell(cell);

                cell = new Cell(new Phrase(Fun.myGetString(rs, "opis").trim()   	,cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Rectangle.BOX);
                datatable.addCell(cell);
 
                cell = new Cell(new Phrase(Fun.myGetString(rs, "status")   	,cour10));
                cell.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cell.setBorder(Rectangle.BOX);
                datatable.addCell(cell);

                // fitsPage checks the row against the space left, with a 4-point margin. If it
                // does not fit, a new page is started and the logo, title and header are redrawn
                // before the row is added.
                if (!writer.fitsPage(datatable, 4)){
                    document.newPage();
                    PageHead(args);
                }
                document.add(datatable);
            }
            // The result set and statement are closed only when the loop ends normally; on an
            // exception the catch skips these lines.
            rs.close();
            stmt_read.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    // -------------------------------------------------------------------------------------------------------------------------------------
    // Tablice
    // -------------------------------------------------------------------------------------------------------------------------------------
    private Table getTableNaslov() throws BadElementException, DocumentException {
        // One full-width column with no borders, used to hold the centred page title.
        Table datatable = new Table(1);
        datatable.setPadding(1);
        datatable.setSpacing(0);
        float[] headerwidths = { 100,};
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    private Table getTable() throws BadElementException, DocumentException {
        // Seven columns, matching both the header cells in PageHead and the cells of each data
        // row. The widths are relative: they sum to 104, so Komentar gets 30/104, about 29% of the
        // table. setWidth(100) makes the table span the full width between the margins.
        Table datatable = new Table(7);
        datatable.setPadding(-5);  // Razmak od okvira celija
        datatable.setSpacing(10);  // Razmak izmedju celija
        float[] headerwidths = { 6, 10 , 10, 25, 12, 30, 11  };
        datatable.setWidths(headerwidths);
        datatable.setWidth(100);
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorderWidth(0);
        datatable.setDefaultCellBorder(Table.NO_BORDER);
        datatable.setDefaultRowspan(1);
        return datatable;
    }

    // ===============================================================================================
    // PageHead - podaci na vrhu stranice
    // ===============================================================================================
    private void PageHead(String args[]) {
        // Runs at the start of the report and after each page break. An exception anywhere, such
        // as an unreadable logo file, is printed and skips the rest of this page's title and
        // header.
        try {
            BaseFont wtimes        = BaseFont.createFont(fontpath, "Cp1250", true);
            Font cour12b           = new Font(wtimes, 8, Font.BOLD);
            Font cour_naslov_b     = new Font(wtimes, 16, Font.BOLD);
    
            // Logo
            PdfContentByte cb = writer.getDirectContent();

            // Defaults of a 100 by 50 box at (400, 790). The values are parsed in order, so if
            // logoY fails, a keeps its parsed value while b, x and y keep these defaults.
            float a           =      100;
            float b           =       50;
            float x           =      400;
            float y           =      790;

            try {
                a = Float.parseFloat(logoX);
                b = Float.parseFloat(logoY);
                x = Float.parseFloat(logoposX);
                y = Float.parseFloat(logoposY);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Image jpeg = Image.getInstance(logoFile);
            jpeg.scaleToFit(a, b);

            // The transform places the scaled image with its lower-left corner at (x, y), measured
            // in points from the page's lower-left corner, outside the document flow.
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
            // The partner name is read again for every page head, so each page runs one more
            // query.
            citaj_partnera(p_sifpartod);
    
            // naslov
            Table tablenaslov        = getTableNaslov();
            String w_tekst = " Kartica korisnika " + p_sifpartod + " - " + w_nazpart.trim();
            Cell cellnaslov          = new    Cell(new Phrase(w_tekst, cour_naslov_b ));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            tablenaslov.addCell(cellnaslov);
            // Adds F_logoOfset points of space above the title, leaving room for the logo drawn
            // above.
            tablenaslov.setOffset(F_logoOfset);
            document.add(tablenaslov);
    
            // zaglavlje
            Table zagtable1 = getTable();
            // Leaves 10 points of space between the title and the column header.
            zagtable1.setOffset(10);
            Cell cellz = null;
                cellz = new    Cell(new Phrase("Rb."                  , cour12b));
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.BOX);
                zagtable1.addCell(cellz);
                cellz = new    Cell(new Phrase("Red.br."              , cour12b));
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.BOX);
                zagtable1.addCell(cellz);
                cellz = new    Cell(new Phrase("Usluga"               , cour12b));  
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.BOX);
                zagtable1.addCell(cellz);
                cellz = new    Cell(new Phrase("Opis usluge"                 , cour12b));  
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.BOX);
                zagtable1.addCell(cellz);
                cellz = new    Cell(new Phrase("Datum"                , cour12b));  
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.BOX);
                zagtable1.addCell(cellz);
                cellz = new    Cell(new Phrase("Komentar"      , cour12b));
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.BOX);
                zagtable1.addCell(cellz);
                cellz = new    Cell(new Phrase("Status"        , cour12b));   
                cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
                cellz.setVerticalAlignment(Cell.ALIGN_CENTER);
                cellz.setColspan(1);
                cellz.setBorder(Rectangle.BOX);
                zagtable1.addCell(cellz);
    
            document.add(zagtable1);
    
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ----------------------------------------------------------------------------------------------------------------------------------------------
    // MyPageEvents salje tekst u futer stranice i ukupan broj stranica na kraju
    // ----------------------------------------------------------------------------------------------------------------------------------------------
    private class MyPageEvents extends PdfPageEventHelper {
        /**
         * onOpenDocument fills cb, template and bf before any page ends. The single 50 by 50
         * template is stamped in every footer and written only once at close, so every page shows
         * the same final total.
         */
        PdfContentByte cb;
        PdfTemplate template;
        BaseFont bf = null;

        public void onOpenDocument(PdfWriter writer, Document document) {
            try {
                // Helvetica with Cp1252 encoding is not embedded; both exceptions are ignored, so
                // a failure leaves bf or the template null.
                bf = BaseFont.createFont("Helvetica", "Cp1252", false);
                cb = writer.getDirectContent();
                template = cb.createTemplate(50, 50);
            } catch (DocumentException de) {
            } catch (IOException e) {
            }
        }

        public void onEndPage(PdfWriter writer, Document document) {
            cb.beginText();

            // Footer text set in 4-point type, centred at (24, 14) near the lower-left corner.
            String potpis = "Northwind Software";
            cb.setFontAndSize(bf, 4);
            cb.showTextAligned(PdfContentByte.ALIGN_CENTER, potpis, 24, 14, 0);

            int pageN = writer.getPageNumber();
            String text = "Strana   " + pageN + "  /  ";
            cb.setFontAndSize(bf, 8);
            // Right-aligned so that the text ends at x=794, where the template is added; the total
            // therefore appears just after the slash.
            cb.showTextAligned(PdfContentByte.ALIGN_RIGHT, text, 794, 18, 0);
            cb.endText();
            cb.addTemplate(template, 794, 18);
        }

        public void onCloseDocument(PdfWriter writer, Document document) {
            template.beginText();
            template.setFontAndSize(bf, 8);
            // At close, getPageNumber is one past the last page, so 1 is subtracted: after three
            // pages it returns 4 and the template shows 3.
            template.showText(String.valueOf(writer.getPageNumber() - 1));
            template.endText();
        }
    }
    
    
	// ===============================================================================
	// citaj_partnera
	// ===============================================================================
	private boolean citaj_partnera(String sifpart) {
		// Returns true when the query runs, whether or not a row exists; on an exception it
		// returns false and w_nazpart keeps its earlier value. Only the first matching row is
		// used.
		try {

			// Uses the connection main opened; main closes it after the report.

			String sql = "select t1.nazpart1 "
					+ " from tpartner t1  "
					+ "  where          t1.sifpart    = ? "
					+ " and     t1.poduzece  = ? ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, sifpart);
			stmt_read.setString(2, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			// With no partner row, the title shows "Ne postoji !!" in place of a name.
			if (!rs.next()) {
				w_nazpart = "Ne postoji !!";
			} else {
				w_nazpart = Fun.myGetString(rs, "nazpart1");
			}

			stmt_read.close();

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}

    // ===============================================================================
    // citaj_logo
    // ===============================================================================
    private boolean citaj_logo() {
        // Looks up the logo for the company and oj; w_poduzece and w_trgovina are trimmed first.
        // The first row overrides six logo fields but not logoposXr or logoposYr. The method
        // returns true even after an exception, in which case the option values stay.
        try {
            String sql =
            "select *  "
            + "  from tlogo "
            + " where poduzece = ? "
            + " and   oj       = ? " ;

            Fun.MyDebug(sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_trgovina.trim());
            ResultSet rs = stmt_read.executeQuery();

            if (rs.next()) {
                // fileshort is resolved under "resources/", relative to the working directory.
                logoFile    = "resources/"    + rs.getString("fileshort").trim();
                logoX       = rs.getString("logoxs").trim();
                logoY       = rs.getString("logoys").trim();
                logoposX    = rs.getString("logoposxls").trim();
                logoposY    = rs.getString("logoposyls").trim();
                logoOfset   = rs.getString("logoofsets").trim();
            }

            rs.close();
            stmt_read.close();
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return true;
    }

    // ================================================================================
    // FormatDouble // formatiranje broja bez tocaka (separator tisucica)
    // ================================================================================
    String FormatDouble(double val) {
        // RFormat's output is trimmed; replaceAll takes a regular expression, so the dot is
        // escaped. Unescaped, it would match every character and leave an empty string.
        String siz = "";
        siz = RFormat.RFormat(val, 0, 18).trim();
        siz = siz.replaceAll("\\.", "");
        return siz;
    }
}
