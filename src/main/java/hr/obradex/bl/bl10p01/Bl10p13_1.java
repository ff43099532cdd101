/*
 * Builds a PDF list of payment slips for one cash register, grouped by partner, with a subtotal
 * per partner and a grand total, and then hands the file to Fun.run. main loads settings through
 * IniXml, creates a temporary PDF file, opens a JDBC connection and may replace the logo settings
 * with a row read by citaj_logo. It then opens an iText document and calls Report0. Report0
 * queries tblaga joined to tpartner and adds each row as its own table, calling PageHead for each
 * new page and the two partner helpers whenever the partner code changes. The helpers share
 * document, writer, con, the filter strings taken from the arguments and the prvi_prolaz flag, so
 * they can only run after main has set these.
 */
package hr.obradex.bl.bl10p01;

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
import java.text.DecimalFormat;

/**
 * main is an instance method, so a caller constructs the class and passes an array whose first 7
 * entries are read here and whose first 16 entries Report0 reads again.
 */
public class Bl10p13_1 {
  /**
   * Both are created in main and used by every drawing helper; they stay null until main reaches
   * its document block.
   */
  Document document = null;
  PdfWriter writer;

  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";

  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";

  /**
   * Only the character at index 2 is used, as the date separator that PageHead swaps for "-".
   */
  public String dateFormat = "dd/MM/yyyy";

  /**
   * These logo strings come from the ini and may be overwritten by citaj_logo; Report0 parses them
   * to floats when it draws the logo.
   */
  public String logoFile = "";
  public String logoX = "";
  public String logoY = "";
  public String logoposX = "";
  public String logoposY = "";
  public String logoposXr = "";
  public String logoposYr = "";
  public String logoOfset = "";


  private String fontpath = "";


  /**
   * Used as the space above every title table built by getTableNaslov.
   */
  public float F_logoOfset = (float)0.0;

  /**
   * Opened in main, used by Report0, GetNazivBL and citaj_logo, and closed in main after the
   * document is closed.
   */
  public Connection con;

  /**
   * Used as the prefix of the temporary PDF file name.
   */
  public String naziv_liste = "Lista_upl._po_partneru";

  /**
   * The "0" defaults are overwritten from args[0..6] in main and again in Report0.
   */
  public String w_poduzece   = "0";
  public String w_nivo       = "0";
  public String w_skladiste  = "0";
  public String w_trgovina   = "0";
  public String w_godina     = "0";
  public String w_status     = "0";
  public String w_operater   = "0";


  /**
   * Set only in Report0 from args[7..15]; PageHead reads wdatumod, wdatumdo, wblagaod, wskok and
   * w_tekuca_godina, so it must not run before Report0 has assigned them.
   */
  String wblagaod = "";
  String wblagado = "";
  String wdatumod = "";
  String wdatumdo = "";
  String wskok = "";

  String wsifpartod = "";
  String wsifpartdo = "";
  String w_tekuca_godina = "";
  String w_sort = "";

  /**
   * Fixed SQL fragments chosen by flags; neither one carries an argument value into the query
   * text.
   */
  String w_filter = "";
  String w_order_by = "";


  /**
   * True until the first partner header is printed; Report0 uses it to skip a subtotal before the
   * first partner, and PageHead uses it to choose the title offset.
   */
  private boolean prvi_prolaz = true;

  /**
   * Set by Report0's catch; main does not pass the file to Fun.run when it is true.
   */
  private boolean reportFailed = false;

  public void main(String[] args) {

    w_poduzece   = args[0];
    w_nivo       = args[1];
    w_skladiste  = args[2];
    w_trgovina   = args[3];
    w_godina     = args[4];
    w_status     = args[5];
    w_operater   = args[6];

    // Errors while loading the settings are only printed, so the reads below still run and fall
    // back to their second argument.
    try {
      IniXml.IniXml();
    } catch(Exception ep) {
      ep.printStackTrace();

    }; // try->catch


    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory    = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A");
    dbDriver      = IniXml.opcije.get("dbDriver", "N/A");
    dbUrl         = IniXml.opcije.get("dbUrl", "N/A");
    dbUser        = IniXml.opcije.get("dbUser", "N/A" );
    dbPassword    = IniXml.opcije.get("dbPassword", "N/A");

    dateFormat    = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
    fontpath      = IniXml.opcije.get("fontpath", "N/A");

    // The directory and the name are joined directly, so pdfDirectory needs a trailing separator.
    // The value is replaced when createTempFile succeeds.
    sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
    File pdfDirFile = new File(pdfDirectory);
    File tempPdfFile    = new File(naziv_liste);
    try {

      // createTempFile puts generated characters between the prefix and ".pdf", so each run writes
      // a new file in pdfDirectory instead of overwriting the last one.
      tempPdfFile    = File.createTempFile(naziv_liste, ".pdf", pdfDirFile);
      sNameOfPdf = tempPdfFile.getCanonicalPath();

    }
    catch (Exception  sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          };//end of try->catch


    // prepare for connection to database ----------------------------------------------------------
    try {
        // Connect to Database

        String databaseDriverName = dbDriver;
        // Loading the driver class lets drivers that register themselves in a static initializer
        // become known to DriverManager. If this or the connect fails, con stays null and later
        // database calls throw inside their own catch blocks.
        java.lang.Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle)
    {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
    };//end of try->catch

    // Read after connecting; citaj_logo may replace logoFile, logoX, logoY, logoposX, logoposY and
    // logoOfset with values from tlogo.
    logoFile      = IniXml.opcije.get("logoFile", "N/A");
    logoX         = IniXml.opcije.get("logoX", "N/A");
    logoY         = IniXml.opcije.get("logoY", "N/A");
    logoposX      = IniXml.opcije.get("logoposX", "N/A");
    logoposY      = IniXml.opcije.get("logoposY", "N/A");
    logoposXr     = IniXml.opcije.get("logoposXr", "N/A");
    logoposYr     = IniXml.opcije.get("logoposYr", "N/A");
    logoOfset     = IniXml.opcije.get("logoOfset", "N/A");

    // Parsed from the ini value, before citaj_logo may replace logoOfset. F_logoOfset is not
    // re-read, so the title offset always comes from the ini. If the key is missing, parsing "N/A"
    // fails; the error is only printed and the offset stays 0.
    try {
        F_logoOfset   = Float.parseFloat(logoOfset) ;
    } catch (NumberFormatException e) {
        e.printStackTrace();
    }


    try {

        // If the tlogo row has "0" for all four size and position values, citaj_logo throws,
        // control jumps to the last catch of main, and no PDF is written or opened.
        citaj_logo();

        // A4 page with margins of 26 points left and right and 25 points top and bottom.
        document = new Document(PageSize.A4, 26, 26, 25, 25);
        writer = PdfWriter.getInstance(document, new FileOutputStream(sNameOfPdf));
        Fun.MyPageEventsA4 event = new Fun.MyPageEventsA4();
        writer.setPageEvent( event);

        // Metadata is set before open, while iText can still write it into the document info.
        document.addAuthor("Example Software");
        document.addCreator("Li.java ver. 1.00");
        document.addSubject("Listanje uplatnica po blagajni");

        document.open();

        // Cleared before each report so that only a failure in this run keeps the file from being
        // opened.
        reportFailed = false;
        Report0(args);

        document.close();


        // The connection is closed after the document; a close error is only printed and does not
        // stop the file from being opened.
        try {

            con.close();

        }
        catch (Exception sqle)
          {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
          };//end of try->catch

        String[] ppp = { sNameOfPdf };

        if (!reportFailed)
            Fun.run( ppp);

    }
    catch(DocumentException de) {
		   de.printStackTrace();
	     }
    catch(Exception e) {
  		e.printStackTrace();
  	}

  }; // end of main ()


/**
 * Reads all 16 arguments, builds and runs the query, draws the logo and first page head, and then
 * writes rows, partner breaks and the grand total. Too few arguments or any other exception ends
 * in the catch at the end, which sets reportFailed.
 */
private void Report0(String[] args) {

	try {
        w_poduzece         = args[0];
        w_nivo             = args[1];
        w_skladiste        = args[2];
        w_trgovina         = args[3];
        w_godina           = args[4];
        w_status           = args[5];
        w_operater         = args[6];
       	wblagaod          = args[7];
       	wblagado          = args[8];
       	wdatumod          = args[9];
       	wdatumdo          = args[10];
       	wskok          = args[11];
       	w_tekuca_godina   = args[12];
       	w_sort            = args[13];
       	wsifpartod        = args[14];
       	wsifpartdo        = args[15];



       	w_filter = "";
        w_order_by = "";

        // With "1" only rows of the year in w_godina are listed; otherwise every year up to it.
        // The ? here is bound as parameter 8.
        if ( w_tekuca_godina.compareTo( "1") == 0)
           w_filter = " and t1.godina = ?";
        else
           w_filter = " and t1.godina <= ?";

        // Partner code always sorts first, which the partner break in the loop depends on. w_sort
        // "1" then orders by date and register, and any other value by register and date.
        if ( w_sort.compareTo( "1") == 0)
            w_order_by = " order by t1.sifpart ,           t1.datumpl ,           t1.brblag";
        else
            w_order_by = " order by t1.sifpart ,           t1.brblag  ,           t1.datumpl";


		String strsql = "";
        // An embedded Cp1250 font from fontpath, so Croatian letters render in the PDF.
        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
        Font cour08 = new Font(wtimes, 8f, Font.NORMAL);
        Font cour10 = new Font(wtimes, 10f, Font.NORMAL);

        PdfContentByte cb = writer.getDirectContent();


        // These defaults apply only to values not yet parsed when an exception occurs. For
        // example, if logoposX is "N/A", a and b keep their parsed values while x and y stay 400
        // and 790.
        float a = 100f;
        float b = 50f;
        float x = 400f;
        float y = 790f;

        try {

            a = Float.parseFloat( logoX);
            b = Float.parseFloat( logoY);

            x = Float.parseFloat( logoposX);
            y = Float.parseFloat( logoposY);

        }
        catch(Exception e) {
           e.printStackTrace();
        }

        Image jpeg = Image.getInstance( logoFile);
        jpeg.scaleToFit( a, b);
        // The matrix scales the image to its fitted size and places its lower left corner at x,y
        // in points from the lower left of the page.
        cb.addImage( jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);

        // The dates are bound as text and converted with to_date 'dd-MM-yyyy', so wdatumod and
        // wdatumdo must arrive in that form. Both between ranges include their ends. Only wblagaod
        // selects the register.
        strsql = "select t1.brojpl   ,        "+
        		 "to_char(t1.datumpl,'dd-MM-yyyy') as datumpl,       "+
        		 "t1.preime     ,        "+
        		 "t1.svrha  ,          "+
        		 "t1.iznospl   ,        "+
        		 "t1.sifpart ,         "+
        		 "t2.nazpart1 ,        "+
        		 "t1.veza   "+
        		 "from tblaga t1 left join tpartner t2 on                                                                  "+
        	     "                                         t1.poduzece  = t2.poduzece and                                      "+
        		 "                                         t1.sifpart   = t2.sifpart                                           "+
        	     "     where t1.poduzece  = ? and " +
        		 "           t1.oj        = ? and " +
        	     "           t1.datumpl   between to_date(?,'dd-MM-yyyy')  and " +
        	     "                                to_date(?,'dd-MM-yyyy')  and " +
        	     "           t1.sifpart   between  ? AND ? and "  +
        		 "           t1.brblag  = ? and " +
        		 "           t1.tipbroja = 1 " +
        	      w_filter +  w_order_by ;

        PreparedStatement stmt = con.prepareStatement(strsql);
        // Indexes follow the order of the ? marks. The year ? sits in w_filter at the end, so it
        // is always number 8, and any ? added before it means renumbering.
        stmt.setString(1, w_poduzece);
        stmt.setString(2, w_trgovina);
        stmt.setString(3, wdatumod);
        stmt.setString(4, wdatumdo);
        stmt.setString(5, wsifpartod);
        stmt.setString(6, wsifpartdo);
        stmt.setString(7, wblagaod);
        stmt.setString(8, w_godina);

        ResultSet rs = stmt.executeQuery();

        // READ DATA FROM DATABASE AND WRITE INTO FILE

        int    w_brojpl =    0;
        String w_datumpl = "";
        String w_preime = "";
        String w_svrha = "";
        double w_iznos =    0.0;
        int    w_sifpart =  0;
        String w_nazpart = "";
        int    w_veza =     0;

        double s_iznos =    0.0;

        int   old_sifpart = 0;
        double t_iznos = 0.0;

        // Two fixed decimals with grouping; the separators follow the default locale, so 1234.5
        // may print as "1,234.50" or "1.234,50".
        DecimalFormat fiznos = new DecimalFormat( "###,###,##0.00");

         // The first head runs while prvi_prolaz is still true, so it keeps the F_logoOfset title
         // offset and clears the flag.
         PageHead();

        Cell cell = null;
        Table datatable= null;

        // PageHead has just cleared the flag, so it is set again here so the loop can recognize
        // the first partner and print no subtotal before it.
        prvi_prolaz = true;

        while (rs.next()) {

        	w_brojpl   =   Fun.myGetInt( rs, "brojpl");
        	w_datumpl  =   Fun.myGetString( rs, "datumpl");
        	w_preime   =   Fun.myGetString( rs, "preime"  );
        	w_svrha    =   Fun.myGetString( rs, "svrha"   );
        	w_iznos   =   Fun.myGetDouble( rs, "iznospl");
        	w_sifpart  =   Fun.myGetInt( rs, "sifpart");
        	w_nazpart  =   Fun.myGetString( rs, "nazpart1"   );
        	w_veza     =   Fun.myGetInt( rs, "veza");

            // Partner break: the first change only prints the header. Each later change prints the
            // old partner's subtotal, may start a new page, prints the new header and resets the
            // subtotal.
            if( w_sifpart != old_sifpart ) {

	      		if ( prvi_prolaz) {

	      			prvi_prolaz = false;

	      			ispisi_zaglavlje_novi_partner( w_sifpart, w_nazpart);

  	                old_sifpart = w_sifpart;

	      		}
	      		else {

	          		ispisi_ukupno_stari_partner( t_iznos, old_sifpart);

	          		// With wskok "1" each partner starts on a new page, and the logo is drawn
	          		// again because direct content belongs to the current page.
	          		if ( wskok.compareTo("1") == 0) {
	          			document.newPage();
	          			jpeg = Image.getInstance( logoFile);
	          			jpeg.scaleToFit( a, b);
	          			cb.addImage( jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), x, y);
	          			PageHead();
	          		}

	          		ispisi_zaglavlje_novi_partner( w_sifpart, w_nazpart);

	                old_sifpart = w_sifpart;
	                t_iznos     = 0.0;

	      		}

            }

            // Subtotal and grand total both include every row. Example: rows of 10.10 and 5.00 for
            // partner 7 give a subtotal of 15.10, printed when the next partner appears.
            t_iznos  += w_iznos;
            s_iznos  += w_iznos;

            // Each row is its own table, so fitsPage can check it alone before it is added.
            datatable = getTable();
            datatable.setOffset( (float)0.0);

            cell = new Cell( new Phrase( w_brojpl + "", cour08));
            cell.setHorizontalAlignment( Element.ALIGN_RIGHT);
            datatable.addCell( cell);

            cell = new Cell( new Phrase( w_datumpl, cour08));
            cell.setHorizontalAlignment( Element.ALIGN_CENTER);
            datatable.addCell( cell);

            cell = new Cell( new Phrase( w_preime.trim() , cour08));
            cell.setHorizontalAlignment( Element.ALIGN_LEFT);
            datatable.addCell( cell);

            cell = new Cell( new Phrase( w_svrha.trim() , cour08));
            cell.setHorizontalAlignment( Element.ALIGN_LEFT);
            datatable.addCell( cell);

            cell = new Cell( new Phrase( fiznos.format( w_iznos), cour08));
            cell.setHorizontalAlignment( Element.ALIGN_RIGHT);
            datatable.addCell( cell);

            cell = new Cell( new Phrase( w_veza + "", cour08));
            cell.setHorizontalAlignment( Element.ALIGN_RIGHT);

            datatable.addCell( cell);

            // check if the next row fits on the current page,
            // if not, create a new one

            if (!writer.fitsPage(datatable,15)) {
                document.newPage();
                PageHead();
            }
            // add the row to the current page

            document.add(datatable);

        } // end of while()


        // Prints the last partner's subtotal. With no rows it still runs, printing "Ukupno za 0"
        // and 0.00.
        ispisi_ukupno_stari_partner( t_iznos, old_sifpart);

        // Label over 3 columns and amount over 2, ending under the Iznos column, plus one blank
        // cell for Veza, for 6 cells in all.
        datatable = getTable();
        datatable.setOffset( (float)5.0);

            // Sveukupno

        cell = new Cell( new Phrase( "Sveukupno :", cour10));
        cell.setHorizontalAlignment( Element.ALIGN_LEFT);
        cell.setColspan(3);

        datatable.addCell( cell);

        cell = new Cell( new Phrase( fiznos.format( s_iznos), cour10));
        cell.setHorizontalAlignment( Element.ALIGN_RIGHT);
        cell.setColspan(2);
        datatable.addCell( cell);

        cell = new Cell( new Phrase( " ", cour10));
        cell.setHorizontalAlignment( Element.ALIGN_LEFT);
        datatable.addCell( cell);


        // check if the next row fits on the current page,
        // if not, create a new one
        if (!writer.fitsPage(datatable,15)) {
            document.newPage();
            PageHead();
        }
        // add the row to the current page

        document.add(datatable);

        rs.close();
        stmt.close();

      }
      catch (Exception e) {
		e.printStackTrace();
		reportFailed = true;
	  }
	} // end of Report0


  	/**
  	 * The relative widths 5, 10, 46, 25, 8, 6 add up to 100 and are shared by the heads, rows,
  	 * headers and totals, so their columns line up. The width of 105 percent is wider than the
  	 * text area between the margins.
  	 */
  	private Table getTable() throws BadElementException, DocumentException {

	    Table datatable = new Table(6);

	    datatable.setPadding(0);
	    datatable.setSpacing(2.5f);

	    float[] headerwidths = { 5, 10, 46, 25, 8, 6};

	    datatable.setWidths(headerwidths);
	    datatable.setWidth(105); // percentage

	    datatable.setAutoFillEmptyCells( true);
	    datatable.setBorderWidth(0);

	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

	    datatable.setDefaultRowspan(1);

	    return datatable;

    }; // end of getTable()


  	/**
  	 * One full-width column; the offset sets the space above each title block.
  	 */
  	private Table getTableNaslov() throws BadElementException, DocumentException {

	    Table datatable = new Table(1);

	    datatable.setPadding(1);
	    datatable.setSpacing(0f);

	    datatable.setOffset( F_logoOfset);

	    float[] headerwidths = { 100};

	    datatable.setWidths(headerwidths);
	    datatable.setWidth( 100); // percentage

	    datatable.setAutoFillEmptyCells( true);
	    datatable.setBorderWidth( 0);

	    datatable.setDefaultCellBorder(Rectangle.NO_BORDER);

	    datatable.setDefaultRowspan(1);

	    return datatable;

    }; // end of getTableNaslov()


  	/**
  	 * Writes the title, date range, register name, year scope and column headings. The font is
  	 * rebuilt on each call. Any exception, including one from GetNazivBL, is only printed and
  	 * stops the rest of the head.
  	 */
  	private void PageHead() {

		try
		{


			BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour10 = new Font(wtimes, 10f, Font.NORMAL);
			Font cour10b = new Font(wtimes, 10f, Font.BOLD);
			Font cour_naslov_b = new Font(wtimes, 12f, Font.BOLD);


			Table tablenaslov = getTableNaslov();
			// The non-short-circuit & evaluates both sides, which gives the same result here. The
			// top-of-page offset applies only to repeated heads when partners do not each start a new
			// page. Otherwise, this call clears prvi_prolaz.
			if ( ! prvi_prolaz & ! wskok.equals( "1")) {
			  tablenaslov.setOffset(0);
			}
			else prvi_prolaz = false;

			Cell cellnaslov = new Cell( new Phrase ( "Lista uplatnica " , cour_naslov_b));

			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			document.add(tablenaslov);

			tablenaslov = getTableNaslov();
			// Character 3 of dateFormat is taken as the date separator. With "dd/MM/yyyy" that is
			// "/", so "01/02/2024" prints as "01-02-2024". replace takes it literally, so a
			// separator such as "." replaces only the dots.
			cellnaslov = new Cell( new Phrase ( "Od " + wdatumod.replace( dateFormat.substring(2, 3), "-") + " do " +
					                            wdatumdo.replace( dateFormat.substring(2, 3), "-") , cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			// Offset is a single property of the table, so the last value set before document.add,
			// -8, is the one used; a negative offset shrinks the gap above the table.
			tablenaslov.setOffset( -8f);
			cellnaslov = new Cell( new Phrase ( "Za blagajnu" + wblagaod + "  " + GetNazivBL( w_poduzece, w_trgovina, wblagaod) , cour10));
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			tablenaslov.setOffset( -8f);
			if ( w_tekuca_godina.compareTo("1") == 0) {
			   cellnaslov = new Cell( new Phrase ( "Podaci iz godine prijave " , cour10));
			}
			else {
			   cellnaslov = new Cell( new Phrase ( "Podaci iz svih godina " , cour10));
			}
			cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
			tablenaslov.addCell(cellnaslov);

			tablenaslov.setOffset( -8f);

			document.add(tablenaslov);

			//  zaglavlje tabele
			Table zagtable1 = getTable();
			// Five points of space separate the column headings from the title block.
			zagtable1.setOffset( 5f);

  			Cell cellz = null;
			// ispisuj zaglavlje

			cellz = new Cell( new Phrase ( "Br. uplat." , cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell( cellz);

            cellz = new Cell( new Phrase ( "Datum knj." , cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell( cellz);

            cellz = new Cell( new Phrase ( "Ime i prezime" , cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell( cellz);

            cellz = new Cell( new Phrase ( "Svrha." , cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell( cellz);

            cellz = new Cell( new Phrase ( "Iznos" , cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell( cellz);

            cellz = new Cell( new Phrase ( "Veza" , cour10b));
            cellz.setHorizontalAlignment(Element.ALIGN_CENTER);
            cellz.setBorder(Rectangle.BOTTOM);
            zagtable1.addCell( cellz);



            document.add( zagtable1);


          }
          catch (Exception e) {
            e.printStackTrace();
          }
    }; // end of PageHead()..


    /**
     * Returns the trimmed register name for company, unit and register number, or "" when no row
     * matches. Any failure is printed and rethrown as BMException carrying the original message.
     */
    public String GetNazivBL( String poduzece, String oj, String wblagaod) throws BMException {

        String naziv = "";
        try {

          String sql = "select nazivbl  "+
        			   "from tvrbla   "+
        			   "where   poduzece = ?  and "+
					           "oj  = ?  and "+
					           "brblag = ?";

          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, poduzece);
          stmt_read.setString(2, oj);
          stmt_read.setString(3, wblagaod);
          ResultSet rs = stmt_read.executeQuery();

          if ( rs.next() ) {

               naziv = Fun.myGetString( rs, "nazivbl").trim();

          }
          else {

        	   naziv = "";

          };// end of if-else
          rs.close();
          stmt_read.close();

        }
        catch (Exception  sqle)
            {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              throw new BMException( sqle.getMessage());
            };//end of try->catch
        return naziv;

    }; // end of GetNazivBL()

    /**
     * Subtotal line: label over 4 columns, the amount under Iznos and a blank Veza cell, each with
     * top and bottom rules. The -5 offset pulls it closer to the last row.
     */
    private void ispisi_ukupno_stari_partner( double t_iznos, int w_sifpart) {

       try {

            DecimalFormat fiznos = new DecimalFormat( "###,###,##0.00");

            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour10 = new Font(wtimes, 8f, Font.NORMAL);
			Font cour12 = new Font(wtimes, 10f, Font.NORMAL);

            Table datatable = getTable();
            datatable.setOffset( -5f);
            datatable.setDefaultCellBorder(Rectangle.TOP);

            Cell cell = null;

            cell = new Cell( new Phrase( "Ukupno za " + w_sifpart, cour12));
            cell.setHorizontalAlignment( Element.ALIGN_LEFT);
            cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            cell.setColspan( 4);
            datatable.addCell( cell);

            cell = new Cell( new Phrase( fiznos.format( t_iznos), cour10));
            cell.setHorizontalAlignment( Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            datatable.addCell( cell);

            cell = new Cell( new Phrase( "", cour10));
            cell.setHorizontalAlignment( Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
            datatable.addCell( cell);


            // If the line does not fit, a new page with the page head comes first, so a subtotal
            // is never split off a page on its own.
            if (!writer.fitsPage(datatable,15)) {
                document.newPage();
                PageHead();
            }

            document.add(datatable);

	    }
        catch (Exception e) {
            e.printStackTrace();
        }


    }; // end of ispisi_ukupno_stari_partner()

    /**
     * Partner line spanning all six columns, with 20 points of space above it to set each group
     * apart.
     */
    private void ispisi_zaglavlje_novi_partner( int w_sifpart, String w_nazpart) {

        try {

            BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

			Font cour12 = new Font(wtimes, 10f, Font.NORMAL);

			//  zaglavlje tabele
			Table zagtable1 = getTable();
            zagtable1.setOffset( 20f);

			Cell cellz = null;

		    cellz = new Cell( new Phrase( "Za partnera : " + w_sifpart + " " + w_nazpart, cour12));
	        cellz.setHorizontalAlignment( Element.ALIGN_LEFT);
	        cellz.setColspan(6);
            zagtable1.addCell( cellz);

        	if (!writer.fitsPage(zagtable1,15)) {
        	    document.newPage();
        	    PageHead();
        	}

        	document.add( zagtable1);
  		}
        catch (Exception e) {
 	       e.printStackTrace();
        }


    }; // end of ispisi_zaglavlje_novi_partner()


    /**
     * Reads the tlogo row for the trimmed company and unit. Only the first row is used, and its
     * file name is prefixed with "resources/". With no row the ini values stay. Any error other
     * than the all-zero position case is printed, and the method returns true.
     */
    private boolean citaj_logo() throws BMException {

        try {

          String sql = "select *    from tlogo  "+
        			   "where poduzece = ? and "+
					   "      oj       = ?";

          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, w_poduzece.trim());
          stmt_read.setString(2, w_trgovina.trim());
          ResultSet rs = stmt_read.executeQuery();

          if ( rs.next() ) {

               logoFile  =  "resources/" + rs.getString( "fileshort").trim();
               logoX  =  rs.getString( "logoxs").trim();
               logoY  =  rs.getString( "logoys").trim();
               logoposX  =  rs.getString( "logoposxs").trim();
               logoposY  =  rs.getString( "logoposys").trim();
               logoOfset  =  rs.getString( "logoofsets").trim();

               // The values are compared as text, so "0.0" does not count as zero.
               if ( logoX.compareTo( "0") == 0 && logoY.compareTo( "0") == 0 && logoposX.compareTo( "0") == 0 && logoposY.compareTo( "0") == 0 ) {
                     throw new BMException( "Treba unijeti poziciju za mali logo");
               }
          }
          rs.close();
          stmt_read.close();

        }
        catch (BMException  ee)
            {
        	  // The BMException thrown above is caught here and thrown again with the same
        	  // message, so it reaches main instead of the generic catch below.
        	  throw new BMException( "Treba unijeti poziciju za mali logo");
            }
        catch (Exception  sqle)
            {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
            };//end of try->catch
        return true;

    }; // end of citaj_logo()



}
