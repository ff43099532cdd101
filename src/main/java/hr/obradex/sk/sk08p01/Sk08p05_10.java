/*
 * Calculates interest on tkupci items with os = 0 for one company, year, oj, konto and interest
 * code, and prints the result as an A4 PDF, working only through static fields that main sets.
 * main reads the IniXml settings and 13 positional arguments, opens the PDF and a JDBC connection
 * with auto-commit off, loads the method switch from tchk, and calls Report0, which writes the
 * heading and then calls D501_pri01. D501_pri01 walks the rows grouped by sifpart and veza, keeps
 * a running balance and a yyyymmdd date span in shared fields, and calls D501_racun for each span
 * that ends at a payment or at the cut-off date. m114_zatk3 splits a span at the tstope rate
 * changes, and for each period prints one row and inserts one tobrkam row. Afterwards the tbroj
 * run number is advanced, the tkupci rows are stamped with the run, and tobrkam rows are deleted
 * for partners whose totals fall below the minimum; main rolls everything back when w_fatal_error
 * is set after Report0, and commits otherwise.
 */
package hr.obradex.sk.sk08p01;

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
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.DateDiff;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JFormattedTextField;

/**
* Description:  obrada kamata partnerima
*/

public class Sk08p05_10  {

       /**
        * Shared by Report0, PageHead and m114_zatk3. main creates and opens the document before
        * any of them runs, and closes it even when the run is rolled back.
        */
       static Document document = null;
       /**
        * Gives the direct content used to draw the logo, and answers the fitsPage check made
        * before each detail table is added.
        */
       static PdfWriter writer;

       /**
        * Connection and path settings, filled in main from IniXml; a missing key gets the text
        * N/A.
        */
       public static String databaseDirectory = "";
       /**
        * Starts as pdfDirectory plus naziv_cjenika plus .pdf, and is replaced by the canonical
        * path of a unique temporary file when createTempFile succeeds.
        */
       public static String sNameOfPdf = "";
       public static String acrobatpath = "";
       public static String pdfDirectory = "";
       public static String dbDriver = "";
       public static String dbUrl = "";
       public static String dbUser = "";
       public static String dbPassword = "";

       /**
        * Logo and font settings kept as text. The logo sizes and positions are parsed to floats in
        * Report0 and PageHead; fontpath names the font for detail rows and fontpathb the bold font
        * for headings.
        */
       public static String logoFile = "";
       public static String logoX = "";
       public static String logoY = "";
       public static String logoposX = "";
       public static String logoposY = "";
       public static String logoOfset = "";
       public static String fontpath = "";
       public static String fontpathb = "";

       /**
        * Extra SQL conditions for the partner filter, built in D501_pri01. w_where is appended to
        * the tkupci/tpartner read and w_where_update to the tkupci update, and both carry the same
        * number of placeholders, so the same binding fits each statement.
        */
       public static String w_where = "";
       public static String w_where_update = "";

       static String w_poduzece   = "0";
       static String p_poduzece   = "0";
       static String w_nivo       = "0";
       static String w_skladiste  = "0";
       /**
        * Bound as the oj value in the tkupci read and update, in the tobrkam sum, delete and
        * insert, and in tbroj when w_dali_300 is 1.
        */
       static String w_trgovina   = "0";
       static String w_godina     = "0";
       static String w_status     = "0";
       static String w_operater   = "0";

       /**
        * Left offset that PageHead applies to its empty first heading row.
        */
       public static float F_logoOfset;

       /**
        * One connection serves the whole run. main turns auto-commit off before read_chk, so every
        * insert, update and delete made in D501_pri01 and m114_zatk3 commits or rolls back
        * together.
        */
       public  static Connection con ;

       /**
        * Used as the prefix of the temporary PDF file and in the fallback PDF name.
        */
       public  static String naziv_cjenika = "Neobracunate kamate";

       static String w_adresa   = "";
       static String w_prizag   = "";
       static String w_kraj     = "";
       static String nazpart1   = "";
       static String nazpart2   = "";
       static String ulpart     = "";
       static String nazmje     = "";
       static String w_txtpart  = "";
       static String w_konto    = "";


       /**
        * w_partneri is a comma-separated list of sifpart values; when it is not blank it overrides
        * the w_tippart filter. w_svestina is the cut-off date as dd.MM.yyyy, read by fixed
        * positions in D501_skupi1.
        */
       static String w_partneri = "";
       static String w_svestina = "";
       static String w_naslov = "Partneri i ra\u010duni za koje nisu  obra\u010dunate kamate";


       static int w_brdana = 0;
       static double w_stopa = 0;

       static String stdateFormat = "dd.MM.yyyy";
       static String dateFormat = "dd/MM/yyyy";

       /**
        * Rate periods built by m114_zatk3. Each element is a two-item Vector holding a dd-MM-yyyy
        * date and a rate string, and red is the row being filled; results is replaced on every
        * m114_zatk3 call.
        */
       static Vector results = new Vector ();
       static Vector red = null;

/*  variable za izracun kamata */


       static double w_kkof;
       static int   w_dana;

       /**
        * w_sifkam selects both the tkupci kam column and the tstope rate series. w_minimum is the
        * per-partner run total below which that partner's tobrkam rows are deleted, and w_tippart
        * is compared, upper-cased, with tpartner.tippart.
        */
       static String w_sifkam = "";
       static String w_tippart = "";
       static String w_minimum = "";


       /**
        * w_dali_300 holds tvrdokum.oj for sifdok 665; when it is 1 the tbroj counter is kept per
        * oj. w_broobr is the run number read from tbroj; it is written to tkupci and tobrkam and
        * shown in the final message.
        */
       static int w_dali_300 = 0;
       static int w_broobr = 0;

       /**
        * Key of the group being accumulated. D501_cuvak sets it, and the main loop compares each
        * new row against it.
        */
       static long w_sifpart = 0;
       static long w_veza = 0;
       /**
        * w_iznos is the running principal of the current group: oznaka-1 rows add to it, and each
        * payment is subtracted after the interest up to that payment has been computed. w_iznosu
        * holds only the latest non-oznaka-1 amount, or 0 once the cut-off is applied.
        */
       static double w_iznos = 0;
       static double w_iznosu = 0;
       /**
        * Start and end of the next interest span as yyyymmdd numbers, so 2024-03-01 is 20240301
        * and a plain numeric comparison orders them. A value of 0 means the date has not been seen
        * yet, and D501_racun then does nothing.
        */
       static long w_datumdf = 0;
       static long w_datumdu = 0;
       static double w_iznkam = 0; //iznos izracunate kamate

       /**
        * Set by failing steps of the calculation. main checks it after Report0 and rolls back,
        * reporting w_error_message. Some failures set it without updating the message.
        */
       static boolean w_fatal_error = false;

       /**
        * Only its text is read, always as dd.MM.yyyy and by fixed positions, to stamp
        * tkupci.kamate and to fill the run date in tobrkam.
        */
       public static JFormattedTextField w_sysdat; //sistemski datum
       /**
        * read_chk overwrites this from the first tchk row. Any value other than 1 selects the
        * proportional formula in m114_kombr.
        */
       public static int w_dali_komforni = 1; //da li se ponderira komforni ili sa 365
       public static int w_dali_simple = 0;
       public static String w_error_message = "";

/**
 * Needs at least 13 arguments; fewer throws before any setup. Errors while loading settings,
 * creating the temporary file, parsing the offset or connecting are only printed, and main carries
 * on.
 */
public static void main (String [] args)  {

         try {
               hr.obradex.util.IniXml.IniXml();
        } catch (Exception  ep ) {
               ep.printStackTrace();
        }

       databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory","N/A");
       pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory","N/A");

       acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath","N/A");

       dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver","N/A");
       dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl","N/A");
       dbUser = hr.obradex.util.IniXml.opcije.get("dbUser","N/A");
       dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword","N/A");
       sNameOfPdf = pdfDirectory + naziv_cjenika +".pdf";

       // Argument order: 0 w_poduzece (also p_poduzece), 1 w_nivo, 2 w_skladiste, 3 w_trgovina, 4
       // w_godina, 5 w_status, 6 w_operater, 7 w_sifkam, 8 w_konto, 9 w_minimum, 10 w_tippart, 11
       // w_partneri, 12 w_svestina.
       w_poduzece     = args [0] ;
       p_poduzece     = args [0] ;
       w_nivo         = args [1] ;
       w_skladiste    = args [2] ;
       w_trgovina     = args [3] ;
       w_godina       = args [4] ;
       w_status       = args [5] ;
       w_operater     = args [6] ;
       w_sifkam       = args [7] ;
       w_konto        = args [8] ;
       w_minimum      = args [9] ;
       w_tippart      = args [10] ;
       w_partneri     = args [11] ;
       w_svestina     = args [12] ;


File pdffile3 = new File(pdfDirectory );
File pdffile1 = new File(naziv_cjenika);
try {
			// createTempFile puts a unique part between the prefix and .pdf, so repeated runs in
			// pdfDirectory do not overwrite each other. On failure the name set above is kept.
			pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);
			sNameOfPdf = pdffile1.getCanonicalPath();
} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
}

        logoFile = hr.obradex.util.IniXml.opcije.get("logoFile","N/A");
        logoX = hr.obradex.util.IniXml.opcije.get("logoX","N/A");
        logoY = hr.obradex.util.IniXml.opcije.get("logoY","N/A");
        logoposX = hr.obradex.util.IniXml.opcije.get("logoposX","N/A");
        logoposY = hr.obradex.util.IniXml.opcije.get("logoposY","N/A");
        logoOfset = hr.obradex.util.IniXml.opcije.get("logoOfset","N/A");
        fontpath = hr.obradex.util.IniXml.opcije.get("fontpath","N/A");
        fontpathb = hr.obradex.util.IniXml.opcije.get("fontpathb","N/A");

        // A logoOfset that is not numeric, such as the "N/A" default, leaves the offset at 0.
        try {
                F_logoOfset = Float.parseFloat(logoOfset);
        } catch (Exception e) {
                e.printStackTrace();
        }

        try {
				String databaseDriverName = dbDriver ;
				// Loads the configured JDBC driver class by name before DriverManager is asked for
				// the connection.
				Class.forName ( databaseDriverName ).newInstance();
                con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		}
        catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
        }

       // Holds the current date as the run date. Later code slices this text at positions 0-2, 3-5
       // and 6 to rebuild yyyy-MM-dd.
       w_sysdat =  new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
       w_sysdat.setValue(new Date());

       try {
                // Checks that the company argument is numeric before any PDF or database work. A
                // NumberFormatException jumps to the outer catch, so no document is created and
                // nothing is committed.
                Integer.parseInt(args [0]) ;

             // A4 page with 26-point left and right margins and 25-point top and bottom margins.
             // The writer streams to the file named by sNameOfPdf, and Fun.MyPageEventsA4 receives
             // the page events.
             document = new Document(PageSize.A4, 26, 26, 25, 25);
              writer = PdfWriter.getInstance(document,
                        new FileOutputStream(sNameOfPdf));
             Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
             writer.setPageEvent(events);

             document.addAuthor("Example Soft");
             document.addCreator("Mp/Vp.java ver. 1.04");
             document.addSubject(Fun.Convert("[tampa obracuna kamata po racunu"));
             document.open();

	    try {
				// Auto-commit is off so that the tbroj counter, the tkupci stamps and the tobrkam
				// inserts and deletes form a single transaction.
				con.setAutoCommit(false);

		   // The return value is ignored. read_chk returns true even when its query fails, and in
		   // that case the default w_dali_komforni of 1 stays in effect.
		   read_chk();  // parametri obracuna iz tchk


           // Cleared here so that only errors raised inside Report0 decide between commit and
           // rollback.
           w_error_message = "";
           w_fatal_error = false;

// OBRADA JE OVDJE



			Report0 ();  // obrada kamata


           // Report0 and the methods below it catch their own exceptions, so this flag is the only
           // way a failed calculation reaches the rollback path.
           if (w_fatal_error == true) {
               throw new Exception( " Greska !! \n"+ w_error_message);
              }
		   con.commit();
		   // w_broobr still holds the number read from tbroj, not the incremented value written
		   // back to it.
		   Sk08p05_1.poruka.setForeground(Color.green.darker());
		   Sk08p05_1.poruka.setText("Zavr\u0161ena obrada kamata broj "+w_broobr);
        } catch (Exception  sqle ) {
              try	 {
                    // Undoes everything done since auto-commit was turned off, then shows the
                    // exception text. Any error during the rollback itself is swallowed.
                    con.rollback();
                    con.setAutoCommit(true);
                    System.out.println("rollback");
                    Fun.ErrDialog(null,sqle.getLocalizedMessage());
              }
              catch (Exception  e) {}
        }

       try	 {
                   con.setAutoCommit(true);
       }
       catch (Exception  e) {}
			// The PDF is closed whether the run committed or rolled back, so the file is written
			// in both cases.
			document.close();
			try {
				con.close();
			}
			catch (Exception   sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

       }  catch (Exception  e) {
          e.printStackTrace();
       }
}  //main kraj



/**
 * Draws the logo, writes the heading and runs the calculation. Any exception here, including one
 * from loading the logo image, is only printed; it skips D501_pri01 and leaves w_fatal_error
 * unset.
 */
private static void Report0() {

		try {
			PdfContentByte cb = writer.getDirectContent();

            // Defaults of 100 by 50 points at position 400, 790. When a parse fails, values parsed
            // before the failing one are kept and the rest keep their defaults.
            float a = 100;
            float b = 50;
            float x = 400;
            float y = 790;
            try {
                a = Float.parseFloat(logoX);
                b = Float.parseFloat(logoY );
                x = Float.parseFloat(logoposX );
                y = Float.parseFloat(logoposY );
            } catch (Exception e) {
                     e.printStackTrace();
            }
            Image jpeg = Image.getInstance(logoFile);
            // scaleToFit keeps the aspect ratio within a by b. addImage then draws the image at
            // its scaled size with its lower-left corner at x, y.
            jpeg.scaleToFit(a, b);
            cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),x,y);

            PageHead();

//////////////////////////////// citanje iz baze

D501_pri01();

		 }catch (Exception  e) {
				e.printStackTrace();
		}
}

/**
 * Gives every report table the same layout: eight columns with relative widths
 * 12,12,12,12,12,17,17,13 (a total of 107, so each of the first five takes about 11 percent), full
 * page width, no borders, and empty cells filled. This keeps header rows and detail rows lined up
 * column by column.
 */
private static Table getTable() throws BadElementException, DocumentException {
	       Table datatable = new Table(8);
	       datatable.setOffset(-6);  //lijevi rub
	       datatable.setPadding(0);
	       datatable.setSpacing(2);
         float[] headerwidths = { 12,12,12,12,12,17,17,13};
	       datatable.setWidths(headerwidths);
	       datatable.setWidth(100);
	       datatable.setAutoFillEmptyCells(true);
	       datatable.setBorderWidth(0);
         datatable.setDefaultCellBorder(Table.NO_BORDER);
	       datatable.setDefaultRowspan(1);
           return  datatable;
}


/**
 * Writes the page heading: the logo, an empty row at F_logoOfset, the title, the date, and a
 * two-row column header. Report0 calls it once, and m114_zatk3 calls it again after each page
 * break; an error is printed and the rest of the heading is skipped.
 */
private static void PageHead() {

      try {
            // Headings use the bold font file from fontpathb with Cp1250 encoding and the font
            // embedded.
            BaseFont wtimes = BaseFont.createFont(fontpathb,"Cp1250",true);
            Font times8b = new Font(wtimes, 8 , Font.BOLD);
            Font times12b = new Font(wtimes, 12 , Font.BOLD);
            float hdlead = 10;

           	Table tablenaslov = null;
           	Cell cell = null;



	PdfContentByte cb = writer.getDirectContent();
            float a = 100;
            float b = 50;
            float x = 400;
            float y = 790;
            try {
                a = Float.parseFloat(logoX);
                b = Float.parseFloat(logoY );
                x = Float.parseFloat(logoposX );
                y = Float.parseFloat(logoposY );
            } catch (Exception e) {
                     e.printStackTrace();
            }
	Image jpeg = Image.getInstance(logoFile);
	jpeg.scaleToFit(a, b);
	cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(),x,y);


            tablenaslov = getTable();
            tablenaslov.setOffset(F_logoOfset);
            cell = new Cell(new Phrase("", times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setColspan(8);
            tablenaslov.addCell(cell);
            document.add(tablenaslov);

            tablenaslov = getTable();

            tablenaslov = getTable();
            Cell cellnaslov = new Cell(new Phrase(w_naslov, times12b));
            cellnaslov.setHorizontalAlignment(Cell.ALIGN_CENTER);
            cellnaslov.setColspan(8);
            cellnaslov.setLeading(hdlead+2);
            tablenaslov.addCell(cellnaslov);
            document.add(tablenaslov);


            tablenaslov = getTable();

            // Prints the current clock date, formatted by Fun.FormatDate with dateFormat, not the
            // w_sysdat run date.
            cell = new Cell(new Phrase(Fun.FormatDate(new Date(),dateFormat), times8b));
            cell.setHorizontalAlignment(Cell.ALIGN_RIGHT);
            cell.setLeading(hdlead);
            cell.setColspan(8);
            tablenaslov.addCell(cell);
            document.add(tablenaslov);


      // First header row. Its eight labels sit above the eight detail columns that m114_zatk3
      // writes: veza, period start, period end, principal, days, rate, coefficient and interest.
      Table zagtable1 = getTable();
      zagtable1.setOffset(-2f);  //lijevi rub
      Cell cellz = null;
         cellz = new Cell (new Phrase("Broj",times8b));
         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cellz.setBorder(Rectangle.TOP);
         cellz.setLeading(hdlead);
		     zagtable1.addCell(cellz);
         cellz = new Cell (new Phrase("Datum",times8b));
         cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cellz.setBorder(Rectangle.TOP);
         cellz.setLeading(hdlead);
		     zagtable1.addCell(cellz);
         cellz = new Cell (new Phrase("Datum",times8b));
         cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cellz.setBorder(Rectangle.TOP);
         cellz.setLeading(hdlead);
		     zagtable1.addCell(cellz);
         cellz = new Cell (new Phrase("",times8b));
         cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cellz.setBorder(Rectangle.TOP);
         cellz.setLeading(hdlead);
		     zagtable1.addCell(cellz);
         cellz = new Cell (new Phrase("Broj",times8b));
         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cellz.setBorder(Rectangle.TOP);
         cellz.setLeading(hdlead);
		     zagtable1.addCell(cellz);
         cellz = new Cell (new Phrase("",times8b));
         cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cellz.setBorder(Rectangle.TOP);
         cellz.setLeading(hdlead);
		     zagtable1.addCell(cellz);
         cellz = new Cell (new Phrase("Z a t e z n e   k a m a t e",times8b));
         cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cellz.setBorder(Rectangle.TOP);
          cell.setRowspan(2);
         cellz.setLeading(hdlead);
		     zagtable1.addCell(cellz);
         cellz = new Cell (new Phrase("I Z N O S",times8b));
         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cellz.setBorder(Rectangle.TOP);
         cellz.setLeading(hdlead);
		     zagtable1.addCell(cellz);
		     document.add(zagtable1);

      // Second header row, underlined by bottom borders; its labels complete those of the first
      // row column by column.
      zagtable1 = getTable();
      zagtable1.setOffset(-8f);  //lijevi rub
         cellz = new Cell (new Phrase(Fun.Convert("Ra~una"),times8b));
         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cellz.setBorder(Rectangle.BOTTOM);
		     zagtable1.addCell(cellz);
         cellz = new Cell (new Phrase(Fun.Convert("Dospije}a"),times8b));
         cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cellz.setBorder(Rectangle.BOTTOM);
		     zagtable1.addCell(cellz);
         cellz = new Cell (new Phrase(Fun.Convert("Uplate"),times8b));
         cellz.setHorizontalAlignment(Cell.ALIGN_CENTER);
         cellz.setBorder(Rectangle.BOTTOM);
		     zagtable1.addCell(cellz);
         cellz = new Cell (new Phrase("Osnovica",times8b));
         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cellz.setBorder(Rectangle.BOTTOM);
		     zagtable1.addCell(cellz);
         cellz = new Cell (new Phrase("Dana",times8b));
         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cellz.setBorder(Rectangle.BOTTOM);
		     zagtable1.addCell(cellz);
         cellz = new Cell (new Phrase(Fun.Convert("Stopa"),times8b));
         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cellz.setBorder(Rectangle.BOTTOM);
		     zagtable1.addCell(cellz);
         cellz = new Cell (new Phrase("k.koef",times8b));
         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cellz.setBorder(Rectangle.BOTTOM);
		     zagtable1.addCell(cellz);
         cellz = new Cell (new Phrase(Fun.Convert(" "),times8b));
         cellz.setHorizontalAlignment(Cell.ALIGN_RIGHT);
         cellz.setBorder(Rectangle.BOTTOM);
		     zagtable1.addCell(cellz);
		     document.add(zagtable1);



		}
        catch (Exception  e) {
           e.printStackTrace();
        }

}  //pagehead



// cita text iz tabele TTEXT
public static String GetTText(String poduzece, String godina, String oj, String prog, int redni) throws hr.obradex.util.BMException {

           String tekst  = "";
		   String sql = "";

           try {
		   // Returns the tekst of the first ttext row that matches company, year, oj, redni, and a
		   // program name compared upper-cased and trimmed on both sides, or an empty string when
		   // no row matches. poduzece, godina and oj are trimmed and parsed as int, so a
		   // non-numeric value fails; any failure is rethrown as BMException carrying the original
		   // message.
		   sql ="select         tekst "+
				" from ttext "+
				" where        poduzece = ? "+
				"   and godina   = ? "+
				"   and oj       = ? "+
				"   and trim(' ' from upper(program)) = ? "+
				"   and redni    = ? ";

					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
					stmt_read.setInt(2, Integer.parseInt(godina.trim()));
					stmt_read.setInt(3, Integer.parseInt(oj.trim()));
					stmt_read.setString(4, prog.toUpperCase().trim());
					stmt_read.setInt(5, redni);
					ResultSet rs = stmt_read.executeQuery();
					if ( rs.next()) {
						tekst = Fun.myGetString (rs, "tekst");
					 }
					rs.close();
        			stmt_read.close();
                return tekst;
               }
               catch (Exception  sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
                    throw new hr.obradex.util.BMException(sqle.getMessage());
               }

}  // kraj GetTText

/**
 * Runs the whole calculation and returns 0 on every path; the caller ignores the result. It works
 * in three stages inside the caller's transaction: processing the tkupci rows, stamping them, and
 * deleting small totals from tobrkam. A failure in the first stage returns before the other two
 * stages, while failures later on set w_fatal_error and then either continue or return.
 */
private static double D501_pri01() {

           String sql = "";
           boolean tippart_param = false;
           boolean partneri_param = false;

           // Starts from an empty group. D501_cuvak sets the real key from the first row.
           w_sifpart = 0;
           w_veza = 0;
           w_iznos = 0;
           w_iznosu = 0;
           w_datumdf = 0;
           w_datumdu = 0;
           w_iznkam = 0;

		// The partner-list filter wins. When both w_tippart and w_partneri are non-blank, the
		// second block replaces both where clauses and turns tippart_param off, so no tippart
		// value is bound. With neither set, both where strings keep their initial empty value.
		if (w_tippart.trim().compareTo("") != 0) {
				w_where = " and t2.tippart = ? ";
				w_where_update = " and sifpart in (select t2.sifpart from tpartner t2 where t2.poduzece = tkupci.poduzece and t2.tippart = ?) ";
				tippart_param = true;
		}
		if (w_partneri.trim().compareTo("") != 0) {
				// Produces the same count of ? marks that bindPartneri binds, because both split
				// w_partneri in the same way.
				String mjesta = partneriPlaceholders();
				w_where = " and t2.sifpart in ("+mjesta+") " ;
				w_where_update = " and sifpart in ("+mjesta+") " ;
				tippart_param = false;
				partneri_param = true;
		}

	try {

           // Sorts by sifpart, dev and veza, then by oznaka and datumd. The loop therefore sees
           // the rows of one sifpart and veza (per dev) together, oznaka by oznaka and in date
           // order; it depends on this to detect group changes.
           sql =

                 " select       t1.poduzece " +
                 "   , t1.godina	 " +
                 "   , t1.oj	     " +
                 "   , t1.konto	 " +
		 "   , t1.sifpart " +
                 "   , t1.veza	     " +
                 "   , t1.si		 " +
                 "   , t1.temelj	 " +
                 "   , t1.bst		 " +
                 "   , t1.dev		 " +
                 "   , t1.datumk	 " +
                 "   , t1.datumd	 " +
                 "   , t1.oznaka	 " +
                 "   , t1.iznos	     " +
                 "   , t1.iznosd	 " +
                 "   , t1.os	     " +
                 "   , t1.opis	     " +
                 "   , t1.kam	     " +
                 "   , t1.ozk	     " +
                 "   , t1.ozp	     " +
                 "   , t1.ozv	     " +
                 "   , t1.vrsta	     " +
                 "   , t1.indikator " +
                 "   , t1.kamate	 " +
                 "   , t1.broobr	 " +
                 "   , t2.tippart	 " +
                   " from tkupci t1, tpartner t2 "+
				 "  where t1.poduzece = ? "+
				 "   and t1.kam      = ? "+
				 "   and t1.konto    = ? "+
				 "   and t1.godina   = ? "+
				 "   and t1.oj       = ? "+
                 "   and t1.os = 0     "+
                 "   and t2.poduzece = t1.poduzece "+
                 "   and t2.sifpart  = t1.sifpart  "+
				 w_where +
				 " order by t1.poduzece,t1.oj,t1.os,t1.konto,t1.kam,t1.sifpart,t1.dev,t1.veza,t1.oznaka,t1.datumd ";


                 PreparedStatement stmt_read =  con.prepareStatement(sql);
                 // idx tracks the next placeholder, because the optional filter adds one tippart
                 // value, or one value per listed partner, after the five fixed ones.
                 int idx = 1;
                 stmt_read.setInt(idx++, Integer.parseInt(w_poduzece.trim()));
                 stmt_read.setInt(idx++, Integer.parseInt(w_sifkam.trim()));
                 stmt_read.setInt(idx++, Integer.parseInt(w_konto.trim()));
                 stmt_read.setInt(idx++, Integer.parseInt(w_godina.trim()));
                 stmt_read.setInt(idx++, Integer.parseInt(w_trgovina.trim()));
                 if (tippart_param) {
                      stmt_read.setString(idx++, w_tippart.trim().toUpperCase());
                 }
                 if (partneri_param) {
                      idx = bindPartneri(stmt_read, idx);
                 }
				 ResultSet rs = stmt_read.executeQuery();

				// The cursor stays on the first row, which seeds the first group below. An empty
				// result throws, and the catch turns that into a fatal error.
				if (!rs.next()) {
                      throw new hr.obradex.util.BMException(Fun.Convert("Nema podataka za obra\u010dun kamata !"));
				}
				// Both reads must succeed before any interest is written. citaj_dalioj decides
				// whether tbroj is keyed by oj, and citaj_broj_obrade then loads w_broobr, which
				// every tobrkam row carries.
				if (!citaj_dalioj()) {
                       w_fatal_error = true;
                       w_error_message = "Gre\u0161ka kod \u010ditanja da li je oj u broja\u010du !";
                         throw new hr.obradex.util.BMException(Fun.Convert("Gre\u0161ka kod \u010ditanja da li je oj u broja\u010du !"));
				}
				if (!citaj_broj_obrade()) {
                        w_fatal_error = true;
                       w_error_message = "Gre\u0161ka kod \u010ditanja broja obrade  665 !";
                    throw new hr.obradex.util.BMException(Fun.Convert("Gre\u0161ka kod \u010ditanja broja obrade 665 !"));
				}
				int i = 0;
				ResultSet rs1 = rs;
               // rs1 is the same ResultSet as rs, so each helper reads the current row. D501_cuvak
               // takes the key of the first row and clears the accumulators, then D501_skupi books
               // that row.
               D501_cuvak(rs1);
			   D501_skupi(rs1);
				// Example: an oznaka-1 row of 1000 due 20240115 gives w_datumdf 20240115 and
				// w_iznos 1000. A payment row of 400 dated 20240301 sets w_datumdu 20240301 and
				// w_iznosu 400; interest is computed on 1000 for that span, w_datumdf moves to
				// 20240301, and w_iznos becomes 600. When the next group starts, a cut-off of
				// 30.06.2024 closes the span, so the 600 earns interest up to 20240630.
				while (rs.next()) {
				    i++;
				    rs1 = rs;
					if (Integer.parseInt(rs.getString("sifpart"))==w_sifpart && Integer.parseInt(rs.getString("veza"))==w_veza) {
						 rs1 = rs;
						 D501_skupi(rs1);
						 if ((w_datumdf < w_datumdu )) {
								D501_racun();
							}
						// The subtraction comes after D501_racun, so the interest up to the
						// payment date uses the balance from before that payment. For an oznaka-1
						// row, w_iznosu is whatever the group's last payment left there, or 0 if
						// there has been none.
						w_iznos = w_iznos - w_iznosu ;
					} else {

						 // A new key first closes the previous group at the cut-off date.
						 // D501_cuvak and D501_skupi then start the new group from the current
						 // row.
						 D501_skupi1();
						 if ((w_datumdf < w_datumdu )) {
								D501_racun();

						  }
				   		 rs1 = rs;
			   			 D501_cuvak(rs1);
				   		 rs1 = rs;
					 	 D501_skupi(rs1);
               }
        }

			 // Closes the last group the same way. Without this step the final group would get no
			 // interest up to the cut-off.
			 D501_skupi1();
			 if ((w_datumdf < w_datumdu )) {
			 	D501_skupi1();
				D501_racun();
              }
			 // tbroj is set to w_broobr + 1 only after all groups are processed, inside the same
			 // transaction.
			 if (!update_broj_obrade()) {
                        w_fatal_error = true;
                       w_error_message = "Gre\u0161ka kod a\u017euriranje broja obrade za 665 !";
                         throw new hr.obradex.util.BMException(Fun.Convert("Gre\u0161ka kod a\u017euriranje broja obrade !"));
			 }
			 stmt_read.close();
		}
		catch (Exception  sqlf) {
				System.out.println(sqlf);
                w_error_message = sqlf.toString();
                w_fatal_error = true;
         		return 0;
		}


//////////////////
// update obrade
/////////////////
		try {
			 // All matched open items (os=0) get the run date and w_broobr. The same partner type
			 // or partner list filter as in the read applies.
			 PreparedStatement stmt = con.prepareStatement(
								  " update tkupci "+
								" set        kamate  =  ?"+
								",        broobr  =  ?   "+
								" where poduzece = ? "+
								"   and kam      = ? "+
								"   and konto    = ? "+
								"   and godina   = ? "+
								"   and oj       = ? "+
                                "   and os = 0     "+
								w_where_update);
					// Rebuilds the run date dd.MM.yyyy as yyyy-MM-dd for java.sql.Date.valueOf, so
					// 05.03.2024 becomes 2024-03-05. If this fails, parameter 1 is left unset.
					try {
							String ddd = w_sysdat.getText();
							String dday = ddd.substring(0,2);
							String dmonth = ddd.substring(3,5);
							String dyear = ddd.substring(6);
							String novi_datum =dyear+"-"+dmonth+"-"+dday;
							stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
					} catch (Exception sqlf) {
							System.out.println(sqlf);
					}
					stmt.setInt(2,w_broobr);
					stmt.setInt(3,Integer.parseInt(w_poduzece.trim()));
					stmt.setInt(4,Integer.parseInt(w_sifkam.trim()));
					stmt.setInt(5,Integer.parseInt(w_konto.trim()));
					stmt.setInt(6,Integer.parseInt(w_godina.trim()));
					stmt.setInt(7,Integer.parseInt(w_trgovina.trim()));
					// Filter values start at position 8, right after the seven fixed parameters,
					// which is where w_where_update adds its placeholders.
					if (tippart_param) {
						stmt.setString(8, w_tippart.trim().toUpperCase());
					}
					if (partneri_param) {
						bindPartneri(stmt, 8);
					}
					stmt.executeUpdate();
					stmt.close();
		}
		catch (Exception  sqlf) {
				// Sets w_fatal_error without a message, and the deletion stage still runs.
				w_fatal_error = true;
		}


/////////////////////////
// brisanje razlike
/////////////////////////


try {
		  // Sums the tobrkam rows of this run per partner, for the same company, konto, year, oj
		  // and w_broobr. The seventh result column is that sum and the fifth is sifpart.
		  sql =
    " select            poduzece " +
    "   , godina	   " +
    "   , oj	       " +
    "   , konto	   " +
    "   , sifpart     " +
    "   , broobr	   " +
    "   , sum(iznosk)   " +
    " from tobrkam   "+
    " where poduzece = ? "+
    "   and konto    = ? "+
    "   and godina   = ? "+
    "   and oj       = ? "+
    "   and broobr   = ? "+
    " group  by poduzece,godina,oj,konto,broobr,sifpart ";

    PreparedStatement stmt_read =  con.prepareStatement(sql);
    stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
    stmt_read.setInt(2, Integer.parseInt(w_konto.trim()));
    stmt_read.setInt(3, Integer.parseInt(w_godina.trim()));
    stmt_read.setInt(4, Integer.parseInt(w_trgovina.trim()));
    stmt_read.setInt(5, w_broobr);
    ResultSet rs = stmt_read.executeQuery();
    // w_minimum is parsed once, and a partner whose run total is below it loses all of its rows
    // for this run. Example: with a minimum of 10, a partner totalling 7.35 is deleted and one
    // totalling 10.00 is kept. The tkupci rows of deleted partners keep the stamp written above.
    double pom = MyDouble.parseDouble(w_minimum);

    while ( rs.next() ){
            if (Double.parseDouble(rs.getString(7))<pom) {
		    try {
			 PreparedStatement stmt = con.prepareStatement(
								  " delete from tobrkam "+
								" where poduzece = ? "+
								"   and konto    = ? "+
								"   and godina   = ? "+
								"   and oj       = ? "+
								"   and broobr   = ? "+
								"   and sifpart  = ? ");
					stmt.setInt(1, Integer.parseInt(w_poduzece.trim()));
					stmt.setInt(2, Integer.parseInt(w_konto.trim()));
					stmt.setInt(3, Integer.parseInt(w_godina.trim()));
					stmt.setInt(4, Integer.parseInt(w_trgovina.trim()));
					stmt.setInt(5, w_broobr);
					stmt.setLong(6, rs.getLong(5));
					stmt.executeUpdate();
				    stmt.close();
		    }
		    catch (Exception  sqlf) {
				// A failed delete is recorded, but the loop goes on with the next partner; main
				// will still roll back.
				System.out.println("Gre\u0161ka kod brisanja"+sqlf);
                w_error_message = "Gre\u0161ka kod brisanja"+sqlf.toString();
                w_fatal_error = true;
		    }
            }
    } //while rs.next
    stmt_read.close();
} catch (Exception  sqlf) {
    System.out.println(sqlf);
    w_fatal_error = true;
    return 0;
}
/////////////////////////
// brisanje razlike kraj
/////////////////////////

         return 0;

}  //D501_pri01




/**
 * Books one tkupci row into the current group. datumd is read as text and sliced as yyyy-MM-dd
 * into a yyyymmdd number, so 2024-01-15 gives 20240115. An oznaka-1 row moves the start date and
 * adds its iznos to the balance. Any other oznaka sets the end date and replaces w_iznosu with its
 * amount, leaving the caller to reduce the balance. Parse errors are only printed.
 */
private static void D501_skupi( ResultSet rs1) {

		try {

			 if (Integer.parseInt(rs1.getString("oznaka"))==1) {

					 	String ddd = rs1.getString("datumd");
						String dyear = ddd.substring(0,4);
						String dmonth = ddd.substring(5,7);
						String dday = ddd.substring(8,10);
					 	w_datumdf = Integer.parseInt(dyear)*10000 + Integer.parseInt(dmonth)*100 + Integer.parseInt(dday);
					 	w_iznos = w_iznos + rs1.getDouble("iznos");
			  } else {
				 	String ddd = rs1.getString("datumd");
					String dyear = ddd.substring(0,4);
					String dmonth = ddd.substring(5,7);
					String dday = ddd.substring(8,10);
					w_datumdu = Integer.parseInt(dyear)*10000 + Integer.parseInt(dmonth)*100 + Integer.parseInt(dday);
					 w_iznosu =  rs1.getDouble("iznos");
			  }
       		} catch (Exception  sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		}
}



/**
 * Sets the end of the current span to the cut-off date w_svestina, read by position as dd.MM.yyyy,
 * so 30.06.2024 becomes 20240630. It also clears w_iznosu so no payment is deducted. A malformed
 * w_svestina is only printed, and the previous w_datumdu stays in place.
 */
private static void D501_skupi1() {

		try {
                     String ddd = w_svestina;
                     String dday = ddd.substring(0,2);
                     String dmonth = ddd.substring(3,5);
                     String dyear = ddd.substring(6);
                     w_datumdu = Integer.parseInt(dyear)*10000 + Integer.parseInt(dmonth)*100 + Integer.parseInt(dday);
					 w_iznosu =  0;
       			} catch (Exception  sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		}
}


/**
 * Starts a new group: records the sifpart and veza of the current row as the key, and zeroes the
 * balance, the last payment, both dates and the interest total. Both key values are read as text
 * and parsed as int; a parse failure is only printed.
 */
private static void D501_cuvak ( ResultSet rs1) {


   		try {
					w_sifpart = Integer.parseInt(rs1.getString("sifpart")) ;
					w_veza = Integer.parseInt(rs1.getString("veza"));
					w_iznos = 0;
					w_iznosu = 0;
					w_datumdf = 0;
					w_datumdu = 0;
					w_iznkam = 0; //iznos izracunate kamate
       			} catch (Exception  sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		}

}

private static void D501_racun() {

// racuna kamatu od w_datumdf do w_datumdu ako je iznos > 0

  String l_iznos = "";
  String l_sifkam = "";
  String l_datumdf = "";
  String l_datumdu = "";


   		// After computing, it moves w_datumdf to w_datumdu, so the next span of the group starts
   		// where this one ended. A group with only payment rows has w_datumdf 0 and is skipped.
   		// When the balance is 0 or less, w_datumdf is not advanced.
   		try {
    				 l_iznos       = ""+w_iznos;
    				 l_sifkam      = ""+w_sifkam;
    				 l_datumdf     = ""+w_datumdf;
    				 l_datumdu     = ""+w_datumdu;
    				 if (w_datumdf == 0 || w_datumdu == 0) {return;}
                     if (w_datumdf < w_datumdu) {
                         if (w_iznos > 0) { // racunam samo kad iznos > 0
    				 		l_iznos       = ""+w_iznos;
    				 		l_sifkam      = ""+w_sifkam;
    				 		l_datumdf     = ""+w_datumdf;
    				 		l_datumdu     = ""+w_datumdu;
						    // w_iznkam receives the total over all rate periods. All four values
						    // travel as text, so a balance of 600 is passed as 600.0 and dates as,
						    // for example, 20240301.
						    w_iznkam = m114_zatk3 (l_datumdf,l_datumdu,l_iznos,l_sifkam);
						    w_datumdf = w_datumdu;
		           	    }
					}
       			} catch (Exception  sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
                w_error_message = sqle.getMessage();
                w_fatal_error = true;
		}
}


/**
 * Splits the span from w_datumf to w_datumu (both yyyymmdd text) at each rate change in tstope for
 * the company and w_sifkam. For each period it prints one detail row and inserts one tobrkam row,
 * and it returns the sum of the rounded period interests. The principal is the same for every
 * period. A failed date conversion or rate read sets w_fatal_error and returns 0.
 */
private static double m114_zatk3( String w_datumf, String w_datumu , String w_glavnica, String w_sifkam ) {

	String c_datumu = w_datumu;
	results = new Vector();
    try {
		try {
				// Converts yyyymmdd to yyyy-MM-dd by position, so 20240115 becomes 2024-01-15.
				String ddd = w_datumf.trim();
                String dyear = ddd.substring(0,4);
				String dmonth = ddd.substring(4,6);
				String dday = ddd.substring(6);
				w_datumf = dyear+"-"+dmonth+"-"+dday;
		}
		catch (Exception  sqlf) {
				System.out.println(sqlf);
                w_error_message = " m114_zatk3-001-"+sqlf.toString();
                w_fatal_error = true;
				return  0;
		}
		String ddd;
		String dyear;
		String dmonth;
		String dday;
		try {
				ddd = w_datumu.trim();
				dyear = ddd.substring(0,4);
				dmonth = ddd.substring(4,6);
				dday = ddd.substring(6);
				w_datumu = dyear+"-"+dmonth+"-"+dday;
		}
		catch (Exception  sqlf) {
				System.out.println(sqlf);
                w_error_message = " m114_zatk3-002-"+sqlf.toString();
                w_fatal_error = true;
				return  0;
		}
		String novi_datum;
		// Slices the converted start date again. After this block dday, dmonth and dyear hold the
		// start date's parts, which the first results row uses; the previous block had left them
		// set to the end date.
		try {
			ddd = w_datumf.trim();   //datumf=datumu predzadnje stave ili w_poc
			dday = ddd.substring(8);
			dmonth = ddd.substring(5,7);
			dyear = ddd.substring(0,4);
 			novi_datum =dyear+"-"+dmonth+"-"+dday;
		}
		catch (Exception  sqlf) {
				System.out.println(sqlf);
                w_error_message = " m114_zatk3-003-"+sqlf.toString();
                w_fatal_error = true;
				return  0;
		}
		String novi_datum1;
		try {
			String ddd1 = w_datumu.trim();   //datumu zadnje stave
			String dday1 = ddd1.substring(8);
			String dmonth1 = ddd1.substring(5,7);
			String dyear1 = ddd1.substring(0,4);
 			novi_datum1 =dyear1+"-"+dmonth1+"-"+dday1;
		}
		catch (Exception  sqlf) {
				System.out.println(sqlf);
                w_error_message = " m114_zatk4-001-"+sqlf.toString();
				return  0;
		}

	  	// results: redovi [datum dd-MM-yyyy, godisnja stopa]; zadnji red je datum kraja sa stopom 0

		int i = 0;
		String sql = "";

 		// The first period starts with the latest rate whose datkam falls on or before the start date.
 		// If no such rate exists, the calculation stops with a fatal error.
 		if (i == 0) {
				// Dates go into the SQL text as yyyy-MM-dd literals. The godstop of the first row
				// returned becomes the rate of the first period, and that period is dated with the
				// start date, not with datkam.
				sql =
						" select      datkam  ,  stopa   ,  tipkam  ,  godstop "+
						"  from tstope "+
						"   where poduzece = ? "+
						"   and sifkam   = ? "+
						"   and datkam   <= '"+novi_datum+"'"+
						" order by datkam  desc ";
		 		PreparedStatement stmt_read =  con.prepareStatement(sql);
		 		stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
		 		stmt_read.setInt(2, Integer.parseInt(w_sifkam.trim()));
		 		ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
						red          = new Vector();
						red.add(""+dday+"-"+dmonth+"-"+dyear);
						red.add(rs.getString("godstop"));
						results.add(red);
						i++;
				}else {
						w_error_message = "ovo se nesmije desiti jer znaci da nema ni jedne stope koja je na taj dan bila vazeca!!";
						w_fatal_error = true;
 					return  0;
				}
		}
		// Returns rate changes strictly after the start and strictly before the end, in ascending
		// order. Each one opens a new period beginning on its datkam.
		sql =
				" select      datkam  ,  stopa   ,  tipkam  ,  godstop "+
				" from tstope "+
				" where poduzece = ? "+
				"   and sifkam   = ? "+
				"   and datkam   > '"+novi_datum+"'"+
				"   and datkam   < '"+novi_datum1+"'"+
				" order by datkam ";

	 	PreparedStatement stmt_read =  con.prepareStatement(sql);
	 	stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
	 	stmt_read.setInt(2, Integer.parseInt(w_sifkam.trim()));
	 	ResultSet rs = stmt_read.executeQuery();
		while (rs.next()) {

				red          = new Vector();
		 		if (i == 0) {
					red.add(""+dday+"-"+dmonth+"-"+dyear);
					red.add(rs.getString("godstop"));
					i++;

					results.add(red);
					red          = new Vector();

					try {
							ddd = rs.getString("datkam");
							dday = ddd.substring(8);
							dmonth = ddd.substring(5,7);
							dyear = ddd.substring(0,4);
							novi_datum =dday+"-"+dmonth+"-"+dyear;
							red.add(novi_datum);
					} catch (Exception  sqlf) {
							red.add("  /  /    "); // prazan datum
					}
					red.add(rs.getString("godstop"));
				} else {
					// Each change becomes a row holding datkam as dd-MM-yyyy and its godstop. A
					// datkam that cannot be sliced gets a blank placeholder date instead.
					try {
							ddd = rs.getString("datkam");
							dday = ddd.substring(8);
							dmonth = ddd.substring(5,7);
							dyear = ddd.substring(0,4);
							novi_datum =dday+"-"+dmonth+"-"+dyear;

							int ppp = Integer.parseInt(dyear)*10000 + Integer.parseInt(dmonth)*100 + Integer.parseInt(dday);
		 					if (ppp > Integer.parseInt(c_datumu)) break;
							red.add(novi_datum);
					} catch (Exception  sqlf) {
							red.add("  /  /    "); // prazan datum
					}
					red.add(rs.getString("godstop"));
				}
				results.add(red);
		}
		rs.close();
		stmt_read.close();

 		try {
				ddd = w_datumu.trim();
				dday = ddd.substring(8);
				dmonth = ddd.substring(5,7);
				dyear = ddd.substring(0,4);
				novi_datum =dyear+"-"+dmonth+"-"+dday;
 		}
		catch (Exception  sqlf) {
				System.out.println(sqlf);
				return  0;
		}

		// Closing row holding the end date and rate 0. It only marks where the last period ends;
		// the loop below never reads its rate.
		red          = new Vector();
		red.add(""+dday+"-"+dmonth+"-"+dyear);
		red.add("0");
		results.add(red);

		} catch (Exception  sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
                w_error_message = sqle.getMessage();
                w_fatal_error = true;
		}
		int j = 0;
		String w_dat1 = "";
		String w_dat2 = "";
		// These locals hide the static w_stopa and w_iznos, so the group balance in the static
		// w_iznos is not touched here. This w_iznos sums the interest returned to D501_racun.
		double w_stopa = 0;
		int w_gg = 0;          //broj dana u godini
		int w_mm = 0;          //broj dana razdoblja
		double w_komforni = 0; //koeficijent kamate
		double w_kamata = 0;
		double w_iznos = 0;
		SimpleDateFormat datpom =  new SimpleDateFormat ("yyyy-MM-dd");

		Vector a = (Vector) results.elementAt(0);

		Vector b = (Vector) results.elementAt(0);


		// Each adjacent pair of rows is one period, so n rows give n-1 periods. Example: a start
		// of 15-01-2024 at rate A, a change on 01-02-2024 to rate B, and an end of 01-03-2024 give
		// two periods: 15-01 to 01-02 at A, and 01-02 to 01-03 at B.
		for (j=0; j<results.size()-1; j++) {
			   a = (Vector) results.elementAt(j);
			   w_dat1   = (String)a.elementAt(0);
 			   w_stopa  = Double.parseDouble((String)a.elementAt(1));

			   b = (Vector) results.elementAt(j+1);
			   w_dat2   = (String)b.elementAt(0);

				// Uses the day count of the year the period starts in, 365 or 366, even when the
				// period runs into the next year.
				w_gg =   m114_prest(w_dat1);

				try {
					String ddd = w_dat1;
					String dday = ddd.substring(0,2);
					String dmonth = ddd.substring(3,5);
					String dyear = ddd.substring(6);
					String novi_datum =dyear+"-"+dmonth+"-"+dday;

					ddd = w_dat2;
					dday = ddd.substring(0,2);
					dmonth = ddd.substring(3,5);
					dyear = ddd.substring(6);

					String novi_datum1 =dyear+"-"+dmonth+"-"+dday;
					// w_mm is the DateDiff day count between the two period dates, after both are
					// turned back from dd-MM-yyyy into yyyy-MM-dd.
					DateDiff raz = new DateDiff(datpom.parse(novi_datum),datpom.parse(novi_datum1));
    				w_mm = (int) raz.getDaysBetween();
				}
				catch (Exception  sqlf) {
					System.out.println("Error DateDiff---");
                    w_error_message = "Error DateDiff---";
                    w_fatal_error = true;
				}
				// The coefficient is a percentage of the principal for this period. It is also
				// copied into the static w_kkof, which the printed row shows.
				w_komforni = m114_kombr(w_gg,w_mm,w_stopa);
				w_kkof = w_komforni;


				double d_glavnica = Double.parseDouble(w_glavnica);
				BigDecimal a1 = new BigDecimal(0);
				BigDecimal b1 = new BigDecimal(0);


				// Example: a coefficient of 0.9358 on a principal of 1000 gives 9.358. BigDecimal
				// rounds it half up to two decimals, so 9.36 is printed, stored and added to the
				// total.
				w_kamata = d_glavnica * (w_komforni)/100;
				a1 =  new BigDecimal(w_kamata);
				b1 = a1.setScale(2,BigDecimal.ROUND_HALF_UP);
				w_kamata = b1.doubleValue();
/////////////////////////////////////
		  w_iznos = w_iznos + w_kamata;
//listanje u tampu
/////////////////////////////////////
			try {
				// Detail rows use the font file from fontpath. Each period gets its own table, so
				// the page check below treats the row as one unit.
				BaseFont wtimes = BaseFont.createFont(fontpath,"Cp1250",true);
				Font cour10 = new Font(wtimes, 10  , Font.NORMAL);
				Font cour10b = new Font(wtimes, 12  , Font.BOLD);

				Table datatable = getTable();

				Cell cell1 = new Cell(new Phrase(" ", cour10));
				Cell cell2 = new Cell(new Phrase(" ", cour10));
				Cell cell3 = new Cell(new Phrase(" ", cour10));



				 DecimalFormat f_dan = new DecimalFormat("###0");
				 DecimalFormat f_kkof  = new DecimalFormat("#,##0.0000");
				 DecimalFormat f_iznos  = new DecimalFormat("###,##0.00");
				 DecimalFormat f_stopa  = new DecimalFormat("#,##0.00");

				// Cell order follows the header: veza, period start, period end, principal, days,
				// rate, coefficient, interest.
				try {
                     cell1 = new Cell( new Phrase(""+w_veza,cour10b));
				} catch (Exception  sqle) {
                    cell1 = new Cell( new Phrase(" ",cour10b));
				}
				cell1.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell1);

				try {
                     cell2 = new Cell( new Phrase(w_dat1,cour10b));
				} catch (Exception  sqle) {
                    cell2 = new Cell( new Phrase(" ",cour10b));
				}
				cell2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell2);

				try {
                     cell2 = new Cell( new Phrase(w_dat2,cour10b));
				} catch (Exception  sqle) {
                    cell2 = new Cell( new Phrase(" ",cour10b));
				}
				cell2.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell2);



				try {
					cell3 = new Cell( new Phrase(f_iznos.format(Double.parseDouble(w_glavnica) ),cour10b));

				} catch (Exception  sqle) {
                    cell3 = new Cell( new Phrase(" ",cour10b));
				}
				cell3.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell3);

				try {
					cell3 = new Cell( new Phrase(f_dan.format(w_mm),cour10b));
				} catch (Exception  sqle) {
                    cell3 = new Cell( new Phrase(" ",cour10b));
				}
				cell3.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell3);

				try {
					cell3 = new Cell( new Phrase(f_stopa.format(w_stopa),cour10b));
				} catch (Exception  sqle) {
                    cell3 = new Cell( new Phrase(" ",cour10b));
				}
				cell3.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell3);



				try {
					cell3 = new Cell( new Phrase(f_kkof.format(w_kkof),cour10b));
				} catch (Exception  sqle) {
                    cell3 = new Cell( new Phrase(" ",cour10b));
				}
				cell3.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell3);


				try {
					cell3 = new Cell( new Phrase(f_iznos.format(w_kamata),cour10b));
				} catch (Exception  sqle) {
                    cell3 = new Cell( new Phrase(" ",cour10b));
				}
				cell3.setHorizontalAlignment(Cell.ALIGN_RIGHT);
				datatable.addCell(cell3);



			// When the row does not fit, a new page is started and the heading is repeated before
			// the row is added.
			if (!writer.fitsPage(datatable)) {
				   document.newPage();
				   PageHead();
			   }
			   document.add(datatable);



    	}
		catch (Exception  e) {
			e.printStackTrace();
		}
// kraj listanja u tampu

		try {
			 // Inserts by position into all 18 tobrkam columns: company, year, oj, konto,
			 // w_sifkam, sifpart, 0, veza, principal, interest, rate, coefficient, period start,
			 // period end, run date, 0, w_broobr and days. The column order of tobrkam must match
			 // this list.
			 PreparedStatement stmt = con.prepareStatement("insert into tobrkam  values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,?,? )");
			  stmt.setInt(1,Integer.parseInt(w_poduzece));
			  stmt.setInt(2,Integer.parseInt(w_godina));
			  stmt.setInt(3,Integer.parseInt(w_trgovina));
			  stmt.setInt(4,Integer.parseInt(w_konto));
			  stmt.setInt(5,Integer.parseInt(w_sifkam));
			  stmt.setLong(6,w_sifpart);
			  stmt.setInt(7,0);
			  stmt.setLong(8,w_veza);
			  stmt.setDouble(9,d_glavnica);
			  stmt.setDouble(10,w_kamata);
			  stmt.setDouble(11,w_stopa);
			  stmt.setDouble(12,w_komforni);
                try {
                      String ddd = w_dat1;
                      String dday = ddd.substring(0,2);
                      String dmonth = ddd.substring(3,5);
                      String dyear = ddd.substring(6);
                      String novi_datum =dyear+"-"+dmonth+"-"+dday;
					  stmt.setDate(13,java.sql.Date.valueOf(novi_datum));
				} catch (Exception  e) { }
                try {
                      String ddd = w_dat2;
                      String dday = ddd.substring(0,2);
                      String dmonth = ddd.substring(3,5);
                      String dyear = ddd.substring(6);
                      String novi_datum =dyear+"-"+dmonth+"-"+dday;
					  stmt.setDate(14,java.sql.Date.valueOf(novi_datum));
				} catch (Exception  sqlf) {
					 System.out.println(sqlf);
				}
                try {
					String ddd = w_sysdat.getText();
					String dday = ddd.substring(0,2);
					String dmonth = ddd.substring(3,5);
					String dyear = ddd.substring(6);
					String novi_datum =dyear+"-"+dmonth+"-"+dday;
					stmt.setDate(15,java.sql.Date.valueOf(novi_datum));
         		} catch (Exception  sqlf) {
					System.out.println(sqlf);
				}
			  stmt.setInt(16,0);
			  stmt.setInt(17,w_broobr);
			  stmt.setInt(18,w_mm);
			  stmt.executeUpdate();
			  stmt.close();

    	}
		catch (Exception  sqlf) {
				// A failed insert flags the run, but the loop continues with the next period.
				System.out.println("Gre\u0161ka kod insertaaaaaa"+sqlf);
                w_error_message = "Gre\u0161ka kod insertaaaaaa"+sqlf.toString();
                w_fatal_error = true;
		}


	} //for j kraj


return w_iznos;

}

/**
 * Chooses 365 or 366 from the length of February in the year of a dd-MM-yyyy date: 29 days gives
 * 366, so any date in 2024 yields 366. The day and month of the input do not affect the result.
 * Returns 0 when the text cannot be parsed.
 */
private static int m114_prest(String w_dat1) {

  int pomdat;
// broj dana u godini datuma w_dat1 (dd-MM-yyyy)

    	try {
  			String ddd = w_dat1;
  			String dday = ddd.substring(0,2);
  			String dmonth = ddd.substring(3,5);
  			String dyear = ddd.substring(6);

  		    Calendar calendar = Calendar.getInstance();

  		    calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday));

  		    calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
  		    // Calendar month index 1 is February, so getActualMaximum returns 28 or 29.
  		    calendar.set(Integer.parseInt(dyear), 1 , 1);
  		    pomdat = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);


  		    int w_godday = 365; //redovna
  		    if (pomdat == 29) {
  				  w_godday = 366;    //prijestupna
  		    }
   		return w_godday;

       		} catch (Exception  sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		}
        return 0;

}

/**
 * Returns the interest coefficient as a percentage of the principal. The parameters are doubles,
 * so the int day counts passed in are divided without truncation: 30/365 is about 0.0822, not 0.
 */
private static double m114_kombr(double w_gg, double w_mm, double w_stopa ) {

    	try {
            double w_kkof = 0;

    	 	// Example with rate 12, 30 days and a 365-day year: the compound branch gives
    	 	// 100*(1.12^0.0822-1), about 0.9358; the proportional branch gives 0.0822*12, about
    	 	// 0.9863.
    	 	if (w_dali_komforni == 1) {
			    // komforni: 100*((1+stopa/100)^(mm/gg)-1)
			    w_kkof = 100*((Math.pow((1 + w_stopa/100),(w_mm/w_gg)))-1);
			} else {
			    // proporcionalni: mm/gg*stopa
			    w_kkof = w_mm/w_gg * w_stopa;
			}
        	return w_kkof;

       		} catch (Exception  sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
		}
            return 0;
}

///////////////////////////////////////////////
// da li je oj stavljen u brojac za 665
// w_dali_300
///////////////////////////////////////////////
private static boolean citaj_dalioj( ) {

          try {

		       // Reads only the first tvrdokum row for sifdok 665 and stores its oj in w_dali_300.
		       // No row, a non-numeric oj or an SQL error returns false, which D501_pri01 treats
		       // as fatal.
		       String sql =
				" select oj"+
				" from tvrdokum "+
				" where       poduzece = ? "+
				" and    sifdok =  665 ";


				PreparedStatement stmt_read =  con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
					w_dali_300 = Integer.parseInt(rs.getString("oj"));
					rs.close();
					stmt_read.close();
					return true;
				}
				rs.close();
				stmt_read.close();
				return false;
			}
			catch (Exception  sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
		}
}


///////////////////////////////////////////////
// citanje broja obrade za 665
// w_broobr
///////////////////////////////////////////////
private static boolean citaj_broj_obrade( ) {
		try {
				// Reads the current tbroj broj for sifdok 665 and the run year. An oj condition
				// with w_trgovina is added only when w_dali_300 is 1, so the counter is kept
				// either per year or per year and oj. Only the first row counts, and no row
				// returns false.
				String sql =
                    "select broj          " +
                    " from tbroj        "+
                    " where poduzece  = ? "+
                    "   and godina    = ? "+
                    "   and sifdok    = 665 " ;

				if (w_dali_300 == 1) {
                     sql = sql +
                           "   and oj        = ? ";
				}


				PreparedStatement stmt_read =  con.prepareStatement(sql);
				stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
				stmt_read.setInt(2, Integer.parseInt(w_godina.trim()));
				if (w_dali_300 == 1) {
					stmt_read.setInt(3, Integer.parseInt(w_trgovina.trim()));
				}
				ResultSet rs = stmt_read.executeQuery();
				if (rs.next()) {
					w_broobr = Integer.parseInt(rs.getString(1));
					rs.close();
					stmt_read.close();
					return true;
				}
                rs.close();
				stmt_read.close();
				return false;
			}
			catch (Exception  sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
		}
}  //citaj_broj_obrade


///////////////////////////////////////////////
// azuriranje broja obrade za 665
// w_broobr + 1
///////////////////////////////////////////////
private static boolean update_broj_obrade( ) {
		try {
				// Writes w_broobr + 1 under the same conditions citaj_broj_obrade used, so the
				// next run reads the following number: a stored 41 is used for this run and 42 is
				// written. The update count is not checked, so true only means that no exception
				// occurred.
				String pom = "";

				if (w_dali_300 == 1) {
					pom = "   and oj        = ? ";
				}
				PreparedStatement stmt = con.prepareStatement(
                        "update tbroj         "+
                        " set broj = ?      "+
                        " where poduzece  = ? "+
                        "   and godina    = ? "+
                        "   and sifdok    =  665 " + pom);


                 stmt.setInt(1,w_broobr+1);
                 stmt.setInt(2,Integer.parseInt(w_poduzece.trim()));
                 stmt.setInt(3,Integer.parseInt(w_godina.trim()));
                 if (w_dali_300 == 1) {
                     stmt.setInt(4,Integer.parseInt(w_trgovina.trim()));
                 }
				 stmt.executeUpdate();

	        return true;
		}
			catch (Exception  sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return false;
		}
}  //update broj obrade

/**
 * Turns w_partneri into one ? per comma-separated entry, so 12, 15,20 gives ?,?,?. String.split
 * drops trailing empty entries, so 12,15, gives two.
 */
private static String partneriPlaceholders() {
		String[] ids = w_partneri.trim().split(",");
		StringBuffer sb = new StringBuffer();
		for (int k = 0; k < ids.length; k++) {
			if (k > 0) {
				sb.append(",");
			}
			sb.append("?");
		}
		return sb.toString();
}

/**
 * Binds each trimmed entry of w_partneri as a long, starting at index, and returns the next free
 * index: three entries bound from 6 fill 6, 7 and 8 and return 9. It must split exactly as
 * partneriPlaceholders does. An empty middle entry, as in 12,,15, throws NumberFormatException.
 */
private static int bindPartneri(PreparedStatement stmt, int index) throws SQLException {
		String[] ids = w_partneri.trim().split(",");
		for (int k = 0; k < ids.length; k++) {
			stmt.setLong(index++, Long.parseLong(ids[k].trim()));
		}
		return index;
}


///////////////////////////////////////////////
// parametri za racunanje kamata iz tchk
// (w_dali_komforni, w_dali_simple)
///////////////////////////////////////////////
private static boolean read_chk( ) {
                    String sql = "";
		try {
			// Uses only column 5 of the first two tchk rows for program Sk08p01_1, taken in order
			// of the first three columns: the first row sets w_dali_komforni and the second sets
			// w_dali_simple. A missing row keeps the default. Any failure is printed, and the
			// method still returns true.
			sql =
				"select * from tchk where  poduzece     = ? "+
				" and program  = 'Sk08p01_1' "+
				" order by 1,2,3 ";

    Fun.MyDebug(sql);

			PreparedStatement stmt_read =  con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));

			ResultSet rs = stmt_read.executeQuery();
    		if  (rs.next()) {
                w_dali_komforni  = Integer.parseInt(rs.getString(5));
			}
    		if  (rs.next()) {
                w_dali_simple  = Integer.parseInt(rs.getString(5));
			}
		    rs.close();
    		stmt_read.close();
			return true;
		    }
			catch (Exception  sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				return true;
		    }
}   /// read_chk


}
