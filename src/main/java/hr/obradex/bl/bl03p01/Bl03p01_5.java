/*
 * Builds a PDF that lists the document numbers of each cash register for one company, year and
 * unit, then hands it to Fun.run unless the report failed. main reads the settings from IniXml
 * into static fields, creates a uniquely named PDF in the configured directory, opens the iText
 * document and calls Report0. Report0 connects over JDBC, draws the logo and runs a parameterised
 * query. It adds one five-column row per result and calls PageHead to repeat the title and column
 * headers whenever the next row does not fit. The static document and writer are shared by Report0
 * and PageHead, so main must open the document before either runs.
 */
package hr.obradex.bl.bl03p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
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

public class Bl03p01_5 {

    /**
     * Shared by main, Report0 and PageHead; main sets it before Report0 runs.
     */
    static Document document   = null;
    static PdfWriter writer;

    public static String databaseDirectory = "";
    public static  String sNameOfPdf       = "";
    public static  String acrobatpath      = "";
    public static  String pdfDirectory     = "";

    public static String dbDriver   = "";
    public static String dbUrl      = "";
    public static String dbUser     = "";
    public static String dbPassword = "";

    public static String logoFile   = "";
    public static String logoX      = "";
    public static String logoY      = "";
    public static String logoposX   = "";
    public static String logoposY   = "";
    public static String logoOfset  = "";
    public static String fontpath   = "";

    /**
     * Parsed from logoOfset in main and read by getTableNaslov, so it must be set before the first
     * PageHead call.
     */
    public static float F_logoOfset;

    /**
     * Appended as is after the fixed conditions and before the order by clause; it is empty by
     * default, so only the five bound conditions apply.
     */
    public String sql_where = "";

    public static Connection con;
    /**
     * 	naziv pdf datoteke
     */
    public static String naziv_cjenika = "Brojevi_dokumenata_bl_";
    /**
     * Firma
     */
    public static int w_poduzece       = 0;

    /**
     * Set by Report0 when an exception reaches its outer catch; main opens the PDF only while it
     * stays false.
     */
    private boolean reportFailed = false;

    /**
     * args[0] is bound as the company, args[3] as the unit and args[4] as the year in Report0; no
     * other argument is read. Settings missing from IniXml come back as "N/A".
     */
    public void main(String[] args) {

          try {
             IniXml.IniXml ();

            }
            catch(Exception ep) {
              ep.printStackTrace();
            }

     		 databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
             pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
             acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");

             dbDriver   = IniXml.opcije.get("dbDriver","N/A");
             dbUrl      = IniXml.opcije.get("dbUrl","N/A");

             dbUser     = IniXml.opcije.get("dbUser","N/A");
             dbPassword = IniXml.opcije.get("dbPassword","N/A");

             // Default path, replaced below by the temp file's path; it is kept only if
             // createTempFile fails.
             sNameOfPdf = pdfDirectory + 	naziv_cjenika + ".pdf";

       		 File pdffile3 = new File(pdfDirectory);
       		 File pdffile1 = new File(naziv_cjenika);
       		 try {

    		      // createTempFile inserts a generated part between prefix and suffix, so repeated
    		      // runs do not overwrite earlier PDFs; PdfWriter later writes into this empty
    		      // file.
    		      pdffile1 = File.createTempFile(naziv_cjenika, ".pdf", pdffile3);

    		      sNameOfPdf =  pdffile1.getCanonicalPath();

    		      }

    		      catch(Exception sqle) {
    		      sqle.printStackTrace();
    		      System.out.println(sqle.getMessage());
    		      };


            logoFile   = IniXml.opcije.get("logoFile","N/A");
            logoX      = IniXml.opcije.get("logoX","N/A");

            logoY      = IniXml.opcije.get("logoY","N/A");
            logoposX      = IniXml.opcije.get("logoposX","N/A");

            logoposY      = IniXml.opcije.get("logoposY","N/A");
            logoOfset      = IniXml.opcije.get("logoOfset","N/A");
            fontpath   = IniXml.opcije.get("fontpath","N/A");
            // Throws NumberFormatException if logoOfset is missing ("N/A"); it is only printed and the
            // offset keeps its last value (0 at first).
            try {
                F_logoOfset = Float.parseFloat(logoOfset);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


    		try
    		{

     		   // With no arguments this throws before any document exists, and the outer catch
     		   // only prints the trace.
     		   w_poduzece	=	  Integer.parseInt(args[0]);

    		// A4 with left and right margins of 26 points and top and bottom margins of 25 points.
    		document  = new Document( PageSize.A4, 26, 26, 25, 25);

            writer    = PdfWriter.getInstance(document, new FileOutputStream( sNameOfPdf  ));

            // Registered before open so the page events apply from the first page.
            Fun.MyPageEventsA4 events = new Fun.MyPageEventsA4();
            writer.setPageEvent(events);

            document.addAuthor("Primjer Soft d.o.o.");
            document.addCreator("Mp/Vp.java ver. 1.04");
    		document.addSubject(Fun.Convert("[tampa brojeva dokumenata u blagajni"));

    		document.open();

    		reportFailed = false;
    		// Report0 leaves the document open, and closing it here writes the PDF even when
    		// Report0 stopped partway.
    		Report0(args);

    		document.close ();

    		try {
    		// con is assigned in Report0; a failure here is only printed, so the viewer step still
    		// runs.
    		con.close();
    		}

    		catch(Exception sqle) {
    		sqle.printStackTrace();
    		System.out.println(sqle.getMessage());
    		};


        String[] ppp = new String[1];
        ppp[0] = sNameOfPdf;
        // Fun.run receives the PDF path as its only argument.
        if (!reportFailed)
            Fun.run(ppp);

    		} catch(Exception e) {
    		e.printStackTrace();
    		};

       }

       /**
        * Any exception in the body is caught and sets reportFailed, so main can still close the
        * document.
        */
       private void Report0(String[]  args) {

      	try
    	{
        String databaseDriverName = dbDriver;

        try {
      	// A failure to load the driver or connect is only printed; the check before the query
      	// tries to connect again.
      	Class.forName(databaseDriverName).newInstance();

      	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

      	}

      	catch(Exception sqle) {
      	sqle.printStackTrace();
      	System.out.println(sqle.getMessage());
      	};

        PdfContentByte cb = writer.getDirectContent();

        //  logo
        float logoWidth  = (float)100.0;
        // These defaults remain only for fields not yet parsed when a parse fails. Parsing stops
        // at the first bad value, so valid logoX and logoY with "N/A" for logoposX give the parsed
        // size and the default position 400, 790.
        float logoHeight = (float)50.0;
        float logoPosX   = (float)400.0;
        float logoPosY   = (float)790.0;
       try
       {
        logoWidth        = Float.parseFloat(logoX);
        logoHeight       = Float.parseFloat(logoY);
        logoPosX         = Float.parseFloat(logoposX);
        logoPosY         = Float.parseFloat(logoposY);

       }

       catch(Exception e) {
 	   e.printStackTrace();

       };

        Image jpeg = Image.getInstance(logoFile);
        jpeg.scaleToFit(logoWidth, logoHeight);
        // Drawn straight into the page content at absolute coordinates, outside the text flow, so
        // it appears only on the page that is current here. The matrix is a pure scale to the
        // fitted size.
        cb.addImage(jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight(), logoPosX, logoPosY);

        // Cp1250 encoding with the font embedded; cour10b is 12-point bold and is the font of
        // every data cell.
        BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);

        Font cour10  = new Font(wtimes, 10, com.lowagie.text.Font.NORMAL);
        Font cour10b = new Font(wtimes, 12, com.lowagie.text.Font.BOLD);


  		// select

        if (con == null || con.isClosed())
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

        String sql = "";


 	    // Joins the two tables on brblag; t2 is filtered by company and unit, t1 by company, year
 	    // and unit. Rows are sorted by company, register and then type (select columns 1, 2 and
 	    // 4).
 	    sql    = "select " +
              "           t1.poduzece," +
              "  t1.brblag  ," +
              "  t2.nazivbl ," +
              "  t1.tipbroja," +
              "  t1.broj " +
              "       from tblbroj t1, tvrbla t2 " +
              "   where t1.poduzece = ? " +
              "  and  t2.poduzece = ? " +
              "  and  t2.oj       = ? " +
              "  and  t1.godina   = ? " +
              "  and  t1.oj       = ? " +
              "  and  t2.brblag   = t1.brblag " +
              sql_where +
              " order by 1,2,4";

        PreparedStatement stmt = con.prepareStatement(sql);
        // Positions 1 and 2 take the company, 3 and 5 the unit, and 4 the year, all trimmed.
        stmt.setString(1, args[0].trim());
        stmt.setString(2, args[0].trim());
        stmt.setString(3, args[3].trim());
        stmt.setString(4, args[4].trim());
        stmt.setString(5, args[3].trim());
        ResultSet rs = stmt.executeQuery();
        // The title and column headers are placed before the first row.
        PageHead();

        Table datatable = getTable();

        Cell cell1 = new Cell(new Phrase(" ", cour10));
        Cell cell2 = new Cell(new Phrase(" ", cour10));
        Cell cell3 = new Cell(new Phrase(" ", cour10));

         // Each result row is built into its own one-row table, so fitsPage can test it before it
         // is added.
         while ( rs.next() ) {
  		 try {
               // A null column throws on trim and falls back to a blank cell; every cell below
               // follows the same pattern.
               cell1 = new Cell(new Phrase(rs.getString("brblag").trim(), cour10b));
          	   }
          	  catch (Exception sqle) {
          		  cell1 = new Cell(new Phrase(" ", cour10b));
          	};

        	 cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
        	 datatable.addCell(cell1);

         	  try { cell2 = new Cell(new Phrase(rs.getString("nazivbl").trim(), cour10b)); } catch (Exception sqle) {
          	  cell2 = new Cell(new Phrase(" ", cour10b));};
           	cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
           	 datatable.addCell(cell2);

           	  try { cell1 = new Cell(new Phrase(rs.getString("tipbroja").trim(), cour10b)); } catch (Exception sqle) {
            	  cell1 = new Cell(new Phrase(" ", cour10b));};
             	cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
             	 datatable.addCell(cell1);

             	  try {
             		  // Type 1 gives "Uplatnica", 2 gives "Isplatnica" and any other number gives
             		  // "Blag.Izvj.", so "3" prints "Blag.Izvj.". A null or non-numeric code gives
             		  // a blank cell.
             		  if ( Integer.parseInt(rs.getString("tipbroja")) == 1 )
             		     { cell2 = new Cell(new Phrase("Uplatnica", cour10b));   } else
             		    if  ( Integer.parseInt(rs.getString("tipbroja")) == 2 )
             		    	{ cell2 = new Cell(new Phrase("Isplatnica", cour10b));} else
             		    		{ cell2 = new Cell(new Phrase("Blag.Izvj.", cour10b)); }
               	  } catch (Exception sqle) {
                	  cell2 = new Cell(new Phrase(" ", cour10b));};
                 	cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
                 	 datatable.addCell(cell2);


                 	  try {  cell3 = new Cell(new Phrase(rs.getString("broj").trim(), cour10b)); } catch (Exception sqle) {
                   	  cell3 = new Cell(new Phrase(" ", cour10b));};
                    	cell3.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    	 datatable.addCell(cell3);


             // When the row would overflow the page, a new page with the title and headers is
             // started before the row is added.
             if (	!	(writer.fitsPage(datatable))  ) {
   		    	 	 document.newPage();
    		    	 PageHead();
          	 }

            document.add(datatable);
         	// Fresh table for the next row. Only the first row table keeps the default offset;
         	// each later one gets -10 to cut the space above it.
         	datatable = getTable();
            datatable.setOffset(-10);

         };


    	  rs.close();
          stmt.close();
    	}
    	catch(Exception e) {
    	e.printStackTrace();
    	reportFailed = true;
    	};

       }

       /**
        * Five columns in 15/30/15/30/10 proportions, matching the header table so the columns line
        * up; no borders.
        */
       private static Table getTable() throws BadElementException, DocumentException {
    	   // 				1  2  3  4 5
    	        Table datatable = new Table(5);

                float headerwidths[] = {15, 30, 15, 30, 10 };// percentage

                datatable.setPadding(1);
                datatable.setSpacing(0);
                datatable.setWidths(headerwidths);
                datatable.setWidth(100); // percentage

                datatable.setAutoFillEmptyCells(true);
                datatable.setBorderWidth(0);
                datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
                datatable.setDefaultRowspan(1);

                return datatable;
    	    }

       /**
        * One-column table for the title; F_logoOfset sets the space above it, which moves the
        * title relative to the logo.
        */
       private static Table getTableNaslov() throws BadElementException, DocumentException {
  	        Table datatable = new Table(1);
            float headerwidths[] = { 100 };// percentage
            datatable.setPadding(1);
            datatable.setSpacing(0);
            datatable.setOffset(F_logoOfset);
            datatable.setWidths(headerwidths);
            datatable.setWidth(100); // percentage
            datatable.setAutoFillEmptyCells(true);
            datatable.setBorderWidth(0);
            datatable.setDefaultCellBorder(Rectangle.NO_BORDER);
            datatable.setDefaultRowspan(1);
            return datatable;
  	    }

       /**
        * Same widths as getTable; padding 5 and top and bottom rules set the header row apart from
        * the data rows.
        */
       private static Table getTableZaglavlje() throws BadElementException, DocumentException {
        Table datatable = new Table(5);
        float headerwidths[] = {15, 30, 15, 30, 10 };// percentage
        datatable.setPadding(5);
        datatable.setSpacing(0);
        datatable.setWidths(headerwidths);
        datatable.setWidth(100); // percentage
        datatable.setAutoFillEmptyCells(true);
        datatable.setBorder(Rectangle.TOP | Rectangle.BOTTOM);
        datatable.setDefaultCellBorder(Rectangle.TOP | Rectangle.BOTTOM);
        datatable.setBorderWidth(0);
        datatable.setDefaultRowspan(1);
        return datatable;
      }


       /**
        * Adds the title, two short blank lines and the header row at the current position. Errors
        * are only printed, so a failure leaves that page without headers while the report goes on.
        */
       private static void PageHead() {

  		try
    	{

          // fontovi
         BaseFont wtimes = BaseFont.createFont(fontpath, "Cp1250", true);
     	 Font cour4u = new Font(wtimes, 4, com.lowagie.text.Font.BOLD);
         Font cour10 = new Font(wtimes, 10, com.lowagie.text.Font.NORMAL);
         Font cour10b = new Font(wtimes, 12, com.lowagie.text.Font.BOLD);
         Font cour_naslov_b = new Font(wtimes, 14, com.lowagie.text.Font.BOLD);

         // The 4-point font keeps these blank lines short.
         Paragraph newLine =  new Paragraph("\n", cour4u) ;
       	 newLine = new Paragraph("\n", cour4u) ;
      	 //   naslov
       	 Table tablenaslov = getTableNaslov();
         Cell cellnaslov = new Cell(new Phrase(" ", cour_naslov_b));
		 cellnaslov = new Cell(new Phrase(Fun.Convert("Lista brojeva dokumenata u blagajni"), cour_naslov_b  ));
         cellnaslov.setHorizontalAlignment(Element.ALIGN_CENTER);
         tablenaslov.addCell(cellnaslov);

         document.add(tablenaslov);
         document.add(newLine);
         document.add(newLine);

         // zaglavlje
         Table zagtable = getTableZaglavlje();

         Cell cellz1    = new Cell(new Phrase(" ", cour10));
         Cell cellz2    = new Cell(new Phrase(" ", cour10));
         Cell cellz3    = new Cell(new Phrase(" ", cour10));
         Cell cellz4    = new Cell(new Phrase(" ", cour10));
         Cell cellz5    = new Cell(new Phrase(" ", cour10));

  		 cellz1 = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
         cellz1.setHorizontalAlignment(Element.ALIGN_CENTER);
  		 zagtable.addCell(cellz1);

  		 cellz2 = new Cell(new Phrase(Fun.Convert("Naziv blagajne"), cour10b));
         cellz2.setHorizontalAlignment(Element.ALIGN_LEFT);
  		 zagtable.addCell(cellz2);


	     cellz3 = new Cell(new Phrase(Fun.Convert("[ifra"), cour10b));
         cellz3.setHorizontalAlignment(Element.ALIGN_CENTER);
      	 zagtable.addCell(cellz3);

	     cellz4 = new Cell(new Phrase(Fun.Convert("Naziv dokumenta"), cour10b));
         cellz4.setHorizontalAlignment(Element.ALIGN_LEFT);
      	 zagtable.addCell(cellz4);


	     cellz5 = new Cell(new Phrase("Broj", cour10b));
         cellz5.setHorizontalAlignment(Element.ALIGN_RIGHT);
      	 zagtable.addCell(cellz5);


      	document.add(zagtable);

    	}
    	catch(Exception e) {
    	e.printStackTrace();
    	};

        }

      }
